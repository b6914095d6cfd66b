package io.jalrivik.basic.l;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.i.AuthRepository;

/**
 * Each get() creates a new MobileVerificationViewModel from contextProvider and
 * authRepositoryProvider.
 */
public final class MobileVerificationViewModelFactory implements b_2<MobileVerificationViewModel> {
  private final a_2<Context> contextProvider;

  private final a_2<AuthRepository> authRepositoryProvider;

  public MobileVerificationViewModelFactory(a_2<Context> contextProvider,
      a_2<AuthRepository> authRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MobileVerificationViewModel get() {
    return newInstance(contextProvider.get(), authRepositoryProvider.get());
  }

  /**
   * Context comes first, matching the view model constructor.
   */
  public static MobileVerificationViewModel newInstance(Context context,
      AuthRepository authRepository) {
    return new MobileVerificationViewModel(context, authRepository);
  }

  public static MobileVerificationViewModelFactory create(a_2<Context> contextProvider,
      a_2<AuthRepository> authRepositoryProvider) {
    return new MobileVerificationViewModelFactory(contextProvider, authRepositoryProvider);
  }
}
