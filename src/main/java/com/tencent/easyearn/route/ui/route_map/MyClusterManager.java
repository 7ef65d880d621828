/*
 * Extends the map SDK's cluster manager so that when a camera move finishes, the base class does
 * its own clustering work first and then the listener given at construction is told. Camera
 * changes still in progress go only to the base class.
 */
package com.tencent.easyearn.route.ui.route_map;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class MyClusterManager<T extends ClusterItem> extends ClusterManager {

    /**
     * May be null. It is called only when a camera move ends, never during one.
     */
    private TencentMap.OnCameraChangeListener cameraChangeListener;

    public MyClusterManager(Context context, TencentMap map, TencentMap.OnCameraChangeListener listener) {

        super(context, map);
        cameraChangeListener = listener;

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        super.onCameraChangeFinished(cameraPosition);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }
}
