/*
 * Adds NewContractRootViewModel to Dagger multibindings. BindsModule puts it into a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a string
 * set.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewContractRootViewModel_HiltModules {
  private NewContractRootViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel")
    public abstract ViewModel binds(NewContractRootViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel";
    }
  }
}
