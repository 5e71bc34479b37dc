/*
 * Supplies the SmsValidationViewModel key string from KeyModule as a Dagger Factory through one
 * shared instance.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if KeyModule.provide returns null, so a
   * null key never enters the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SmsValidationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class defers creating INSTANCE until create first runs, and JVM class initialisation
   * creates it once.
   */
  private static final class InstanceHolder {
    private static final SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
