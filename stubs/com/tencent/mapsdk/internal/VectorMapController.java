// Stand-in for the Tencent map SDK's internal VectorMapController (a renderer's): the map a camera handler reports to. Written from its callers.
package com.tencent.mapsdk.internal;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

public class VectorMapController {
    public volatile Object map;
    public volatile boolean cameraSettled;
    public volatile boolean mapStableNotifyEnabled = true;
    /** Told when the camera has settled. */
    public volatile TencentMapGestureListener mapStableListener;
    private volatile CameraPosition cameraPosition;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void handleMapStable() {
    }

    public void onCameraChange(CameraPosition position) {
        cameraPosition = position;
    }

    public void onCameraChangeFinished(CameraPosition position) {
        cameraPosition = position;
    }

    public void onCameraMessageHandled() {
    }
}
