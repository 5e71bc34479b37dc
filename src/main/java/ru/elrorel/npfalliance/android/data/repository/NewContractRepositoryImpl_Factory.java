/*
 * Supplies NewContractRepositoryImpl objects to Dagger. get() asks the stored AllianceApi provider
 * for an API and passes it to newInstance(), which calls the constructor. create() only wraps a
 * provider.
 */
package ru.elrorel.npfalliance.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class NewContractRepositoryImpl_Factory implements Factory<NewContractRepositoryImpl> {
  private final Provider<AllianceApi> apiProvider;

  public NewContractRepositoryImpl_Factory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NewContractRepositoryImpl get() {
    // No instance is kept between calls, so two get() calls yield two distinct repositories built
    // from whatever the provider returns.
    return newInstance(apiProvider.get());
  }

  public static NewContractRepositoryImpl_Factory create(Provider<AllianceApi> apiProvider) {
    return new NewContractRepositoryImpl_Factory(apiProvider);
  }

  public static NewContractRepositoryImpl newInstance(AllianceApi api) {
    return new NewContractRepositoryImpl(api);
  }
}
