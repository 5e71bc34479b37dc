/*
 * Registers SignInPinViewModel with Hilt. KeyModule contributes the ViewModel's fully qualified
 * class name to a string set. BindsModule maps that name to the ViewModel in a ViewModel map.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInPinViewModel_HiltModules {
  private SignInPinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey in BindsModule for the same ViewModel.
      return "ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the concrete SignInPinViewModel under the ViewModel supertype, with no provider method.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel")
    public abstract ViewModel binds(SignInPinViewModel vm);
  }
}
