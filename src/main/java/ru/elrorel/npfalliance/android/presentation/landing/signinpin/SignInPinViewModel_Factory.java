/*
 * Supplies SignInPinViewModel to Dagger with no dependencies. Each get() or newInstance() builds a
 * new ViewModel, and create() reuses a single factory.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin;

import dagger.internal.Factory;

public final class SignInPinViewModel_Factory implements Factory<SignInPinViewModel> {
  @Override
  public SignInPinViewModel get() {
    return newInstance();
  }

  public static SignInPinViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignInPinViewModel newInstance() {
    return new SignInPinViewModel();
  }

  /**
   * The holder is loaded on the first create() call, which builds INSTANCE exactly once.
   */
  private static final class InstanceHolder {
    private static final SignInPinViewModel_Factory INSTANCE = new SignInPinViewModel_Factory();
  }
}
