/*
 * Creates RestorePasswordViewModel for Dagger from two injected providers, one for
 * ValidateRequiredValueUseCase and one for RestorePasswordUseCase. The providers are stored when
 * the factory is built. get() then pulls one value from each provider and passes both to
 * newInstance(), which calls the ViewModel constructor directly. Unlike the no-dependency
 * factories, create() returns a new factory on every call.
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.RestorePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class RestorePasswordViewModel_Factory implements Factory<RestorePasswordViewModel> {
  /**
   * Fields are final and set only in the constructor, so a factory always uses the same two
   * providers.
   */
  private final Provider<ValidateRequiredValueUseCase> validateUseCaseProvider;

  private final Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider;

  public RestorePasswordViewModel_Factory(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider) {
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.restorePasswordUseCaseProvider = restorePasswordUseCaseProvider;
  }

  @Override
  public RestorePasswordViewModel get() {
    // Each call queries both providers again, the validate provider first, and builds a separate
    // ViewModel.
    return newInstance(validateUseCaseProvider.get(), restorePasswordUseCaseProvider.get());
  }

  public static RestorePasswordViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider) {
    return new RestorePasswordViewModel_Factory(validateUseCaseProvider, restorePasswordUseCaseProvider);
  }

  /**
   * Lets callers that already hold both use cases build the ViewModel without going through the
   * providers.
   */
  public static RestorePasswordViewModel newInstance(ValidateRequiredValueUseCase validateUseCase,
      RestorePasswordUseCase restorePasswordUseCase) {
    return new RestorePasswordViewModel(validateUseCase, restorePasswordUseCase);
  }
}
