/*
 * Registers ChatItemViewModel with Hilt's view-model lookup. BindsModule puts it into a ViewModel
 * map keyed by class name, and KeyModule adds that same name to a set of strings.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatItemViewModel_HiltModules {
  private ChatItemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string matches the one KeyModule contributes, and the two must stay identical.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel")
    public abstract ViewModel binds(ChatItemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel";
    }
  }
}
