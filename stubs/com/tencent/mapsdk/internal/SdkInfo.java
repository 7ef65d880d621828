// Stand-in for the Tencent map SDK's internal SdkInfo (a renderer's): the SDK's build facts. Written from its callers.
package com.tencent.mapsdk.internal;

public final class SdkInfo {
    /** The distribution channel of this build. */
    public static final String TENCENT_MAP_SDK_CHANNEL = "";

    private SdkInfo() {
    }
}
