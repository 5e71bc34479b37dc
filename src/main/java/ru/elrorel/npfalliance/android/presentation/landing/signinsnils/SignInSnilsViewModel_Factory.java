/*
 * Builds SignInSnilsViewModel objects for Dagger. The factory keeps one Provider for each
 * constructor dependency. On every get() call it asks each provider for a value and passes the
 * values to newInstance, which calls the view model constructor.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class SignInSnilsViewModel_Factory implements Factory<SignInSnilsViewModel> {
  private final Provider<ValidateRequiredValueUseCase> validateUseCaseProvider;

  private final Provider<LoginUseCase> signInUseCaseProvider;

  public SignInSnilsViewModel_Factory(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<LoginUseCase> signInUseCaseProvider) {
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.signInUseCaseProvider = signInUseCaseProvider;
  }

  @Override
  public SignInSnilsViewModel get() {
    // Each get() call asks both providers again. Whether the use cases are new or shared objects
    // depends on how those providers are scoped, not on this factory.
    return newInstance(validateUseCaseProvider.get(), signInUseCaseProvider.get());
  }

  public static SignInSnilsViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<LoginUseCase> signInUseCaseProvider) {
    return new SignInSnilsViewModel_Factory(validateUseCaseProvider, signInUseCaseProvider);
  }

  /**
   * This is static, so a caller that already has both use cases can build the view model without a
   * factory or providers.
   */
  public static SignInSnilsViewModel newInstance(ValidateRequiredValueUseCase validateUseCase,
      LoginUseCase signInUseCase) {
    return new SignInSnilsViewModel(validateUseCase, signInUseCase);
  }
}
