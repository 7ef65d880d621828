// Stand-in for the Tencent fusion location SDK's TencentFusionLocHandler: the two native handles route matching returns. Written from its callers.
package com.tencent.map.fusionlocation.model;

public class TencentFusionLocHandler {
    private final long fusionLocationEngineHandler;
    private final long secondHandler;

    public TencentFusionLocHandler(long fusionLocationEngineHandler, long secondHandler) {
        this.fusionLocationEngineHandler = fusionLocationEngineHandler;
        this.secondHandler = secondHandler;
    }

    public long getFusionLocationEngineHandler() {
        return fusionLocationEngineHandler;
    }
}
