/*
 * Dagger factory for ValidateSecondNameUseCase. It holds no state, so a single factory serves all
 * callers, while each get() still yields a new use case.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate;

import dagger.internal.Factory;

public final class ValidateSecondNameUseCase_Factory implements Factory<ValidateSecondNameUseCase> {
  @Override
  public ValidateSecondNameUseCase get() {
    return newInstance();
  }

  public static ValidateSecondNameUseCase_Factory create() {
    // Holder-class idiom: the JVM initializes INSTANCE once, on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static ValidateSecondNameUseCase newInstance() {
    return new ValidateSecondNameUseCase();
  }

  private static final class InstanceHolder {
    private static final ValidateSecondNameUseCase_Factory INSTANCE = new ValidateSecondNameUseCase_Factory();
  }
}
