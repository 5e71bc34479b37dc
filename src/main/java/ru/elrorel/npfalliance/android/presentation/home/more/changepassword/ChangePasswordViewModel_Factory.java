/*
 * Builds ChangePasswordViewModel objects for Dagger from three use-case Providers that are stored
 * at construction. Each get() asks every Provider for a value and passes the results to
 * newInstance. create() is the static way to build the factory, and newInstance builds the view
 * model from use cases that are already resolved. The only state is the three final Provider
 * references, so whether the use cases are shared or fresh depends on how each Provider is scoped.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.ChangePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateChangePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRepeatPasswordUseCase;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  /**
   * Supplies the first constructor argument, which checks the new password.
   */
  private final Provider<ValidateChangePasswordUseCase> validateChangePasswordUseCaseProvider;

  /**
   * Supplies the second constructor argument, which checks the repeated password.
   */
  private final Provider<ValidateRepeatPasswordUseCase> validateRepeatPasswordUseCaseProvider;

  private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  public ChangePasswordViewModel_Factory(
      Provider<ValidateChangePasswordUseCase> validateChangePasswordUseCaseProvider,
      Provider<ValidateRepeatPasswordUseCase> validateRepeatPasswordUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider) {
    this.validateChangePasswordUseCaseProvider = validateChangePasswordUseCaseProvider;
    this.validateRepeatPasswordUseCaseProvider = validateRepeatPasswordUseCaseProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // The Providers are queried on every call and newInstance always uses new, so each get()
    // returns a separate view model; the argument order must match the ChangePasswordViewModel
    // constructor.
    return newInstance(validateChangePasswordUseCaseProvider.get(), validateRepeatPasswordUseCaseProvider.get(), changePasswordUseCaseProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<ValidateChangePasswordUseCase> validateChangePasswordUseCaseProvider,
      Provider<ValidateRepeatPasswordUseCase> validateRepeatPasswordUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider) {
    return new ChangePasswordViewModel_Factory(validateChangePasswordUseCaseProvider, validateRepeatPasswordUseCaseProvider, changePasswordUseCaseProvider);
  }

  /**
   * Skips the Providers entirely, so callers that already hold the three use cases can build the
   * view model without a factory.
   */
  public static ChangePasswordViewModel newInstance(
      ValidateChangePasswordUseCase validateChangePasswordUseCase,
      ValidateRepeatPasswordUseCase validateRepeatPasswordUseCase,
      ChangePasswordUseCase changePasswordUseCase) {
    return new ChangePasswordViewModel(validateChangePasswordUseCase, validateRepeatPasswordUseCase, changePasswordUseCase);
  }
}
