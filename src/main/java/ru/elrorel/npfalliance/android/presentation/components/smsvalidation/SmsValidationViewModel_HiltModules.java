/*
 * Registers SmsValidationViewModel with Hilt through two Dagger modules: one adds it to a
 * string-keyed map of ViewModel bindings, the other adds the same key to a string set.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SmsValidationViewModel_HiltModules {
  private SmsValidationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, otherwise the set entry and the map
     * binding name different keys.
     */
    @Binds
    @IntoMap
    @StringKey("ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel")
    public abstract ViewModel binds(SmsValidationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel";
    }
  }
}
