/*
 * Exposes the CommonRepository binding to Dagger. get() obtains an AllianceApi from the provider
 * and calls AppModule.INSTANCE.provideCommonRepository() with it. The static method wraps that
 * call in a non-null check so a null module result stops at this point.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository;

public final class AppModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvideCommonRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommonRepository get() {
    // Delegates to the static method below, so both the instance path and direct callers share the
    // same null check.
    return provideCommonRepository(apiProvider.get());
  }

  public static AppModule_ProvideCommonRepositoryFactory create(Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvideCommonRepositoryFactory(apiProvider);
  }

  public static CommonRepository provideCommonRepository(AllianceApi api) {
    // checkNotNullFromProvides turns a null return from the module into an immediate exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCommonRepository(api));
  }
}
