/*
 * Supplies the AllianceApi to Dagger by delegating to AppModule.INSTANCE.provideAllianceApi(). The
 * factory has no fields, so create() always returns the single instance kept in InstanceHolder.
 */
package ru.elrorel.npfalliance.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;

public final class AppModule_ProvideAllianceApiFactory implements Factory<AllianceApi> {
  @Override
  public AllianceApi get() {
    return provideAllianceApi();
  }

  public static AppModule_ProvideAllianceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllianceApi provideAllianceApi() {
    // checkNotNullFromProvides throws if the module returns null, instead of passing null to
    // dependents.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAllianceApi());
  }

  /**
   * The nested holder defers creating the shared factory until create() first reads INSTANCE. It
   * relies on the JVM's lazy, thread-safe class initialisation.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAllianceApiFactory INSTANCE = new AppModule_ProvideAllianceApiFactory();
  }
}
