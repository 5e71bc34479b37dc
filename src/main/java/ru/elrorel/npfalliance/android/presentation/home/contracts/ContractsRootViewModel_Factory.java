/*
 * Builds ContractsRootViewModel for Dagger from a single provider of the contract-details use
 * case. get fetches the use case from that provider on every call and hands it to newInstance,
 * which invokes the constructor. create only wraps the provider, and the factory keeps no other
 * state.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.ContractDetailsUseCase;

public final class ContractsRootViewModel_Factory implements Factory<ContractsRootViewModel> {
  private final Provider<ContractDetailsUseCase> contractDetailsUseCaseProvider;

  public ContractsRootViewModel_Factory(
      Provider<ContractDetailsUseCase> contractDetailsUseCaseProvider) {
    this.contractDetailsUseCaseProvider = contractDetailsUseCaseProvider;
  }

  @Override
  public ContractsRootViewModel get() {
    // Returns a new view model on each call; whether it shares its use case with earlier ones
    // depends on how the provider is scoped.
    return newInstance(contractDetailsUseCaseProvider.get());
  }

  public static ContractsRootViewModel_Factory create(
      Provider<ContractDetailsUseCase> contractDetailsUseCaseProvider) {
    return new ContractsRootViewModel_Factory(contractDetailsUseCaseProvider);
  }

  public static ContractsRootViewModel newInstance(
      ContractDetailsUseCase contractDetailsUseCase) {
    return new ContractsRootViewModel(contractDetailsUseCase);
  }
}
