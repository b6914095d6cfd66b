package io.jalrivik.basic.l;

import android.content.Context;

import d.a.b_2;

import f.a.a_2;

import io.jalrivik.basic.i.SignInRepository;

/**
 * Each get() builds a new AuthViewModel from the current values of authApiProvider and
 * contextProvider.
 */
public final class AuthViewModelFactory implements b_2<AuthViewModel> {
  private final a_2<SignInRepository> authApiProvider;

  private final a_2<Context> contextProvider;

  public AuthViewModelFactory(a_2<SignInRepository> authApiProvider,
      a_2<Context> contextProvider) {
    this.authApiProvider = authApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthViewModel get() {
    return newInstance(authApiProvider.get(), contextProvider.get());
  }

  /**
   * Builds directly from the given dependencies, without going through the providers.
   */
  public static AuthViewModel newInstance(SignInRepository authApi, Context context) {
    return new AuthViewModel(authApi, context);
  }

  public static AuthViewModelFactory create(a_2<SignInRepository> authApiProvider,
      a_2<Context> contextProvider) {
    return new AuthViewModelFactory(authApiProvider, contextProvider);
  }
}
