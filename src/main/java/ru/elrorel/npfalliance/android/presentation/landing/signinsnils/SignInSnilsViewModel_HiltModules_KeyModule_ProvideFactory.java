/*
 * Gives out the SignInSnilsViewModel class-name key through Dagger's Factory interface. Calls go
 * to KeyModule.provide, and create() returns one shared instance that holds no state.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null key never gets
    // into the string set.
    return Preconditions.checkNotNullFromProvides(SignInSnilsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
