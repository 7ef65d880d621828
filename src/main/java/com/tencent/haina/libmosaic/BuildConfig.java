package com.tencent.haina.libmosaic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.haina.libmosaic";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "phone";
  public static final String MODEL_TYPE = "PHONE";
  public static final String VERSION_NAME = "1.1.0A";
  public static final String VERSION_NAME_SUFFIX = "-Dev";
}
