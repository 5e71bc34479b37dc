/*
 * Supplies the MoreRemoveAccountViewModel key string that KeyModule provides. create() returns a
 * single shared instance, since the factory keeps no state, and get() and provide() both return
 * KeyModule's string after checkNotNullFromProvides.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.removeaccount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoreRemoveAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder means INSTANCE is built only when create() first reads it, and JVM class
   * initialisation guarantees that happens once, even across threads.
   */
  private static final class InstanceHolder {
    private static final MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
