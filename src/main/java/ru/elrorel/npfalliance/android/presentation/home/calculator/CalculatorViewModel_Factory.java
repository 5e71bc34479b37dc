/*
 * Builds CalculatorViewModel instances for Dagger from three providers: one for the required-value
 * validation use case, one for pension calculation and one for contributions calculation. create
 * wraps the providers in a factory. Each get call asks every provider for a value, in the order
 * validate, pension, contributions, and passes the three to newInstance, which calls the view
 * model constructor directly. The factory keeps only the three provider references and no other
 * state, so every get call yields a separate view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.CalculateContributionsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CalculatePensionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class CalculatorViewModel_Factory implements Factory<CalculatorViewModel> {
  /**
   * Held as a provider rather than a use case so the value is resolved at each get call, not when
   * the factory is built.
   */
  private final Provider<ValidateRequiredValueUseCase> validateUseCaseProvider;

  private final Provider<CalculatePensionUseCase> calculatePensionUseCaseProvider;

  private final Provider<CalculateContributionsUseCase> calculateContributionsUseCaseProvider;

  public CalculatorViewModel_Factory(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<CalculatePensionUseCase> calculatePensionUseCaseProvider,
      Provider<CalculateContributionsUseCase> calculateContributionsUseCaseProvider) {
    this.validateUseCaseProvider = validateUseCaseProvider;
    this.calculatePensionUseCaseProvider = calculatePensionUseCaseProvider;
    this.calculateContributionsUseCaseProvider = calculateContributionsUseCaseProvider;
  }

  @Override
  public CalculatorViewModel get() {
    // Each provider is asked exactly once per view model, so whether two view models share a use
    // case depends only on how that provider is scoped.
    return newInstance(validateUseCaseProvider.get(), calculatePensionUseCaseProvider.get(), calculateContributionsUseCaseProvider.get());
  }

  public static CalculatorViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> validateUseCaseProvider,
      Provider<CalculatePensionUseCase> calculatePensionUseCaseProvider,
      Provider<CalculateContributionsUseCase> calculateContributionsUseCaseProvider) {
    return new CalculatorViewModel_Factory(validateUseCaseProvider, calculatePensionUseCaseProvider, calculateContributionsUseCaseProvider);
  }

  /**
   * Static so a caller that already holds the three use cases can build the view model without any
   * providers.
   */
  public static CalculatorViewModel newInstance(ValidateRequiredValueUseCase validateUseCase,
      CalculatePensionUseCase calculatePensionUseCase,
      CalculateContributionsUseCase calculateContributionsUseCase) {
    return new CalculatorViewModel(validateUseCase, calculatePensionUseCase, calculateContributionsUseCase);
  }
}
