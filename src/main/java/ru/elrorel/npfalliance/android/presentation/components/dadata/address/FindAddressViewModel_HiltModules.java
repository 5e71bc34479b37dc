/*
 * Binds FindAddressViewModel into Hilt's string-keyed ViewModel map and contributes its fully
 * qualified class name to the matching key set.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FindAddressViewModel_HiltModules {
  private FindAddressViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binds method needs no body, because Dagger uses the parameter type as the implementation
     * for this map entry.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel")
    public abstract ViewModel binds(FindAddressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey above, since the set entry and the map key refer to
      // the same view model.
      return "ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel";
    }
  }
}
