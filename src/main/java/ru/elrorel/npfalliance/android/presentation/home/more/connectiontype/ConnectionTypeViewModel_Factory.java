/*
 * Builds ConnectionTypeViewModel objects for Dagger from one Provider of
 * ChangeCommunicationTypeUseCase. get() resolves that Provider and passes the use case to
 * newInstance, and create() builds the factory from a Provider. The single final field is the only
 * state.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.ChangeCommunicationTypeUseCase;

public final class ConnectionTypeViewModel_Factory implements Factory<ConnectionTypeViewModel> {
  private final Provider<ChangeCommunicationTypeUseCase> changeCommunicationTypeUseCaseProvider;

  public ConnectionTypeViewModel_Factory(
      Provider<ChangeCommunicationTypeUseCase> changeCommunicationTypeUseCaseProvider) {
    this.changeCommunicationTypeUseCaseProvider = changeCommunicationTypeUseCaseProvider;
  }

  @Override
  public ConnectionTypeViewModel get() {
    // The Provider is asked again on every call and the view model is always built with new, so
    // repeated get() calls never return the same view model.
    return newInstance(changeCommunicationTypeUseCaseProvider.get());
  }

  public static ConnectionTypeViewModel_Factory create(
      Provider<ChangeCommunicationTypeUseCase> changeCommunicationTypeUseCaseProvider) {
    return new ConnectionTypeViewModel_Factory(changeCommunicationTypeUseCaseProvider);
  }

  /**
   * Lets callers build the view model straight from a use case they already hold.
   */
  public static ConnectionTypeViewModel newInstance(
      ChangeCommunicationTypeUseCase changeCommunicationTypeUseCase) {
    return new ConnectionTypeViewModel(changeCommunicationTypeUseCase);
  }
}
