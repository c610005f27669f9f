package com.lorlanex.android.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorlanex.android.push";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1054;
  public static final String VERSION_NAME = "1.0";
  /**
    * @deprecated Use "applicationId" instead.
    */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.lorlanex.android.push";
}
