/*
 * Exposes KeyModule's class-name string as a Dagger factory. Both get and the static provide
 * return it after a null check, and create returns one lazily built shared factory.
 */
package ru.elrorel.npfalliance.android.presentation.home.support;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SupportRootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SupportRootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, because a non-nullable
    // provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(SupportRootViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SupportRootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportRootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
