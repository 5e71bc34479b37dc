/*
 * Provides NewContractRepository to Dagger by forwarding an AllianceApi, read from the provider at
 * get() time, to AppModule.INSTANCE.provideNewContractRepository(). The static
 * provideNewContractRepository() applies a non-null check to the module's result, so get() and
 * direct callers behave alike.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository;

public final class AppModule_ProvideNewContractRepositoryFactory implements Factory<NewContractRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvideNewContractRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NewContractRepository get() {
    // The API is resolved only when a repository is requested, not when the factory is built in
    // create().
    return provideNewContractRepository(apiProvider.get());
  }

  public static AppModule_ProvideNewContractRepositoryFactory create(
      Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvideNewContractRepositoryFactory(apiProvider);
  }

  public static NewContractRepository provideNewContractRepository(AllianceApi api) {
    // If the module method returns null, checkNotNullFromProvides throws here, so callers never
    // receive a null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNewContractRepository(api));
  }
}
