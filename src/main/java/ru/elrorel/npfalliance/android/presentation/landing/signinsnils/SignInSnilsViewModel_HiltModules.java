/*
 * Adds SignInSnilsViewModel to two Dagger multibindings. BindsModule puts the view model into a
 * map of ViewModel, keyed by its fully qualified class name. KeyModule adds that same name to a
 * set of strings.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInSnilsViewModel_HiltModules {
  private SignInSnilsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel")
    public abstract ViewModel binds(SignInSnilsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel";
    }
  }
}
