/*
 * Builds ClaimViewModel objects for Dagger. On each call, get resolves the single file use case
 * from its provider and hands it to newInstance, so every call yields a new view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;

public final class ClaimViewModel_Factory implements Factory<ClaimViewModel> {
  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  public ClaimViewModel_Factory(Provider<GetFileUseCase> getFileUseCaseProvider) {
    this.getFileUseCaseProvider = getFileUseCaseProvider;
  }

  @Override
  public ClaimViewModel get() {
    return newInstance(getFileUseCaseProvider.get());
  }

  /**
   * Calling create is equivalent to the public constructor: it wraps the provider in a new factory
   * rather than returning a shared one.
   */
  public static ClaimViewModel_Factory create(Provider<GetFileUseCase> getFileUseCaseProvider) {
    return new ClaimViewModel_Factory(getFileUseCaseProvider);
  }

  public static ClaimViewModel newInstance(GetFileUseCase getFileUseCase) {
    return new ClaimViewModel(getFileUseCase);
  }
}
