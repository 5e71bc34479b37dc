/*
 * Wraps KeyModule.provide() from SignInEsiaViewModel_HiltModules as a Dagger Factory<String>.
 * get() on the shared instance returned by create() and the static provide() yield the same key.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module returns null, rather than passing null into the
    // key set.
    return Preconditions.checkNotNullFromProvides(SignInEsiaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
