/*
 * Registers TransactionsViewModel with Dagger multibindings keyed by its fully qualified class
 * name. BindsModule adds the view model to a map of ViewModel under that name, and KeyModule adds
 * the same name to a set of strings.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransactionsViewModel_HiltModules {
  private TransactionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to KeyModule's returned string, or a lookup by that string
     * finds no map entry.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel")
    public abstract ViewModel binds(TransactionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel";
    }
  }
}
