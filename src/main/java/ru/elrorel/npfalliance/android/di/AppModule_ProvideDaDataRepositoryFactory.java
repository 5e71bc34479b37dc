/*
 * Makes the DaDataRepository available to Dagger through AppModule. Each get() reads an
 * AllianceApi from the provider and passes it to AppModule.INSTANCE.provideDaDataRepository(). The
 * result is checked for null before it is returned. create() only wraps the provider.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository;

public final class AppModule_ProvideDaDataRepositoryFactory implements Factory<DaDataRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvideDaDataRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DaDataRepository get() {
    // No result is cached here. Whether repeated calls return the same repository depends solely
    // on the module method.
    return provideDaDataRepository(apiProvider.get());
  }

  public static AppModule_ProvideDaDataRepositoryFactory create(Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvideDaDataRepositoryFactory(apiProvider);
  }

  public static DaDataRepository provideDaDataRepository(AllianceApi api) {
    // The non-null check makes a null from the module fail at this call instead of inside a
    // dependent.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDaDataRepository(api));
  }
}
