package com.tencent.mapsdk.internal;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.tencent.mapsdk.vector";

    public static final String BUILD_TYPE = "release";

    public static final String COMMIT_HASH = "18c8cd09";

    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "5.2.1";
}
