package ru.elrorel.npfalliance.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.elrorel.npfalliance.android";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 73;

  public static final String VERSION_NAME = "3.6.1.1";
}
