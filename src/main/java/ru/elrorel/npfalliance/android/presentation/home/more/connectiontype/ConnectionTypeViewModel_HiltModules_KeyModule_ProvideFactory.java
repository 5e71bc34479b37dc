/*
 * Supplies the ConnectionTypeViewModel key string that KeyModule provides. create() returns one
 * shared stateless instance, and get() and provide() both pass KeyModule.provide() through
 * checkNotNullFromProvides before returning it.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectionTypeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Relies on JVM class initialisation: INSTANCE is built once, on the first create(), and is
   * thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
