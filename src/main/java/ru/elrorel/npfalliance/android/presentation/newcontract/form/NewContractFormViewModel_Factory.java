/*
 * Builds NewContractFormViewModel instances for a Dagger graph from nine use-case providers
 * covering field validation, contract creation and file handling. The providers are stored once,
 * through create or the constructor. Each get() resolves all nine and hands the results through
 * newInstance to the view model constructor. Nothing is cached here, so every get() yields a new
 * view model; whether the use cases themselves are shared depends on how each provider was bound.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateIpdUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateNpoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateOpsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreatePdsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateOfferConfirmUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateQuestionarieAnswersUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class NewContractFormViewModel_Factory implements Factory<NewContractFormViewModel> {
  /**
   * Providers are kept instead of use-case instances, so nothing is resolved until get(). The nine
   * dependencies appear in the same order in the fields, the constructor, get() and newInstance.
   */
  private final Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider;

  private final Provider<CreateOpsUseCase> createOpsUseCaseProvider;

  private final Provider<CreateNpoUseCase> createNpoUseCaseProvider;

  private final Provider<CreateIpdUseCase> createIpdUseCaseProvider;

  private final Provider<CreatePdsUseCase> createPdsUseCaseProvider;

  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  private final Provider<ValidateQuestionarieAnswersUseCase> validateQuestionnarieAnswersUseCaseProvider;

  private final Provider<ValidateOfferConfirmUseCase> validateOfferConfirmUseCaseProvider;

  private final Provider<SendFilesUseCase> sendFilesUseCaseProvider;

  public NewContractFormViewModel_Factory(
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<CreateOpsUseCase> createOpsUseCaseProvider,
      Provider<CreateNpoUseCase> createNpoUseCaseProvider,
      Provider<CreateIpdUseCase> createIpdUseCaseProvider,
      Provider<CreatePdsUseCase> createPdsUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider,
      Provider<ValidateQuestionarieAnswersUseCase> validateQuestionnarieAnswersUseCaseProvider,
      Provider<ValidateOfferConfirmUseCase> validateOfferConfirmUseCaseProvider,
      Provider<SendFilesUseCase> sendFilesUseCaseProvider) {
    // The constructor only assigns the providers and resolves none of them, so a binding that
    // cannot be satisfied shows up at the first get() and not at construction.
    this.requiredValueUseCaseProvider = requiredValueUseCaseProvider;
    this.createOpsUseCaseProvider = createOpsUseCaseProvider;
    this.createNpoUseCaseProvider = createNpoUseCaseProvider;
    this.createIpdUseCaseProvider = createIpdUseCaseProvider;
    this.createPdsUseCaseProvider = createPdsUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
    this.validateQuestionnarieAnswersUseCaseProvider = validateQuestionnarieAnswersUseCaseProvider;
    this.validateOfferConfirmUseCaseProvider = validateOfferConfirmUseCaseProvider;
    this.sendFilesUseCaseProvider = sendFilesUseCaseProvider;
  }

  @Override
  public NewContractFormViewModel get() {
    // Each provider's get() is called once per call, in constructor order. The argument positions
    // must stay aligned with newInstance; because all nine types differ, a swapped pair fails to
    // compile.
    return newInstance(requiredValueUseCaseProvider.get(), createOpsUseCaseProvider.get(), createNpoUseCaseProvider.get(), createIpdUseCaseProvider.get(), createPdsUseCaseProvider.get(), getFileUseCaseProvider.get(), validateQuestionnarieAnswersUseCaseProvider.get(), validateOfferConfirmUseCaseProvider.get(), sendFilesUseCaseProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it only stores the providers, so no use case is
   * created until get().
   */
  public static NewContractFormViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<CreateOpsUseCase> createOpsUseCaseProvider,
      Provider<CreateNpoUseCase> createNpoUseCaseProvider,
      Provider<CreateIpdUseCase> createIpdUseCaseProvider,
      Provider<CreatePdsUseCase> createPdsUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider,
      Provider<ValidateQuestionarieAnswersUseCase> validateQuestionnarieAnswersUseCaseProvider,
      Provider<ValidateOfferConfirmUseCase> validateOfferConfirmUseCaseProvider,
      Provider<SendFilesUseCase> sendFilesUseCaseProvider) {
    return new NewContractFormViewModel_Factory(requiredValueUseCaseProvider, createOpsUseCaseProvider, createNpoUseCaseProvider, createIpdUseCaseProvider, createPdsUseCaseProvider, getFileUseCaseProvider, validateQuestionnarieAnswersUseCaseProvider, validateOfferConfirmUseCaseProvider, sendFilesUseCaseProvider);
  }

  /**
   * The only place the view model constructor is called. A caller that already holds the nine use
   * cases can build a view model here without any providers.
   */
  public static NewContractFormViewModel newInstance(
      ValidateRequiredValueUseCase requiredValueUseCase, CreateOpsUseCase createOpsUseCase,
      CreateNpoUseCase createNpoUseCase, CreateIpdUseCase createIpdUseCase,
      CreatePdsUseCase createPdsUseCase, GetFileUseCase getFileUseCase,
      ValidateQuestionarieAnswersUseCase validateQuestionnarieAnswersUseCase,
      ValidateOfferConfirmUseCase validateOfferConfirmUseCase,
      SendFilesUseCase sendFilesUseCase) {
    // Arguments pass straight through in parameter order, with no checks or conversion.
    return new NewContractFormViewModel(requiredValueUseCase, createOpsUseCase, createNpoUseCase, createIpdUseCase, createPdsUseCase, getFileUseCase, validateQuestionnarieAnswersUseCase, validateOfferConfirmUseCase, sendFilesUseCase);
  }
}
