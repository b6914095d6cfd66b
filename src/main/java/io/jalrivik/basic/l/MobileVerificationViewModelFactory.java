/*
 * A Dagger factory for MobileVerificationViewModel. It resolves its Context and AuthRepository
 * providers on every get() and builds a new view model each time. newInstance builds one from
 * given values, and create only stores the providers.
 */
package io.jalrivik.basic.l;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.i.AuthRepository;

public final class MobileVerificationViewModelFactory implements Factory<MobileVerificationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public MobileVerificationViewModelFactory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MobileVerificationViewModel get() {
    return newInstance(contextProvider.get(), authRepositoryProvider.get());
  }

  public static MobileVerificationViewModel newInstance(Context context,
      AuthRepository authRepository) {
    return new MobileVerificationViewModel(context, authRepository);
  }

  /**
   * create resolves neither provider. Their values are first requested when get() runs.
   */
  public static MobileVerificationViewModelFactory create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new MobileVerificationViewModelFactory(contextProvider, authRepositoryProvider);
  }
}
