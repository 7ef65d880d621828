/*
 * Routes the map library's per-item info window callbacks to typed build methods. Each interface
 * method casts the generic ClusterItem to PoiClusterItem and delegates, and every build method
 * returns null.
 */
package com.tencent.easyearn.poi.ui.map.cluster;

import android.view.View;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

/**
 * 气泡显示
 */
public class ClusterItemInfoWindowAdapter implements ClusterManager.ClusterItemInfoWindowAdapter {
    /**
     * The cast throws ClassCastException if the manager passes any ClusterItem other than a
     * PoiClusterItem.
     */
    @Override
    public View getInfoContents(ClusterItem item) {
        return buildInfoContents((PoiClusterItem) item);
    }

    @Override
    public View getInfoWindow(ClusterItem item) {
        return buildInfoWindow((PoiClusterItem) item);
    }

    public View getInfoWindowPressState(ClusterItem item) {
        return buildInfoWindowPressState((PoiClusterItem) item);
    }

    /**
     * 自定义气泡
     *
     * @param item 覆盖物
     * @return 自定义的气泡显示View
     */
    public View buildInfoWindow(PoiClusterItem item) {
        // Logs under the same tag the cluster adapter uses, then returns null.
        LogUtils.d("dsx99");
        return null;
    }

    /**
     * 自定义气泡内容
     *
     * @param item 覆盖物
     * @return 自定义的气泡内容显示View
     */
    public View buildInfoContents(PoiClusterItem item) {
        return null;
    }

    /**
     * 定义气泡点击状态
     *
     * @param item 覆盖物
     * @return 自定义的气泡点击状态View
     */
    public View buildInfoWindowPressState(PoiClusterItem item) {
        return null;
    }

}
