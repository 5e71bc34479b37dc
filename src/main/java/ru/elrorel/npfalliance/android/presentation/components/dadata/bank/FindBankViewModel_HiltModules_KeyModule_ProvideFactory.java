/*
 * Provides the bank view-model key string to Dagger. get() and provide() both return KeyModule's
 * constant after a null check.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindBankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FindBankViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one factory held by InstanceHolder. The factory carries no state, so a single
    // shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from KeyModule.provide() would raise NullPointerException here.
    return Preconditions.checkNotNullFromProvides(FindBankViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FindBankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindBankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
