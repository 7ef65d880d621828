/*
 * Runs on the given looper and turns three message codes into calls on the map controller: camera
 * changing, camera change finished and map stable. Each message is dropped unless the map exists,
 * is ready and yields a camera position. On finish it marks the camera settled and notifies the
 * stable listener when notification is enabled.
 */
package com.tencent.mapsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mapsdk.vector.VectorMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/**
 * <p>
 * Delivers camera change and map stable events to the map controller.
 */
public final class CameraChangeHandler extends Handler {

    static final int MSG_CAMERA_CHANGE = 0;
    static final int MSG_CAMERA_CHANGE_FINISHED = 1;
    static final int MSG_MAP_STABLE = 2;

    private final VectorMapController mapController;

    /**
     * <p>
     * Constructs the handler that delivers camera events on the given looper.
     *
     * @param mapController The map.
     * @param looper        The looper.
     */
    public CameraChangeHandler(VectorMapController mapController, Looper looper) {
        super(looper);
        this.mapController = mapController;
        // The matching end call happens each time a MSG_MAP_STABLE message is handled.
        PerformanceTracker.start("MV_FIRST_STABLE");
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dropped messages skip onCameraMessageHandled as well.
        if (mapController == null || mapController.map == null) {
            return;
        }
        if (!((VectorMap) mapController.map).isReady()) {
            return;
        }

        CameraPosition cameraPosition = mapController.getCameraPosition();
        if (cameraPosition == null) {
            return;
        }
        // This is not part of the else-if chain below, so a map stable message also reaches
        // onCameraMessageHandled.
        if (msg.what == MSG_MAP_STABLE) {
            mapController.handleMapStable();
            PerformanceTracker.end("MV_FIRST_STABLE");
        }
        if (msg.what == MSG_CAMERA_CHANGE) {
            mapController.onCameraChange(cameraPosition);
        } else if (msg.what == MSG_CAMERA_CHANGE_FINISHED) {
            mapController.cameraSettled = true;
            if (mapController.mapStableListener != null) {
                if (mapController.mapStableNotifyEnabled) {
                    mapController.mapStableListener.onMapStable();
                }
            }
            mapController.onCameraChangeFinished(cameraPosition);
        }

        // Called for every message that passes the checks above, including map stable and
        // unrecognised codes.
        mapController.onCameraMessageHandled();
    }
}
