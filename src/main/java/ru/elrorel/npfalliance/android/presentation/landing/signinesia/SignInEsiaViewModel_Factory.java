/*
 * Creates SignInEsiaViewModel for Dagger from a single Provider of LoginEsiaUseCase, which is
 * stored in the getUrlUseCaseProvider field. create() wraps a given provider in a new factory.
 * get() resolves the provider and passes the result to newInstance().
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginEsiaUseCase;

public final class SignInEsiaViewModel_Factory implements Factory<SignInEsiaViewModel> {
  private final Provider<LoginEsiaUseCase> getUrlUseCaseProvider;

  public SignInEsiaViewModel_Factory(Provider<LoginEsiaUseCase> getUrlUseCaseProvider) {
    this.getUrlUseCaseProvider = getUrlUseCaseProvider;
  }

  @Override
  public SignInEsiaViewModel get() {
    // The provider is queried on each call, so every ViewModel gets whatever instance the provider
    // supplies at that moment.
    return newInstance(getUrlUseCaseProvider.get());
  }

  public static SignInEsiaViewModel_Factory create(
      Provider<LoginEsiaUseCase> getUrlUseCaseProvider) {
    return new SignInEsiaViewModel_Factory(getUrlUseCaseProvider);
  }

  public static SignInEsiaViewModel newInstance(LoginEsiaUseCase getUrlUseCase) {
    return new SignInEsiaViewModel(getUrlUseCase);
  }
}
