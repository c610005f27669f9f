package com.lorlanex.android.tiku;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.tiku.selfstudy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_NAME = "selfstudyOfficial";
  public static final int VERSION_CODE = 2879;
  public static final String VERSION_NAME = "5.4.6";
  public static final String PRODUCT_FLAVOR = "selfstudy";
  public static final String CHANNEL = "official";
  public static final boolean ANALYTICS_ENABLED = true;
  public static final boolean CRASH_REPORT_ENABLED = false;
  public static final String ANALYTICS_URL = "https://api.sc.example/sa?project=production";
  public static final String ANALYTICS_HOST = "uagent.example";
}
