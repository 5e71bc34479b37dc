/*
 * Registers NewContractFormViewModel in a Dagger graph. KeyModule adds the class's fully qualified
 * name to a string set, and BindsModule maps that same name to the view model in a ViewModel map.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewContractFormViewModel_HiltModules {
  private NewContractFormViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly; renaming or moving the class means changing
      // both.
      return "ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel")
    public abstract ViewModel binds(NewContractFormViewModel vm);
  }
}
