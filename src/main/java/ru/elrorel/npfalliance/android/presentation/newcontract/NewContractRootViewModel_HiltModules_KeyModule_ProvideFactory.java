/*
 * Gives out the NewContractRootViewModel class-name key as a Dagger Factory. It sends each request
 * to KeyModule.provide and uses one shared stateless instance.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the @Provides method returns null, so only a non-null
    // key reaches the set.
    return Preconditions.checkNotNullFromProvides(NewContractRootViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
