/*
 * Builds MoreRestorePasswordViewModel for Dagger from three providers, one per constructor
 * dependency. create() only wraps the providers, and get() resolves all three and passes them to
 * newInstance(), the one place the constructor is called.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.authentication.RestorePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidatePhoneUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateSnilsUseCase;

public final class MoreRestorePasswordViewModel_Factory implements Factory<MoreRestorePasswordViewModel> {
  private final Provider<ValidateSnilsUseCase> validateSnilsUseCaseProvider;

  private final Provider<ValidatePhoneUseCase> validatePhoneUseCaseProvider;

  private final Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider;

  /**
   * Providers are stored as given, with no null check, so a null provider surfaces as a
   * NullPointerException only when get() later calls it.
   */
  public MoreRestorePasswordViewModel_Factory(
      Provider<ValidateSnilsUseCase> validateSnilsUseCaseProvider,
      Provider<ValidatePhoneUseCase> validatePhoneUseCaseProvider,
      Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider) {
    this.validateSnilsUseCaseProvider = validateSnilsUseCaseProvider;
    this.validatePhoneUseCaseProvider = validatePhoneUseCaseProvider;
    this.restorePasswordUseCaseProvider = restorePasswordUseCaseProvider;
  }

  @Override
  public MoreRestorePasswordViewModel get() {
    // Java evaluates arguments left to right, so validateSnilsUseCaseProvider,
    // validatePhoneUseCaseProvider and restorePasswordUseCaseProvider are queried in that order,
    // once each per call. Every call returns a new view model.
    return newInstance(validateSnilsUseCaseProvider.get(), validatePhoneUseCaseProvider.get(), restorePasswordUseCaseProvider.get());
  }

  public static MoreRestorePasswordViewModel_Factory create(
      Provider<ValidateSnilsUseCase> validateSnilsUseCaseProvider,
      Provider<ValidatePhoneUseCase> validatePhoneUseCaseProvider,
      Provider<RestorePasswordUseCase> restorePasswordUseCaseProvider) {
    return new MoreRestorePasswordViewModel_Factory(validateSnilsUseCaseProvider, validatePhoneUseCaseProvider, restorePasswordUseCaseProvider);
  }

  public static MoreRestorePasswordViewModel newInstance(ValidateSnilsUseCase validateSnilsUseCase,
      ValidatePhoneUseCase validatePhoneUseCase, RestorePasswordUseCase restorePasswordUseCase) {
    return new MoreRestorePasswordViewModel(validateSnilsUseCase, validatePhoneUseCase, restorePasswordUseCase);
  }
}
