/*
 * Binds SmsValidationRepository for Dagger. get() reads an AllianceApi from the provider and
 * forwards it to AppModule.INSTANCE.provideSmsValidationRepository(). The static method returns
 * the result only after a non-null check, so a null repository never leaves this factory.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository;

public final class AppModule_ProvideSmsValidationRepositoryFactory implements Factory<SmsValidationRepository> {
  private final Provider<AllianceApi> apiProvider;

  public AppModule_ProvideSmsValidationRepositoryFactory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SmsValidationRepository get() {
    // The API is looked up per call through the provider. This factory keeps nothing beyond that
    // provider reference.
    return provideSmsValidationRepository(apiProvider.get());
  }

  public static AppModule_ProvideSmsValidationRepositoryFactory create(
      Provider<AllianceApi> apiProvider) {
    return new AppModule_ProvideSmsValidationRepositoryFactory(apiProvider);
  }

  public static SmsValidationRepository provideSmsValidationRepository(AllianceApi api) {
    // checkNotNullFromProvides rejects a null module result with an exception at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSmsValidationRepository(api));
  }
}
