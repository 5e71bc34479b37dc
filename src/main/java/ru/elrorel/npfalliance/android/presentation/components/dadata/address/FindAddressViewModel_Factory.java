/*
 * Creates FindAddressViewModel instances for Dagger. The factory keeps a Provider of
 * FindAddressUseCase, resolves it on each get(), and hands the result to newInstance, which calls
 * the constructor.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindAddressUseCase;

public final class FindAddressViewModel_Factory implements Factory<FindAddressViewModel> {
  /**
   * A provider is stored instead of an instance, so the use case is not resolved until a view
   * model is actually requested.
   */
  private final Provider<FindAddressUseCase> findAddressUseCaseProvider;

  public FindAddressViewModel_Factory(Provider<FindAddressUseCase> findAddressUseCaseProvider) {
    this.findAddressUseCaseProvider = findAddressUseCaseProvider;
  }

  @Override
  public FindAddressViewModel get() {
    return newInstance(findAddressUseCaseProvider.get());
  }

  public static FindAddressViewModel_Factory create(
      Provider<FindAddressUseCase> findAddressUseCaseProvider) {
    // Every create() call builds a separate factory, because each one wraps its own provider and
    // no shared holder applies.
    return new FindAddressViewModel_Factory(findAddressUseCaseProvider);
  }

  public static FindAddressViewModel newInstance(FindAddressUseCase findAddressUseCase) {
    return new FindAddressViewModel(findAddressUseCase);
  }
}
