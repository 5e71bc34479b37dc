/*
 * Builds ClaimsViewModel objects for Dagger from a claims use case and a claim info use case. Each
 * get call pulls one value from each provider and passes them to newInstance, which invokes the
 * constructor.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimsUseCase;

public final class ClaimsViewModel_Factory implements Factory<ClaimsViewModel> {
  private final Provider<GetClaimsUseCase> getClaimsUseCaseProvider;

  private final Provider<GetClaimInfoUseCase> getClaimInfoUseCaseProvider;

  public ClaimsViewModel_Factory(Provider<GetClaimsUseCase> getClaimsUseCaseProvider,
      Provider<GetClaimInfoUseCase> getClaimInfoUseCaseProvider) {
    this.getClaimsUseCaseProvider = getClaimsUseCaseProvider;
    this.getClaimInfoUseCaseProvider = getClaimInfoUseCaseProvider;
  }

  @Override
  public ClaimsViewModel get() {
    // Providers are queried on each call, so dependencies are resolved per view model rather than
    // once when the factory is created.
    return newInstance(getClaimsUseCaseProvider.get(), getClaimInfoUseCaseProvider.get());
  }

  public static ClaimsViewModel_Factory create(
      Provider<GetClaimsUseCase> getClaimsUseCaseProvider,
      Provider<GetClaimInfoUseCase> getClaimInfoUseCaseProvider) {
    return new ClaimsViewModel_Factory(getClaimsUseCaseProvider, getClaimInfoUseCaseProvider);
  }

  /**
   * Code that already holds both use cases can use newInstance to build the view model directly,
   * bypassing the providers.
   */
  public static ClaimsViewModel newInstance(GetClaimsUseCase getClaimsUseCase,
      GetClaimInfoUseCase getClaimInfoUseCase) {
    return new ClaimsViewModel(getClaimsUseCase, getClaimInfoUseCase);
  }
}
