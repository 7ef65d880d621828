package com.tencent.easyearn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.easyearn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basic";
  public static final int VERSION_CODE = 32704008;
  public static final String VERSION_NAME = "3.27.4";
  public static final boolean API_DEBUG = false;
  public static final String APP_VERSION = "32704008";
  public static final String GIT_BRANCH = "unknown";
  public static final String HEAD_HASH = "unknown";
  public static final String QAPM_UUID = "YOUR_QAPM_UUID";
}
