package com.prirorio.lottery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prirorio.ctscratchguide";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ct";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "2.76";
}
