/*
 * Registers SupportRootViewModel with Hilt's view model lookup. KeyModule adds the view model's
 * fully qualified class name to a string set, and BindsModule puts the injected instance into a
 * ViewModel map under that same name.
 */
package ru.elrorel.npfalliance.android.presentation.home.support;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SupportRootViewModel_HiltModules {
  private SupportRootViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the StringKey on binds exactly, or the set entry and the map entry
      // would name different keys.
      return "ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel")
    public abstract ViewModel binds(SupportRootViewModel vm);
  }
}
