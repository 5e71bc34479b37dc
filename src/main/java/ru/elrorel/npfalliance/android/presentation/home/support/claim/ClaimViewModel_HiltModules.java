/*
 * Registers ClaimViewModel with Hilt. KeyModule adds the view model's fully qualified class name
 * to a string set, and BindsModule maps the injected instance to that same name in a ViewModel
 * map.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClaimViewModel_HiltModules {
  private ClaimViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name must match the StringKey on binds character for character, or the set entry and
      // the map entry would not correspond.
      return "ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel")
    public abstract ViewModel binds(ClaimViewModel vm);
  }
}
