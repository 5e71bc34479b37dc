/*
 * Gives out the SignUpEsiaViewModel key string as a Dagger Factory. Each call goes to
 * KeyModule.provide, and the factory itself is one shared instance.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This throws rather than return null if KeyModule.provide ever gives null, so the key set
    // never holds null.
    return Preconditions.checkNotNullFromProvides(SignUpEsiaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class makes Java create this instance on first use, when create() is first
     * called.
     */
    private static final SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
