/*
 * Registers ChatViewModel with Hilt. KeyModule contributes the view model's fully qualified class
 * name to a string set, and BindsModule binds the instance into a ViewModel map under the same
 * name.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name must stay identical to the StringKey on binds so that the set entry and the map
      // entry refer to one view model.
      return "ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel vm);
  }
}
