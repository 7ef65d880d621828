// Stand-in for the Tencent map SDK's CameraUpdate (a renderer's model class): a change to apply to a camera. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public final class CameraUpdate {
    /** Works out the new camera from the current one and the map view's size in pixels. */
    interface Change {
        CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        return change.apply(current, viewWidth, viewHeight);
    }
}
