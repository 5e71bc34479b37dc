/*
 * Produces PetitionRepositoryImpl instances for Dagger by reading an AllianceApi from a provider
 * at get() time. newInstance() offers the same construction to code that already holds an API.
 */
package ru.elrorel.npfalliance.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class PetitionRepositoryImpl_Factory implements Factory<PetitionRepositoryImpl> {
  private final Provider<AllianceApi> apiProvider;

  public PetitionRepositoryImpl_Factory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PetitionRepositoryImpl get() {
    // The provider is consulted lazily here, not in the constructor, so the API is only obtained
    // when a repository is actually requested.
    return newInstance(apiProvider.get());
  }

  public static PetitionRepositoryImpl_Factory create(Provider<AllianceApi> apiProvider) {
    return new PetitionRepositoryImpl_Factory(apiProvider);
  }

  public static PetitionRepositoryImpl newInstance(AllianceApi api) {
    return new PetitionRepositoryImpl(api);
  }
}
