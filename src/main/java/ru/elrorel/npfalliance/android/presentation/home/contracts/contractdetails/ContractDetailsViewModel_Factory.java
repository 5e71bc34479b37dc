/*
 * Builds ContractDetailsViewModel for Dagger from four providers: transactions, extract, file
 * retrieval and payment URL use cases. create wraps the providers in a factory. On each get call
 * the factory asks every provider once, in that same order, and passes the results to newInstance,
 * which calls the view model constructor. Apart from the four provider references the factory
 * holds no state, so each get call produces a distinct view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.ExtractUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.PaymentUrlUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.TransactionsUseCase;

public final class ContractDetailsViewModel_Factory implements Factory<ContractDetailsViewModel> {
  /**
   * Resolved lazily at each get call; the field name carries a get prefix while its type is
   * TransactionsUseCase.
   */
  private final Provider<TransactionsUseCase> getTransactionsUseCaseProvider;

  private final Provider<ExtractUseCase> extractUseCaseProvider;

  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  private final Provider<PaymentUrlUseCase> paymentUrlUseCaseProvider;

  public ContractDetailsViewModel_Factory(
      Provider<TransactionsUseCase> getTransactionsUseCaseProvider,
      Provider<ExtractUseCase> extractUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider,
      Provider<PaymentUrlUseCase> paymentUrlUseCaseProvider) {
    this.getTransactionsUseCaseProvider = getTransactionsUseCaseProvider;
    this.extractUseCaseProvider = extractUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
    this.paymentUrlUseCaseProvider = paymentUrlUseCaseProvider;
  }

  @Override
  public ContractDetailsViewModel get() {
    // Argument order follows the constructor: transactions, extract, file, payment URL. Each
    // provider is called once per view model, so sharing between view models depends on each
    // provider's scoping.
    return newInstance(getTransactionsUseCaseProvider.get(), extractUseCaseProvider.get(), getFileUseCaseProvider.get(), paymentUrlUseCaseProvider.get());
  }

  public static ContractDetailsViewModel_Factory create(
      Provider<TransactionsUseCase> getTransactionsUseCaseProvider,
      Provider<ExtractUseCase> extractUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider,
      Provider<PaymentUrlUseCase> paymentUrlUseCaseProvider) {
    return new ContractDetailsViewModel_Factory(getTransactionsUseCaseProvider, extractUseCaseProvider, getFileUseCaseProvider, paymentUrlUseCaseProvider);
  }

  /**
   * Static so tests or other code holding the four use cases can build the view model with no
   * providers involved.
   */
  public static ContractDetailsViewModel newInstance(TransactionsUseCase getTransactionsUseCase,
      ExtractUseCase extractUseCase, GetFileUseCase getFileUseCase,
      PaymentUrlUseCase paymentUrlUseCase) {
    return new ContractDetailsViewModel(getTransactionsUseCase, extractUseCase, getFileUseCase, paymentUrlUseCase);
  }
}
