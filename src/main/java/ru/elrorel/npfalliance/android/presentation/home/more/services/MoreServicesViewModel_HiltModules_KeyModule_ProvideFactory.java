/*
 * Hands the KeyModule class-name string to Dagger through one factory instance, which the holder
 * class creates lazily on the first call to create().
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the @Provides method returned null, checkNotNullFromProvides would throw a
    // NullPointerException here instead of returning it.
    return Preconditions.checkNotNullFromProvides(MoreServicesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
