/*
 * Sets up a map cluster manager for WalkClusterItem markers. It uses a distance-based grouping
 * algorithm with a maximum distance of 150, and a renderer with count buckets of 5, 10, 20 and 50.
 * Clustering can be switched off through the stored CLUSTER_ENABLE preference, which defaults to
 * enabled. A finished camera move first updates the clusters in the superclass, then goes on to an
 * optional outside listener.
 */
package com.tencent.easyearn.walk.map;

import android.content.Context;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.walk.map.cluster.WalkClusterItem;
import com.tencent.easyearn.walk.map.cluster.WalkClusterRender;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

public class WalkMarkerCluster extends ClusterManager<WalkClusterItem> {
    private TencentMap.OnCameraChangeListener mListener;

    public WalkMarkerCluster(Context context, final com.tencent.tencentmap.mapsdk.maps.TencentMap tencentMap,
                             TencentMap.OnCameraChangeListener listener) {
        super(context, tencentMap);
        NonHierarchicalDistanceBasedAlgorithm<WalkClusterItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>(ContextHolder.getAppContext());
        algorithm.setMaxDistanceAtZoom(150);
        setAlgorithm(algorithm);
        setClusterEnabled(PreferenceData.getBoolean(ContextHolder.getAppContext(), "CLUSTER_ENABLE", true));

        WalkClusterRender render = new WalkClusterRender(ContextHolder.getAppContext(), tencentMap, this);
        render.setBuckets(new int[]{5, 10, 20, 50});
        setRenderer(render);
        setOnClusterClickListener(new OnClusterClickListener<WalkClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<WalkClusterItem> cluster) {
                // A cluster tap zooms in one level. Returning false lets the manager's other click
                // handling still run.
                tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
                return false;
            }
        });
        this.mListener = listener;
    }

    /**
     * Only delegates, so the superclass behaviour is unchanged during a camera move.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // A null position is dropped before the superclass or the outside listener sees it.
        if(cameraPosition ==null){
            return;
        }
        super.onCameraChangeFinished(cameraPosition);
        if (mListener != null) {
            mListener.onCameraChangeFinished(cameraPosition);
        }
    }
}
