package com.garvinex.freshpoint;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvinex.freshpoint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidushoujizhushou";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.18";
}
