package io.jalrivik.basic.l;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.i.CheckoutRepository;

/**
 * Each get() creates a new CheckoutViewModel from contextProvider and checkoutRepositoryProvider.
 */
public final class CheckoutViewModelFactory implements b_2<CheckoutViewModel> {
  private final a_2<Context> contextProvider;

  private final a_2<CheckoutRepository> checkoutRepositoryProvider;

  public CheckoutViewModelFactory(a_2<Context> contextProvider,
      a_2<CheckoutRepository> checkoutRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public CheckoutViewModel get() {
    return newInstance(contextProvider.get(), checkoutRepositoryProvider.get());
  }

  /**
   * Builds directly from the given dependencies and skips the providers entirely.
   */
  public static CheckoutViewModel newInstance(Context context,
      CheckoutRepository checkoutRepository) {
    return new CheckoutViewModel(context, checkoutRepository);
  }

  public static CheckoutViewModelFactory create(a_2<Context> contextProvider,
      a_2<CheckoutRepository> checkoutRepositoryProvider) {
    return new CheckoutViewModelFactory(contextProvider, checkoutRepositoryProvider);
  }
}
