/*
 * Builds MoreRemoveAccountViewModel objects for Dagger from one stored Provider of
 * RemoveAccountUseCase. get() resolves the Provider and passes the result to newInstance, and
 * create() is the static way to build the factory.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.removeaccount;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.RemoveAccountUseCase;

public final class MoreRemoveAccountViewModel_Factory implements Factory<MoreRemoveAccountViewModel> {
  private final Provider<RemoveAccountUseCase> removeAccountUseCaseProvider;

  public MoreRemoveAccountViewModel_Factory(
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider) {
    this.removeAccountUseCaseProvider = removeAccountUseCaseProvider;
  }

  @Override
  public MoreRemoveAccountViewModel get() {
    // The Provider is asked on every call and the view model is built with new, so each get()
    // returns a separate view model.
    return newInstance(removeAccountUseCaseProvider.get());
  }

  public static MoreRemoveAccountViewModel_Factory create(
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider) {
    return new MoreRemoveAccountViewModel_Factory(removeAccountUseCaseProvider);
  }

  /**
   * Builds the view model from a use case that is already resolved, without going through a
   * Provider.
   */
  public static MoreRemoveAccountViewModel newInstance(
      RemoveAccountUseCase removeAccountUseCase) {
    return new MoreRemoveAccountViewModel(removeAccountUseCase);
  }
}
