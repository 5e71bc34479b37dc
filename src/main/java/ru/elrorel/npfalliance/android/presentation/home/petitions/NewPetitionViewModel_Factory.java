/*
 * Builds NewPetitionViewModel for Dagger from eight use-case dependencies, each held behind its
 * own provider. create() is called once with the providers, and get() is then called each time a
 * view model is needed. get() resolves all eight providers and hands the results to newInstance(),
 * the single place the constructor is called. The providers are queried on every call, so whether
 * two view models share a use case depends on how each provider is bound, not on this class.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangeBankRequisitesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangePersonalDataUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestContributionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNdflUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUploadFilesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class NewPetitionViewModel_Factory implements Factory<NewPetitionViewModel> {
  /**
   * The provider fields are final and set only in the constructor, so the factory never changes
   * after creation and can serve any number of get() calls.
   */
  private final Provider<RequestNdflUseCase> requestNdflUseCaseProvider;

  private final Provider<RequestContributionUseCase> requestContributionUseCaseProvider;

  private final Provider<ChangePersonalDataUseCase> changePersonalDataUseCaseProvider;

  private final Provider<ChangeBankRequisitesUseCase> changeBankRequisitesUseCaseProvider;

  private final Provider<RequestNonStatePensionUseCase> requestNonStatePensionUseCaseProvider;

  private final Provider<RequestNonStatePensionUploadFilesUseCase> requestNonStatePensionUploadFilesUseCaseProvider;

  /**
   * This field holds the ValidateRequiredValueUseCase provider. Its seventh position, not its
   * name, is what ties it to the constructor argument.
   */
  private final Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider;

  private final Provider<SendFilesUseCase> sendFilesUseCaseProvider;

  /**
   * The parameter order mirrors the fields and newInstance(). Providers are stored without null
   * checks, so a null one fails only when get() reaches it.
   */
  public NewPetitionViewModel_Factory(
      Provider<RequestNdflUseCase> requestNdflUseCaseProvider,
      Provider<RequestContributionUseCase> requestContributionUseCaseProvider,
      Provider<ChangePersonalDataUseCase> changePersonalDataUseCaseProvider,
      Provider<ChangeBankRequisitesUseCase> changeBankRequisitesUseCaseProvider,
      Provider<RequestNonStatePensionUseCase> requestNonStatePensionUseCaseProvider,
      Provider<RequestNonStatePensionUploadFilesUseCase> requestNonStatePensionUploadFilesUseCaseProvider,
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<SendFilesUseCase> sendFilesUseCaseProvider) {
    this.requestNdflUseCaseProvider = requestNdflUseCaseProvider;
    this.requestContributionUseCaseProvider = requestContributionUseCaseProvider;
    this.changePersonalDataUseCaseProvider = changePersonalDataUseCaseProvider;
    this.changeBankRequisitesUseCaseProvider = changeBankRequisitesUseCaseProvider;
    this.requestNonStatePensionUseCaseProvider = requestNonStatePensionUseCaseProvider;
    this.requestNonStatePensionUploadFilesUseCaseProvider = requestNonStatePensionUploadFilesUseCaseProvider;
    this.requiredValueUseCaseProvider = requiredValueUseCaseProvider;
    this.sendFilesUseCaseProvider = sendFilesUseCaseProvider;
  }

  @Override
  public NewPetitionViewModel get() {
    // Java evaluates the arguments left to right, so requestNdflUseCaseProvider is queried first
    // and sendFilesUseCaseProvider last, making eight get() calls per view model. If any provider
    // throws, the providers after it are not queried and no view model is built.
    return newInstance(requestNdflUseCaseProvider.get(), requestContributionUseCaseProvider.get(), changePersonalDataUseCaseProvider.get(), changeBankRequisitesUseCaseProvider.get(), requestNonStatePensionUseCaseProvider.get(), requestNonStatePensionUploadFilesUseCaseProvider.get(), requiredValueUseCaseProvider.get(), sendFilesUseCaseProvider.get());
  }

  /**
   * This static entry point for wiring only wraps the providers and resolves none of them, so no
   * use case is obtained until get() runs.
   */
  public static NewPetitionViewModel_Factory create(
      Provider<RequestNdflUseCase> requestNdflUseCaseProvider,
      Provider<RequestContributionUseCase> requestContributionUseCaseProvider,
      Provider<ChangePersonalDataUseCase> changePersonalDataUseCaseProvider,
      Provider<ChangeBankRequisitesUseCase> changeBankRequisitesUseCaseProvider,
      Provider<RequestNonStatePensionUseCase> requestNonStatePensionUseCaseProvider,
      Provider<RequestNonStatePensionUploadFilesUseCase> requestNonStatePensionUploadFilesUseCaseProvider,
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<SendFilesUseCase> sendFilesUseCaseProvider) {
    return new NewPetitionViewModel_Factory(requestNdflUseCaseProvider, requestContributionUseCaseProvider, changePersonalDataUseCaseProvider, changeBankRequisitesUseCaseProvider, requestNonStatePensionUseCaseProvider, requestNonStatePensionUploadFilesUseCaseProvider, requiredValueUseCaseProvider, sendFilesUseCaseProvider);
  }

  /**
   * Callers that already hold the eight use cases can build the view model here without providers.
   * Arguments are passed positionally in the constructor's order.
   */
  public static NewPetitionViewModel newInstance(RequestNdflUseCase requestNdflUseCase,
      RequestContributionUseCase requestContributionUseCase,
      ChangePersonalDataUseCase changePersonalDataUseCase,
      ChangeBankRequisitesUseCase changeBankRequisitesUseCase,
      RequestNonStatePensionUseCase requestNonStatePensionUseCase,
      RequestNonStatePensionUploadFilesUseCase requestNonStatePensionUploadFilesUseCase,
      ValidateRequiredValueUseCase requiredValueUseCase, SendFilesUseCase sendFilesUseCase) {
    return new NewPetitionViewModel(requestNdflUseCase, requestContributionUseCase, changePersonalDataUseCase, changeBankRequisitesUseCase, requestNonStatePensionUseCase, requestNonStatePensionUploadFilesUseCase, requiredValueUseCase, sendFilesUseCase);
  }
}
