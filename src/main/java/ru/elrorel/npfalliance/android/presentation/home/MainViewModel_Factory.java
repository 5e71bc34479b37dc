/*
 * Builds MainViewModel instances for Dagger from ten use-case providers. The constructor or the
 * static create stores the providers. Each get call resolves every provider once and passes the
 * results to newInstance, which forwards them by position to the MainViewModel constructor.
 * newInstance can also be called directly with ready use cases, without any providers. The factory
 * holds no other state and caches nothing, so two get calls yield two view models.
 */
package ru.elrorel.npfalliance.android.presentation.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.CheckVersionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoCRMUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoDebugUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetAvailableContractsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetNdflPeriodStartUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetOffersUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase;

/**
 * Implements Dagger's Factory, a Provider of MainViewModel, so the graph can hand this object to
 * whatever needs a MainViewModel.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ClientInfoUseCase> clientInfoUseCaseProvider;

  private final Provider<ClientInfoDebugUseCase> clientInfoDebugUseCaseProvider;

  /**
   * Named ndflPeriodStartUseCaseProvider while holding a GetNdflPeriodStartUseCase provider; it is
   * third in every parameter list here, and that position is what ties it to the view model's
   * third constructor argument.
   */
  private final Provider<GetNdflPeriodStartUseCase> ndflPeriodStartUseCaseProvider;

  private final Provider<NotificationsUseCase> notificationsUseCaseProvider;

  private final Provider<ClientInfoCRMUseCase> clientInfoCRMUseCaseProvider;

  private final Provider<GetAvailableContractsUseCase> getAvailableContractsUseCaseProvider;

  private final Provider<GetOffersUseCase> getOffersUseCaseProvider;

  private final Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider;

  private final Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider;

  private final Provider<CheckVersionUseCase> checkVersionUseCaseProvider;

  /**
   * Stores the ten providers without resolving them, so no use case is built until get runs.
   */
  public MainViewModel_Factory(Provider<ClientInfoUseCase> clientInfoUseCaseProvider,
      Provider<ClientInfoDebugUseCase> clientInfoDebugUseCaseProvider,
      Provider<GetNdflPeriodStartUseCase> ndflPeriodStartUseCaseProvider,
      Provider<NotificationsUseCase> notificationsUseCaseProvider,
      Provider<ClientInfoCRMUseCase> clientInfoCRMUseCaseProvider,
      Provider<GetAvailableContractsUseCase> getAvailableContractsUseCaseProvider,
      Provider<GetOffersUseCase> getOffersUseCaseProvider,
      Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider,
      Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider,
      Provider<CheckVersionUseCase> checkVersionUseCaseProvider) {
    this.clientInfoUseCaseProvider = clientInfoUseCaseProvider;
    this.clientInfoDebugUseCaseProvider = clientInfoDebugUseCaseProvider;
    this.ndflPeriodStartUseCaseProvider = ndflPeriodStartUseCaseProvider;
    this.notificationsUseCaseProvider = notificationsUseCaseProvider;
    this.clientInfoCRMUseCaseProvider = clientInfoCRMUseCaseProvider;
    this.getAvailableContractsUseCaseProvider = getAvailableContractsUseCaseProvider;
    this.getOffersUseCaseProvider = getOffersUseCaseProvider;
    this.getNpoTypeUseCaseProvider = getNpoTypeUseCaseProvider;
    this.getNpoPercentsUseCaseProvider = getNpoPercentsUseCaseProvider;
    this.checkVersionUseCaseProvider = checkVersionUseCaseProvider;
  }

  /**
   * Arguments are evaluated left to right, so the ten providers are queried in field order,
   * ClientInfoUseCase first and CheckVersionUseCase last; if one provider throws, the later ones
   * are not called and no view model is built.
   */
  @Override
  public MainViewModel get() {
    return newInstance(clientInfoUseCaseProvider.get(), clientInfoDebugUseCaseProvider.get(), ndflPeriodStartUseCaseProvider.get(), notificationsUseCaseProvider.get(), clientInfoCRMUseCaseProvider.get(), getAvailableContractsUseCaseProvider.get(), getOffersUseCaseProvider.get(), getNpoTypeUseCaseProvider.get(), getNpoPercentsUseCaseProvider.get(), checkVersionUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same ten providers in the same order.
   */
  public static MainViewModel_Factory create(
      Provider<ClientInfoUseCase> clientInfoUseCaseProvider,
      Provider<ClientInfoDebugUseCase> clientInfoDebugUseCaseProvider,
      Provider<GetNdflPeriodStartUseCase> ndflPeriodStartUseCaseProvider,
      Provider<NotificationsUseCase> notificationsUseCaseProvider,
      Provider<ClientInfoCRMUseCase> clientInfoCRMUseCaseProvider,
      Provider<GetAvailableContractsUseCase> getAvailableContractsUseCaseProvider,
      Provider<GetOffersUseCase> getOffersUseCaseProvider,
      Provider<GetNpoTypeUseCase> getNpoTypeUseCaseProvider,
      Provider<GetNpoPercentsUseCase> getNpoPercentsUseCaseProvider,
      Provider<CheckVersionUseCase> checkVersionUseCaseProvider) {
    return new MainViewModel_Factory(clientInfoUseCaseProvider, clientInfoDebugUseCaseProvider, ndflPeriodStartUseCaseProvider, notificationsUseCaseProvider, clientInfoCRMUseCaseProvider, getAvailableContractsUseCaseProvider, getOffersUseCaseProvider, getNpoTypeUseCaseProvider, getNpoPercentsUseCaseProvider, checkVersionUseCaseProvider);
  }

  /**
   * The ten parameter types are all distinct, so a reordering here or in MainViewModel's
   * constructor becomes a compile error instead of a silent swap of dependencies.
   */
  public static MainViewModel newInstance(ClientInfoUseCase clientInfoUseCase,
      ClientInfoDebugUseCase clientInfoDebugUseCase,
      GetNdflPeriodStartUseCase ndflPeriodStartUseCase, NotificationsUseCase notificationsUseCase,
      ClientInfoCRMUseCase clientInfoCRMUseCase,
      GetAvailableContractsUseCase getAvailableContractsUseCase,
      GetOffersUseCase getOffersUseCase, GetNpoTypeUseCase getNpoTypeUseCase,
      GetNpoPercentsUseCase getNpoPercentsUseCase, CheckVersionUseCase checkVersionUseCase) {
    return new MainViewModel(clientInfoUseCase, clientInfoDebugUseCase, ndflPeriodStartUseCase, notificationsUseCase, clientInfoCRMUseCase, getAvailableContractsUseCase, getOffersUseCase, getNpoTypeUseCase, getNpoPercentsUseCase, checkVersionUseCase);
  }
}
