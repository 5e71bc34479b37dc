/*
 * Wires an AuthenticationRepository into Dagger. get() pulls an AllianceApi from the stored
 * provider and hands it to AppModule.INSTANCE.provideAuthenticationRepository(), rejecting a null
 * result. The static provideAuthenticationRepository() performs the same steps for a caller that
 * already holds the API.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository;

public final class AppModule_ProvideAuthenticationRepositoryFactory implements Factory<AuthenticationRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvideAuthenticationRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthenticationRepository get() {
    // The provider is read on each call, so the repository receives whatever API instance the
    // provider's scoping yields at that moment.
    return provideAuthenticationRepository(apiProvider.get());
  }

  public static AppModule_ProvideAuthenticationRepositoryFactory create(
      Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvideAuthenticationRepositoryFactory(apiProvider);
  }

  public static AuthenticationRepository provideAuthenticationRepository(AllianceApi api) {
    // A null returned by the module method fails here with NullPointerException rather than later
    // at a use site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthenticationRepository(api));
  }
}
