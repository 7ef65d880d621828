/*
 * Extends the map SDK ClusterManager so that one extra camera listener is told when a camera move
 * finishes. onCameraChange only passes the position on to the superclass. onCameraChangeFinished
 * lets the superclass run first and then calls the listener.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import android.content.Context;

import com.tencent.easyearn.confirm.ui.route_map.cluster.ConfirmClusterItem;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

/**
 * Clustering for confirm nearby pkg
 */

public class ConfirmClusterManager<T extends ConfirmClusterItem> extends ClusterManager {

    /**
     * Set once in the constructor and may be null, in which case only the superclass handling
     * runs.
     */
    private TencentMap.OnCameraChangeListener cameraListener;

    public ConfirmClusterManager(Context context, TencentMap tencentMap, TencentMap.OnCameraChangeListener listener) {
        super(context, tencentMap);
        cameraListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        super.onCameraChangeFinished(cameraPosition);  // complete the clustering
        // The listener is called after the superclass call, so it runs once that handling is done.
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinished(cameraPosition);
        }
    }
}
