/*
 * Exposes KeyModule's class-name string as a Dagger Factory, so it can be collected into the set
 * of view-model keys.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the provides method returns null, so
    // the key is never null.
    return Preconditions.checkNotNullFromProvides(ChatItemViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChatItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
