/*
 * Creates DaDataRepositoryImpl instances for Dagger. The AllianceApi comes from a provider read
 * inside get(), and create() and newInstance() give the factory and the repository directly.
 */
package ru.elrorel.npfalliance.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class DaDataRepositoryImpl_Factory implements Factory<DaDataRepositoryImpl> {
  private final Provider<AllianceApi> apiProvider;

  public DaDataRepositoryImpl_Factory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DaDataRepositoryImpl get() {
    // A fresh provider lookup and a new repository object are made on every get() call. Nothing is
    // cached here.
    return newInstance(apiProvider.get());
  }

  public static DaDataRepositoryImpl_Factory create(Provider<AllianceApi> apiProvider) {
    return new DaDataRepositoryImpl_Factory(apiProvider);
  }

  public static DaDataRepositoryImpl newInstance(AllianceApi api) {
    return new DaDataRepositoryImpl(api);
  }
}
