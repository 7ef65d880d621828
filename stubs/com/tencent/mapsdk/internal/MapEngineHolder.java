// Stand-in for the Tencent map SDK's internal MapEngineHolder (a renderer's): holds the engine host a worker thread reaches. Written from its callers.
package com.tencent.mapsdk.internal;

public class MapEngineHolder {
    public volatile MapNativeHost nativeHost;
}
