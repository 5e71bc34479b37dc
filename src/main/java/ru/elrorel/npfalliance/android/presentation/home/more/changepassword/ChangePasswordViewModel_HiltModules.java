/*
 * Registers ChangePasswordViewModel with Hilt's view-model lookup: BindsModule puts the instance
 * into a String-to-ViewModel map, and KeyModule adds the same fully qualified class name to a
 * String set.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel")
    public abstract ViewModel binds(ChangePasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey above so that the set entry and the map entry name
      // the same class.
      return "ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel";
    }
  }
}
