/*
 * Supplies the select-contract view-model key string from KeyModule.provide as a Dagger factory.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectContractViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectContractViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException instead of returning a null key.
    return Preconditions.checkNotNullFromProvides(SelectContractViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder idiom creates this lazily on the first create(), and JVM class initialisation
     * makes that thread-safe. The factory has no state, so one instance is shared.
     */
    private static final SelectContractViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectContractViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
