/*
 * Registers NotificationsViewModel with Hilt's view-model lookup: BindsModule maps the fully
 * qualified class name to the instance as a ViewModel, and KeyModule contributes that same name to
 * a String set.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel")
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey above so that the set entry and the map entry name the same
      // class.
      return "ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel";
    }
  }
}
