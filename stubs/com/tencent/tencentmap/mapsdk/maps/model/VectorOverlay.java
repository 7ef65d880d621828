// Stand-in for the Tencent map SDK's VectorOverlay (a renderer's overlay type). Only the type is referenced by its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface VectorOverlay {
}
