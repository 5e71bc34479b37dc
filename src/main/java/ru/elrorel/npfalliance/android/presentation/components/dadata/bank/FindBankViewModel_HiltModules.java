/*
 * Makes FindBankViewModel available through Hilt. BindsModule maps its class name to the view
 * model in the ViewModel multibinding map, and KeyModule adds the same name to the key set.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FindBankViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only groups the two nested
   * modules.
   */
  private FindBankViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel")
    public abstract ViewModel binds(FindBankViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the StringKey on binds, so renaming the class requires updating
      // both.
      return "ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel";
    }
  }
}
