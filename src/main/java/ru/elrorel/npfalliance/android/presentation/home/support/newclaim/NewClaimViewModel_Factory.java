/*
 * Builds NewClaimViewModel objects for Dagger from three validation use cases (theme, message,
 * rules) and a use case that creates the claim. The factory keeps one Provider per dependency. On
 * each call, get asks every provider for a value in constructor order and forwards the results to
 * newInstance, which calls the constructor, so each call returns a new view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewClaimUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimMessageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimRulesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimThemeUseCase;

public final class NewClaimViewModel_Factory implements Factory<NewClaimViewModel> {
  /**
   * Each field holds a Provider rather than a resolved value, so every use case is looked up per
   * get call, and whether it is fresh or shared depends on the binding behind it.
   */
  private final Provider<ValidateClaimThemeUseCase> validateClaimThemeUseCaseProvider;

  private final Provider<ValidateClaimMessageUseCase> validateClaimMessageUseCaseProvider;

  private final Provider<ValidateClaimRulesUseCase> validateClaimRulesUseCaseProvider;

  private final Provider<CreateNewClaimUseCase> createNewClaimUseCaseProvider;

  public NewClaimViewModel_Factory(
      Provider<ValidateClaimThemeUseCase> validateClaimThemeUseCaseProvider,
      Provider<ValidateClaimMessageUseCase> validateClaimMessageUseCaseProvider,
      Provider<ValidateClaimRulesUseCase> validateClaimRulesUseCaseProvider,
      Provider<CreateNewClaimUseCase> createNewClaimUseCaseProvider) {
    this.validateClaimThemeUseCaseProvider = validateClaimThemeUseCaseProvider;
    this.validateClaimMessageUseCaseProvider = validateClaimMessageUseCaseProvider;
    this.validateClaimRulesUseCaseProvider = validateClaimRulesUseCaseProvider;
    this.createNewClaimUseCaseProvider = createNewClaimUseCaseProvider;
  }

  @Override
  public NewClaimViewModel get() {
    // Providers are called left to right: the theme, message and rules validators, then the claim
    // creator. If any provider throws, construction stops before the view model exists.
    return newInstance(validateClaimThemeUseCaseProvider.get(), validateClaimMessageUseCaseProvider.get(), validateClaimRulesUseCaseProvider.get(), createNewClaimUseCaseProvider.get());
  }

  /**
   * Calling create wraps the four providers in a new factory. Unlike the key factories it keeps no
   * shared instance, because each factory carries its own providers.
   */
  public static NewClaimViewModel_Factory create(
      Provider<ValidateClaimThemeUseCase> validateClaimThemeUseCaseProvider,
      Provider<ValidateClaimMessageUseCase> validateClaimMessageUseCaseProvider,
      Provider<ValidateClaimRulesUseCase> validateClaimRulesUseCaseProvider,
      Provider<CreateNewClaimUseCase> createNewClaimUseCaseProvider) {
    return new NewClaimViewModel_Factory(validateClaimThemeUseCaseProvider, validateClaimMessageUseCaseProvider, validateClaimRulesUseCaseProvider, createNewClaimUseCaseProvider);
  }

  public static NewClaimViewModel newInstance(ValidateClaimThemeUseCase validateClaimThemeUseCase,
      ValidateClaimMessageUseCase validateClaimMessageUseCase,
      ValidateClaimRulesUseCase validateClaimRulesUseCase,
      CreateNewClaimUseCase createNewClaimUseCase) {
    return new NewClaimViewModel(validateClaimThemeUseCase, validateClaimMessageUseCase, validateClaimRulesUseCase, createNewClaimUseCase);
  }
}
