/*
 * Lets Dagger obtain ValidateSnilsPhotoUseCase objects. get() delegates to newInstance(), which
 * calls the no-argument constructor every time, so nothing is cached.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate;

import dagger.internal.Factory;

public final class ValidateSnilsPhotoUseCase_Factory implements Factory<ValidateSnilsPhotoUseCase> {
  @Override
  public ValidateSnilsPhotoUseCase get() {
    return newInstance();
  }

  public static ValidateSnilsPhotoUseCase_Factory create() {
    // Returns the lazily created singleton factory from InstanceHolder rather than allocating one
    // per call.
    return InstanceHolder.INSTANCE;
  }

  public static ValidateSnilsPhotoUseCase newInstance() {
    return new ValidateSnilsPhotoUseCase();
  }

  private static final class InstanceHolder {
    private static final ValidateSnilsPhotoUseCase_Factory INSTANCE = new ValidateSnilsPhotoUseCase_Factory();
  }
}
