package sg.bigo.lorlelia_video;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sg.bigo.lorlelia_video";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1872;
  public static final String VERSION_NAME = "1.7.3.1";
}
