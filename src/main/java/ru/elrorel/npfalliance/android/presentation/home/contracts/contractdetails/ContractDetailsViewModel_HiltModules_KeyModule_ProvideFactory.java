/*
 * Exposes KeyModule.provide as a Dagger Factory of String, returning the contract details view
 * model's class-name key. create always returns the one instance that InstanceHolder creates when
 * the JVM first loads it.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides fails fast if the provides method returns null, keeping null out of
    // the key set.
    return Preconditions.checkNotNullFromProvides(ContractDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
