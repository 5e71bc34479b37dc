/*
 * Registers ClaimsViewModel with Hilt. KeyModule contributes the view model's fully qualified
 * class name to a string set, and BindsModule binds the instance into a ViewModel map keyed by
 * that name.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClaimsViewModel_HiltModules {
  private ClaimsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name must stay identical to the StringKey on binds so that the set entry and the map
      // entry point at the same view model.
      return "ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel")
    public abstract ViewModel binds(ClaimsViewModel vm);
  }
}
