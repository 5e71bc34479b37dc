/*
 * Exposes the KeyModule class-name string to Dagger via one factory instance, which the holder
 * class creates the first time create() is called.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides turns a null result from the @Provides method into a
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(NewPetitionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
