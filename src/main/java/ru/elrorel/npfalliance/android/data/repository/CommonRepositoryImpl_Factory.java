/*
 * Builds CommonRepositoryImpl objects for Dagger from an AllianceApi. get() pulls the API from the
 * stored provider, and newInstance() builds straight from an API the caller already holds.
 */
package ru.elrorel.npfalliance.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
  private final Provider<AllianceApi> apiProvider;

  public CommonRepositoryImpl_Factory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommonRepositoryImpl get() {
    // The API is fetched from the provider on every call, and newInstance uses new, so each get()
    // returns a fresh repository.
    return newInstance(apiProvider.get());
  }

  public static CommonRepositoryImpl_Factory create(Provider<AllianceApi> apiProvider) {
    return new CommonRepositoryImpl_Factory(apiProvider);
  }

  public static CommonRepositoryImpl newInstance(AllianceApi api) {
    return new CommonRepositoryImpl(api);
  }
}
