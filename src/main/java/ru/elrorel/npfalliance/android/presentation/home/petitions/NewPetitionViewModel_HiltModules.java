/*
 * Registers NewPetitionViewModel with Hilt. BindsModule places the view model in a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds the same name to a set of
 * strings. The two literals must be kept identical, since that string is the only link between the
 * set and the map.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewPetitionViewModel_HiltModules {
  private NewPetitionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel")
    public abstract ViewModel binds(NewPetitionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel";
    }
  }
}
