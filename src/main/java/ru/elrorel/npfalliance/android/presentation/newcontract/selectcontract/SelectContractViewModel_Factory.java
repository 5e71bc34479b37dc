/*
 * Builds SelectContractViewModel for a Dagger graph from a ContractPermissionsUseCase provider.
 * Create or the constructor stores the provider, and each get() resolves it and calls newInstance,
 * so every call yields a new view model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.newcontract.ContractPermissionsUseCase;

public final class SelectContractViewModel_Factory implements Factory<SelectContractViewModel> {
  private final Provider<ContractPermissionsUseCase> contractPermissionsUseCaseProvider;

  public SelectContractViewModel_Factory(
      Provider<ContractPermissionsUseCase> contractPermissionsUseCaseProvider) {
    this.contractPermissionsUseCaseProvider = contractPermissionsUseCaseProvider;
  }

  @Override
  public SelectContractViewModel get() {
    // The provider's get() is called once per call; whether the use case is shared depends on how
    // it was bound.
    return newInstance(contractPermissionsUseCaseProvider.get());
  }

  public static SelectContractViewModel_Factory create(
      Provider<ContractPermissionsUseCase> contractPermissionsUseCaseProvider) {
    return new SelectContractViewModel_Factory(contractPermissionsUseCaseProvider);
  }

  public static SelectContractViewModel newInstance(
      ContractPermissionsUseCase contractPermissionsUseCase) {
    return new SelectContractViewModel(contractPermissionsUseCase);
  }
}
