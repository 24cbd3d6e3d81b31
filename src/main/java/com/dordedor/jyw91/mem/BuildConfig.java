package com.dordedor.jyw91.mem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dordedor.jyw91.mem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wx";
  public static final int VERSION_CODE = 1011208;
  public static final String VERSION_NAME = "1.1.1208";
  // Fields from build type: release
  public static final int API_BASE_URL_TYPE = 0;
}
