/*
 * Supplies ValidateSecondNameBirthUseCase objects to Dagger. The use case takes no dependencies,
 * so each get() call builds a fresh one through newInstance().
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate;

import dagger.internal.Factory;

public final class ValidateSecondNameBirthUseCase_Factory implements Factory<ValidateSecondNameBirthUseCase> {
  @Override
  public ValidateSecondNameBirthUseCase get() {
    return newInstance();
  }

  public static ValidateSecondNameBirthUseCase_Factory create() {
    // One shared factory is returned. The nested holder class postpones creating it until the
    // first call.
    return InstanceHolder.INSTANCE;
  }

  public static ValidateSecondNameBirthUseCase newInstance() {
    return new ValidateSecondNameBirthUseCase();
  }

  private static final class InstanceHolder {
    private static final ValidateSecondNameBirthUseCase_Factory INSTANCE = new ValidateSecondNameBirthUseCase_Factory();
  }
}
