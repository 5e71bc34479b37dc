/*
 * Wraps the address view-model key as a stateless Factory of String, shared through a lazily
 * created singleton.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FindAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null key at provision time with NullPointerException instead of letting null enter
    // the set.
    return Preconditions.checkNotNullFromProvides(FindAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FindAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
