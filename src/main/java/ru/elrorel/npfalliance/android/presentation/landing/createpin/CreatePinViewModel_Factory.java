/*
 * Supplies CreatePinViewModel to Dagger without any dependencies: get() and newInstance() each
 * build a fresh ViewModel, and create() returns one shared factory.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin;

import dagger.internal.Factory;

public final class CreatePinViewModel_Factory implements Factory<CreatePinViewModel> {
  @Override
  public CreatePinViewModel get() {
    return newInstance();
  }

  public static CreatePinViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreatePinViewModel newInstance() {
    return new CreatePinViewModel();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final CreatePinViewModel_Factory INSTANCE = new CreatePinViewModel_Factory();
  }
}
