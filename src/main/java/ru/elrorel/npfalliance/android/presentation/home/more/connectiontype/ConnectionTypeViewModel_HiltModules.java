/*
 * Registers ConnectionTypeViewModel with Hilt's view-model lookup: BindsModule maps the fully
 * qualified class name to the instance as a ViewModel, and KeyModule adds that same name to a
 * String set.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConnectionTypeViewModel_HiltModules {
  private ConnectionTypeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel")
    public abstract ViewModel binds(ConnectionTypeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey above character for character, so that the set entry and the map
      // entry refer to the same class.
      return "ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel";
    }
  }
}
