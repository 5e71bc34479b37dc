/*
 * Supplies SupportRootViewModel instances to Dagger. The view model takes no dependencies, so one
 * shared factory serves every request, and each get call builds a new view model.
 */
package ru.elrorel.npfalliance.android.presentation.home.support;

import dagger.internal.Factory;

public final class SupportRootViewModel_Factory implements Factory<SupportRootViewModel> {
  @Override
  public SupportRootViewModel get() {
    return newInstance();
  }

  public static SupportRootViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportRootViewModel newInstance() {
    return new SupportRootViewModel();
  }

  /**
   * The holder class creates the single factory the first time create reads it, relying on the
   * JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final SupportRootViewModel_Factory INSTANCE = new SupportRootViewModel_Factory();
  }
}
