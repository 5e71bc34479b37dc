/*
 * Builds TransactionsViewModel for Dagger from one provider of the transactions use case. get
 * fetches the use case on every call and passes it to newInstance, which calls the constructor.
 * create only wraps the provider, and nothing else is stored.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.TransactionsUseCase;

public final class TransactionsViewModel_Factory implements Factory<TransactionsViewModel> {
  private final Provider<TransactionsUseCase> transactionsUseCaseProvider;

  public TransactionsViewModel_Factory(Provider<TransactionsUseCase> transactionsUseCaseProvider) {
    this.transactionsUseCaseProvider = transactionsUseCaseProvider;
  }

  @Override
  public TransactionsViewModel get() {
    // A fresh view model on each call; whether it shares its use case depends on how the provider
    // is scoped.
    return newInstance(transactionsUseCaseProvider.get());
  }

  public static TransactionsViewModel_Factory create(
      Provider<TransactionsUseCase> transactionsUseCaseProvider) {
    return new TransactionsViewModel_Factory(transactionsUseCaseProvider);
  }

  public static TransactionsViewModel newInstance(TransactionsUseCase transactionsUseCase) {
    return new TransactionsViewModel(transactionsUseCase);
  }
}
