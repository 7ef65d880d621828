/*
 * Cluster manager for the block map that passes finished camera moves on to an extra listener,
 * after the base ClusterManager has handled them. Ongoing camera changes go only to the base
 * class.
 */
package com.tencent.easyearn.district.ui.map;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class BlockClusterManager<T extends ClusterItem>
        extends ClusterManager {
    private TencentMap.OnCameraChangeListener listener;
    public BlockClusterManager(Context context, TencentMap map, TencentMap.OnCameraChangeListener listener) {
        super(context, map);
        this.listener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // The base handler runs first; a null listener is allowed and simply skipped.
        super.onCameraChangeFinished(cameraPosition);
        if (listener != null) {
            listener.onCameraChangeFinished(cameraPosition);
        }
    }
}
