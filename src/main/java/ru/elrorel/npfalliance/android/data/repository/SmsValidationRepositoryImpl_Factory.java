/*
 * Makes SmsValidationRepositoryImpl objects for Dagger. The stored provider yields the AllianceApi
 * each time get() runs, and newInstance() performs the construction, so both paths build the
 * repository identically.
 */
package ru.elrorel.npfalliance.android.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class SmsValidationRepositoryImpl_Factory implements Factory<SmsValidationRepositoryImpl> {
  private final Provider<AllianceApi> apiProvider;

  public SmsValidationRepositoryImpl_Factory(Provider<AllianceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SmsValidationRepositoryImpl get() {
    // Every call constructs a new repository, so any state the repository keeps is not shared
    // between separate get() results.
    return newInstance(apiProvider.get());
  }

  public static SmsValidationRepositoryImpl_Factory create(Provider<AllianceApi> apiProvider) {
    return new SmsValidationRepositoryImpl_Factory(apiProvider);
  }

  public static SmsValidationRepositoryImpl newInstance(AllianceApi api) {
    return new SmsValidationRepositoryImpl(api);
  }
}
