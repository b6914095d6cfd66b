/*
 * A Dagger factory for CheckoutViewModel. Each call to get() reads the Context and repository
 * providers and builds a new view model, so nothing is cached between calls. newInstance builds a
 * view model from values already at hand, and create wraps the providers without resolving them.
 */
package io.jalrivik.basic.l;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.i.CheckoutRepository;

public final class CheckoutViewModelFactory implements Factory<CheckoutViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public CheckoutViewModelFactory(Provider<Context> contextProvider,
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // The providers are resolved only here, at get() time, so each view model gets whatever values
    // the providers supply at that moment.
    return newInstance(contextProvider.get(), checkoutRepositoryProvider.get());
  }

  public static CheckoutViewModel newInstance(Context context,
      CheckoutRepository checkoutRepository) {
    return new CheckoutViewModel(context, checkoutRepository);
  }

  public static CheckoutViewModelFactory create(Provider<Context> contextProvider,
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new CheckoutViewModelFactory(contextProvider, checkoutRepositoryProvider);
  }
}
