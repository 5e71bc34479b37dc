/*
 * Gives Dagger, through Factory<String>, the string from
 * ClaimViewModel_HiltModules.KeyModule.provide(). get() and the static provide() both pass it
 * through Preconditions.checkNotNullFromProvides, which throws on null. create() returns one
 * lazily built shared instance.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClaimViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ClaimViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ClaimViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClaimViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
