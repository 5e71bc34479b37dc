/*
 * Exposes KeyModule's class-name string as a Dagger factory. Both get and the static provide
 * return it after a null check, and create returns one lazily built shared factory.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewClaimViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewClaimViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, because a non-nullable
    // provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(NewClaimViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewClaimViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewClaimViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
