/*
 * Wraps the RestorePasswordViewModel key from KeyModule as a Dagger Factory<String>. create()
 * returns one lazily built shared instance, and get() defers to the static provide().
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with NullPointerException if the module method returns null, so the key set never
    // receives null.
    return Preconditions.checkNotNullFromProvides(RestorePasswordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
