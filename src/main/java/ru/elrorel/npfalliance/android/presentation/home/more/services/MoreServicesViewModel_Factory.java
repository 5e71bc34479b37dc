/*
 * Creates MoreServicesViewModel, which takes no dependencies, so a single stateless factory is
 * shared and each get() builds a new instance.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services;

import dagger.internal.Factory;

public final class MoreServicesViewModel_Factory implements Factory<MoreServicesViewModel> {
  @Override
  public MoreServicesViewModel get() {
    return newInstance();
  }

  public static MoreServicesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoreServicesViewModel newInstance() {
    return new MoreServicesViewModel();
  }

  /**
   * The JVM initializes this field once, when create() first touches the holder class.
   */
  private static final class InstanceHolder {
    private static final MoreServicesViewModel_Factory INSTANCE = new MoreServicesViewModel_Factory();
  }
}
