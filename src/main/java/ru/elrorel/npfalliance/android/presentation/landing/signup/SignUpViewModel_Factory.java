/*
 * Builds SignUpViewModel objects for Dagger from two providers: one for required-value validation
 * and one for document registration. get() takes one value from each provider and passes them to
 * newInstance. newInstance calls the constructor, so both paths create the view model the same
 * way.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationDocumentUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<ValidateRequiredValueUseCase> validateUseCaseProvider;

  /**
   * The field is named for sign-up, but it provides RegistrationDocumentUseCase, which is the
   * constructor's second argument.
   */
  private final Provider<RegistrationDocumentUseCase> signUpUseCaseProvider;

  public SignUpViewModel_Factory(Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RegistrationDocumentUseCase> signUpUseCaseProvider) {
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.signUpUseCaseProvider = signUpUseCaseProvider;
  }

  @Override
  public SignUpViewModel get() {
    // The argument order must match the SignUpViewModel constructor: validation first,
    // registration second. Swapping the order would not compile because the two types differ.
    return newInstance(validateUseCaseProvider.get(), signUpUseCaseProvider.get());
  }

  public static SignUpViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RegistrationDocumentUseCase> signUpUseCaseProvider) {
    return new SignUpViewModel_Factory(validateUseCaseProvider, signUpUseCaseProvider);
  }

  /**
   * This lets callers that already have both use cases build the view model directly, without the
   * factory.
   */
  public static SignUpViewModel newInstance(ValidateRequiredValueUseCase validateUseCase,
      RegistrationDocumentUseCase signUpUseCase) {
    return new SignUpViewModel(validateUseCase, signUpUseCase);
  }
}
