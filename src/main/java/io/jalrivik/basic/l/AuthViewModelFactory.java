/*
 * A Dagger factory for AuthViewModel. Each call to get() asks both Providers for their current
 * values and builds a new view model, so nothing is cached between calls. newInstance builds a
 * view model from values already at hand, and create only wraps the two providers.
 */
package io.jalrivik.basic.l;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.jalrivik.basic.i.SignInRepository;

public final class AuthViewModelFactory implements Factory<AuthViewModel> {
  private final Provider<SignInRepository> authApiProvider;

  private final Provider<Context> contextProvider;

  public AuthViewModelFactory(Provider<SignInRepository> authApiProvider,
      Provider<Context> contextProvider) {
    this.authApiProvider = authApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthViewModel get() {
    // The providers are resolved here, at get() time, and not when the factory is created.
    return newInstance(authApiProvider.get(), contextProvider.get());
  }

  public static AuthViewModel newInstance(SignInRepository authApi, Context context) {
    return new AuthViewModel(authApi, context);
  }

  public static AuthViewModelFactory create(Provider<SignInRepository> authApiProvider,
      Provider<Context> contextProvider) {
    return new AuthViewModelFactory(authApiProvider, contextProvider);
  }
}
