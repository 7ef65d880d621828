// Stand-in for the Tencent map SDK's DefaultClusterRenderer (a renderer's helper): puts one marker
// per item, or per cluster of more than minClusterSize items, on the map, letting subclasses dress
// the MarkerOptions first. Written from its callers.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final TencentMap map;
    private int minClusterSize = 4;
    private int[] buckets = {10, 20, 50, 100, 200, 500, 1000};
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
    private final Map<Marker, T> itemMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        if (buckets != null && buckets.length > 0) {
            this.buckets = buckets.clone();
        }
    }

    /** The largest bucket not above the cluster's size (the size itself when below the first bucket). */
    protected int getBucket(Cluster<T> cluster) {
        int size = cluster.getSize();
        if (size <= buckets[0]) {
            return size;
        }
        for (int i = 0; i < buckets.length - 1; i++) {
            if (size < buckets[i + 1]) {
                return buckets[i];
            }
        }
        return buckets[buckets.length - 1];
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // More than minClusterSize items: with setMinClusterSize(1) a lone item keeps its own marker.
        return cluster.getSize() > minClusterSize;
    }

    /** Called with each item's MarkerOptions (position set) before its marker is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Called with each cluster's MarkerOptions (position set) before its marker is added. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    public T getClusterItem(Marker marker) {
        return itemMarkers.get(marker);
    }

    public void clearMarkers() {
        for (Marker m : clusterMarkers.keySet()) m.remove();
        for (Marker m : itemMarkers.keySet()) m.remove();
        clusterMarkers.clear();
        itemMarkers.clear();
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters, boolean clusterEnabled) {
        clearMarkers();
        for (Cluster<T> cluster : clusters) {
            if (clusterEnabled && shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                clusterMarkers.put(map.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    itemMarkers.put(map.addMarker(options), item);
                }
            }
        }
    }
}
