// Stand-in for the Tencent map SDK's TencentMapInitializer: remembers the privacy consent. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

public final class TencentMapInitializer {
    private static volatile boolean sAgreePrivacy;

    private TencentMapInitializer() {
    }

    /**
     * The flag is only stored and never read, so nothing here waits for consent, unlike the SDK,
     * which needs it set before a map works.
     */
    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }
}
