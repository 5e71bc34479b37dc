/*
 * Dagger factory for ValidateSnilsUseCase. create() hands out one shared factory, and each get()
 * constructs a new use case that has no dependencies.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate;

import dagger.internal.Factory;

public final class ValidateSnilsUseCase_Factory implements Factory<ValidateSnilsUseCase> {
  @Override
  public ValidateSnilsUseCase get() {
    return newInstance();
  }

  public static ValidateSnilsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidateSnilsUseCase newInstance() {
    return new ValidateSnilsUseCase();
  }

  /**
   * Loaded only when create() first touches it, so the factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final ValidateSnilsUseCase_Factory INSTANCE = new ValidateSnilsUseCase_Factory();
  }
}
