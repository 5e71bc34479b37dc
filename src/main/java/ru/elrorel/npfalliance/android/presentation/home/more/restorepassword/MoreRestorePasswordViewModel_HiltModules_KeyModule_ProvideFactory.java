/*
 * Supplies the KeyModule class-name string to Dagger through one shared factory instance. The
 * holder class creates that instance the first time create() runs.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null,
    // rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(MoreRestorePasswordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
