/*
 * Builds NewContractRootViewModel objects for Dagger from four dependencies: required-value
 * validation, the NPO type use case, the NPO percents use case and the ESIA personal-data use
 * case. The factory keeps one Provider for each. get() takes a value from all four in a fixed
 * order and passes them to newInstance, which calls the constructor with the same argument order.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetPersonalDataEsiaUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;

public final class NewContractRootViewModel_Factory implements Factory<NewContractRootViewModel> {
  /**
   * This provider's value becomes the constructor's first argument.
   */
  private final Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider;

  private final Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider;

  private final Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider;

  private final Provider<GetPersonalDataEsiaUseCase> getPersonalDataEsiaUseCaseProvider;

  /**
   * The four providers are only stored here and are not called until get() runs. Building the
   * factory does not create any use case.
   */
  public NewContractRootViewModel_Factory(
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider,
      Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider,
      Provider<GetPersonalDataEsiaUseCase> getPersonalDataEsiaUseCaseProvider) {
    this.requiredValueUseCaseProvider = requiredValueUseCaseProvider;
    this.getNpoTypeUseCaseProvider = getNpoTypeUseCaseProvider;
    this.getNpoPercentsUseCaseProvider = getNpoPercentsUseCaseProvider;
    this.getPersonalDataEsiaUseCaseProvider = getPersonalDataEsiaUseCaseProvider;
  }

  @Override
  public NewContractRootViewModel get() {
    // Arguments follow the constructor order: validation, NPO type, NPO percents, ESIA personal
    // data. The types all differ, so swapping any two would not compile. A new constructor
    // parameter needs a new provider field, a new parameter in this constructor and in create(),
    // and a new argument here and in newInstance.
    return newInstance(requiredValueUseCaseProvider.get(), getNpoTypeUseCaseProvider.get(), getNpoPercentsUseCaseProvider.get(), getPersonalDataEsiaUseCaseProvider.get());
  }

  /**
   * This only wraps the constructor, so calling create twice gives two separate factories that
   * both use the same providers.
   */
  public static NewContractRootViewModel_Factory create(
      Provider<ValidateRequiredValueUseCase> requiredValueUseCaseProvider,
      Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider,
      Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider,
      Provider<GetPersonalDataEsiaUseCase> getPersonalDataEsiaUseCaseProvider) {
    return new NewContractRootViewModel_Factory(requiredValueUseCaseProvider, getNpoTypeUseCaseProvider, getNpoPercentsUseCaseProvider, getPersonalDataEsiaUseCaseProvider);
  }

  public static NewContractRootViewModel newInstance(ValidateRequiredValueUseCase requiredValueUseCase,
      GetNpoTypeUseCase getNpoTypeUseCase, GetNpoPercentsUseCase getNpoPercentsUseCase,
      GetPersonalDataEsiaUseCase getPersonalDataEsiaUseCase) {
    // This is the only place that calls the NewContractRootViewModel constructor, so a change to
    // the constructor's parameters must be made here too.
    return new NewContractRootViewModel(requiredValueUseCase, getNpoTypeUseCase, getNpoPercentsUseCase, getPersonalDataEsiaUseCase);
  }
}
