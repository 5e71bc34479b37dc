/*
 * Builds SmsValidationViewModel instances for Dagger from five use-case providers. The constructor
 * or the static create stores the providers. Each get call pulls one value from every provider and
 * hands them to newInstance, which calls the view model constructor. newInstance can also be
 * called directly with ready use cases, bypassing the providers. Nothing is cached here, so every
 * get produces a new view model.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.CheckSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.GenerateSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionCheckSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionGenerateSmsUseCase;

/**
 * Implements Dagger's Factory, so the graph can use this object wherever a Provider of
 * SmsValidationViewModel is needed.
 */
public final class SmsValidationViewModel_Factory implements Factory<SmsValidationViewModel> {
  /**
   * The five provider fields are final and set only by the constructor; their order matches the
   * view model's constructor parameters.
   */
  private final Provider<RequestNonStatePensionGenerateSmsUseCase> requestNonStatePensionGenerateSmsUseCaseProvider;

  private final Provider<RequestNonStatePensionCheckSmsUseCase> requestNonStatePensionCheckSmsUseCaseProvider;

  private final Provider<GenerateSmsUseCase> generateSmsUseCaseProvider;

  private final Provider<CheckSmsUseCase> checkSmsUseCaseProvider;

  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  public SmsValidationViewModel_Factory(
      Provider<RequestNonStatePensionGenerateSmsUseCase> requestNonStatePensionGenerateSmsUseCaseProvider,
      Provider<RequestNonStatePensionCheckSmsUseCase> requestNonStatePensionCheckSmsUseCaseProvider,
      Provider<GenerateSmsUseCase> generateSmsUseCaseProvider,
      Provider<CheckSmsUseCase> checkSmsUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider) {
    this.requestNonStatePensionGenerateSmsUseCaseProvider = requestNonStatePensionGenerateSmsUseCaseProvider;
    this.requestNonStatePensionCheckSmsUseCaseProvider = requestNonStatePensionCheckSmsUseCaseProvider;
    this.generateSmsUseCaseProvider = generateSmsUseCaseProvider;
    this.checkSmsUseCaseProvider = checkSmsUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in field order;
   * whether each returns a fresh or shared use case depends on its own binding.
   */
  @Override
  public SmsValidationViewModel get() {
    return newInstance(requestNonStatePensionGenerateSmsUseCaseProvider.get(), requestNonStatePensionCheckSmsUseCaseProvider.get(), generateSmsUseCaseProvider.get(), checkSmsUseCaseProvider.get(), getFileUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, letting callers obtain the factory without naming the
   * constructor.
   */
  public static SmsValidationViewModel_Factory create(
      Provider<RequestNonStatePensionGenerateSmsUseCase> requestNonStatePensionGenerateSmsUseCaseProvider,
      Provider<RequestNonStatePensionCheckSmsUseCase> requestNonStatePensionCheckSmsUseCaseProvider,
      Provider<GenerateSmsUseCase> generateSmsUseCaseProvider,
      Provider<CheckSmsUseCase> checkSmsUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider) {
    return new SmsValidationViewModel_Factory(requestNonStatePensionGenerateSmsUseCaseProvider, requestNonStatePensionCheckSmsUseCaseProvider, generateSmsUseCaseProvider, checkSmsUseCaseProvider, getFileUseCaseProvider);
  }

  /**
   * All five parameter types differ, so putting them in the wrong order fails to compile rather
   * than swapping dependencies.
   */
  public static SmsValidationViewModel newInstance(
      RequestNonStatePensionGenerateSmsUseCase requestNonStatePensionGenerateSmsUseCase,
      RequestNonStatePensionCheckSmsUseCase requestNonStatePensionCheckSmsUseCase,
      GenerateSmsUseCase generateSmsUseCase, CheckSmsUseCase checkSmsUseCase,
      GetFileUseCase getFileUseCase) {
    return new SmsValidationViewModel(requestNonStatePensionGenerateSmsUseCase, requestNonStatePensionCheckSmsUseCase, generateSmsUseCase, checkSmsUseCase, getFileUseCase);
  }
}
