/*
 * Wraps KeyModule.provide() from CreatePinViewModel_HiltModules as a Dagger Factory<String>. The
 * key can be read through get() on the shared instance from create(), or through the static
 * provide().
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreatePinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreatePinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null, instead of passing null into
    // the key set.
    return Preconditions.checkNotNullFromProvides(CreatePinViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreatePinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
