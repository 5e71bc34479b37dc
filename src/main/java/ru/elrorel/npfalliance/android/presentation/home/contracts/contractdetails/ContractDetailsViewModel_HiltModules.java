/*
 * Registers ContractDetailsViewModel with Dagger multibindings using its fully qualified class
 * name as the key. BindsModule places the view model into a map of ViewModel under that key, and
 * KeyModule contributes the same name to a set of strings.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContractDetailsViewModel_HiltModules {
  private ContractDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal KeyModule's string character for character, or a lookup by the set
     * entry will miss the map entry.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel")
    public abstract ViewModel binds(ContractDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel";
    }
  }
}
