/*
 * Registers SignInEsiaViewModel with Hilt through two Dagger modules. KeyModule adds the
 * ViewModel's class name to a set of strings. BindsModule puts the ViewModel into a ViewModel map
 * keyed by the same name.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInEsiaViewModel_HiltModules {
  private SignInEsiaViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this equal to the @StringKey in BindsModule; both strings name this ViewModel.
      return "ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete ViewModel to its ViewModel supertype inside the map.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel")
    public abstract ViewModel binds(SignInEsiaViewModel vm);
  }
}
