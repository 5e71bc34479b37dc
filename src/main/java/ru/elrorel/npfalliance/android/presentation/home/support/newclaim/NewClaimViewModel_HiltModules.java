/*
 * Registers NewClaimViewModel with Hilt. KeyModule adds the view model's fully qualified class
 * name to a string set, and BindsModule places the injected instance in a ViewModel map under that
 * same name.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewClaimViewModel_HiltModules {
  private NewClaimViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This name must match the StringKey on binds exactly, or the set entry and the map entry
      // would name different view models.
      return "ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel")
    public abstract ViewModel binds(NewClaimViewModel vm);
  }
}
