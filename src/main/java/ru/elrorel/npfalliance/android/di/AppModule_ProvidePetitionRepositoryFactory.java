/*
 * Supplies PetitionRepository through Dagger. get() fetches an AllianceApi from the stored
 * provider and passes it to AppModule.INSTANCE.providePetitionRepository(). The static method then
 * checks the returned repository for null. create() builds a factory around the given provider
 * without touching the API.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository;

public final class AppModule_ProvidePetitionRepositoryFactory implements Factory<PetitionRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvidePetitionRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PetitionRepository get() {
    // The provider is called on every get(), so no API or repository is retained by this factory
    // between calls.
    return providePetitionRepository(apiProvider.get());
  }

  public static AppModule_ProvidePetitionRepositoryFactory create(
      Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvidePetitionRepositoryFactory(apiProvider);
  }

  public static PetitionRepository providePetitionRepository(AllianceApi api) {
    // A null from the module raises an exception right away rather than reaching code that uses
    // the repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePetitionRepository(api));
  }
}
