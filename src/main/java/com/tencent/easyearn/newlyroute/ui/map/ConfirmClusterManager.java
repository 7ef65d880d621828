/*
 * Configures the map SDK's ClusterManager for ConfirmClusterItem markers. It uses a distance-based
 * algorithm with a max distance of 150 at zoom, and clustering is on or off according to the
 * "CLUSTER_ENABLE" preference, which defaults to true. Rendering goes through
 * ConRouteClusterRenderer with size buckets 5, 10, 20 and 50, and tapping a cluster zooms the
 * camera in one step. When the camera settles, the superclass handles it first and then the event
 * goes to the listener given at construction.
 */
package com.tencent.easyearn.newlyroute.ui.map;

import android.content.Context;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.newlyroute.ui.map.cluster.ConRouteClusterRenderer;
import com.tencent.easyearn.newlyroute.ui.map.cluster.ConfirmClusterItem;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

public class ConfirmClusterManager extends ClusterManager<ConfirmClusterItem> {

    private TencentMap.OnCameraChangeListener mListener;

    public ConfirmClusterManager(Context context, final TencentMap tencentMap, TencentMap.OnCameraChangeListener listener) {
        super(context, tencentMap);
        NonHierarchicalDistanceBasedAlgorithm<ConfirmClusterItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>(ContextHolder.getAppContext());
        algorithm.setMaxDistanceAtZoom(150);
        setAlgorithm(algorithm);
        //默认启动聚合
        setClusterEnabled(PreferenceData.getBoolean(ContextHolder.getAppContext(), "CLUSTER_ENABLE", true));
        ConRouteClusterRenderer clusterRenderer = new ConRouteClusterRenderer(context, tencentMap, this);
        // Cluster sizes are grouped by these thresholds when the renderer draws them.
        clusterRenderer.setBuckets(new int[]{5, 10, 20, 50});
        setRenderer(clusterRenderer);
        setOnClusterClickListener(new OnClusterClickListener<ConfirmClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<ConfirmClusterItem> cluster) {
                tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
                // Returns false, so the click is not marked as consumed after the zoom-in has
                // started.
                return false;
            }
        });
        this.mListener = listener;
    }

    /**
     * Only delegates. Movement in progress is not forwarded to mListener.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // The superclass runs first so clustering is updated for the new camera before the outside
        // listener hears of it. A null listener is allowed and simply gets nothing.
        super.onCameraChangeFinished(cameraPosition);
        if (mListener != null) {
            mListener.onCameraChangeFinished(cameraPosition);
        }
    }
}
