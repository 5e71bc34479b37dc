/*
 * Builds SignUpEsiaViewModel objects for Dagger. It stores a provider for
 * ValidateRequiredValueUseCase and a provider for RegistrationEsiaUseCase. Each get() call takes a
 * value from both providers and passes them to the static newInstance, which calls the
 * constructor.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationEsiaUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class SignUpEsiaViewModel_Factory implements Factory<SignUpEsiaViewModel> {
  private final Provider<ValidateRequiredValueUseCase> validateUseCaseProvider;

  /**
   * This provides the ESIA registration use case, which the view model gets as its second
   * constructor argument.
   */
  private final Provider<RegistrationEsiaUseCase> signUpUseCaseProvider;

  public SignUpEsiaViewModel_Factory(Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RegistrationEsiaUseCase> signUpUseCaseProvider) {
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.signUpUseCaseProvider = signUpUseCaseProvider;
  }

  @Override
  public SignUpEsiaViewModel get() {
    // Both providers are asked again on every call. This factory does not cache anything, so any
    // sharing comes from the providers' own scopes.
    return newInstance(validateUseCaseProvider.get(), signUpUseCaseProvider.get());
  }

  public static SignUpEsiaViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RegistrationEsiaUseCase> signUpUseCaseProvider) {
    return new SignUpEsiaViewModel_Factory(validateUseCaseProvider, signUpUseCaseProvider);
  }

  public static SignUpEsiaViewModel newInstance(ValidateRequiredValueUseCase validateUseCase,
      RegistrationEsiaUseCase signUpUseCase) {
    // This is the single place that calls the constructor, for both get() and direct callers.
    return new SignUpEsiaViewModel(validateUseCase, signUpUseCase);
  }
}
