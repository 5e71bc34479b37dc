/*
 * Registers MoreRestorePasswordViewModel with Hilt. BindsModule puts the view model into a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings. The two literals must stay identical, or the set entry would name a key that has no map
 * entry.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreRestorePasswordViewModel_HiltModules {
  private MoreRestorePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel")
    public abstract ViewModel binds(MoreRestorePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel";
    }
  }
}
