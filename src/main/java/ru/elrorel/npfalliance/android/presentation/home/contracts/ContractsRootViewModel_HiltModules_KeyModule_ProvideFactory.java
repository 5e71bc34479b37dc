/*
 * Wraps KeyModule.provide as a Dagger Factory of String that returns the contracts root view
 * model's class-name key. create hands out a single shared instance from InstanceHolder, which the
 * JVM initializes on first use.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of returning null if the provides method ever yields null, so the key set
    // never holds a null.
    return Preconditions.checkNotNullFromProvides(ContractsRootViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
