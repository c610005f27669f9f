package com.zaltenex.hqlivemetrics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaltenex.hqlivemetrics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1048;
  public static final String VERSION_NAME = "1.1.6-1048";
}
