/*
 * Supplies FindBankViewModel to Dagger. Each time get() runs, it takes a FindBankUseCase from the
 * provider and passes it into the constructor through newInstance.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindBankUseCase;

public final class FindBankViewModel_Factory implements Factory<FindBankViewModel> {
  private final Provider<FindBankUseCase> findBankUseCaseProvider;

  public FindBankViewModel_Factory(Provider<FindBankUseCase> findBankUseCaseProvider) {
    this.findBankUseCaseProvider = findBankUseCaseProvider;
  }

  @Override
  public FindBankViewModel get() {
    // A new view model is built per call, and the provider returns the same or a new use case
    // depending on its binding.
    return newInstance(findBankUseCaseProvider.get());
  }

  public static FindBankViewModel_Factory create(
      Provider<FindBankUseCase> findBankUseCaseProvider) {
    return new FindBankViewModel_Factory(findBankUseCaseProvider);
  }

  /**
   * Usable directly when a FindBankUseCase is already at hand.
   */
  public static FindBankViewModel newInstance(FindBankUseCase findBankUseCase) {
    return new FindBankViewModel(findBankUseCase);
  }
}
