// Stand-in for the Tencent map SDK's VectorMap (a renderer's map object). There is no engine behind
// the stand-in, so the map never becomes ready. Written from its callers.
package com.tencent.mapsdk.vector;

public class VectorMap {
    public boolean isReady() {
        return false;
    }
}
