/*
 * Hooks MoreServicesViewModel into Hilt. BindsModule adds the view model to a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule contributes that same name to a set of
 * strings. Both literals must match exactly, because the set and the map are tied together only by
 * that string.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreServicesViewModel_HiltModules {
  private MoreServicesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel")
    public abstract ViewModel binds(MoreServicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel";
    }
  }
}
