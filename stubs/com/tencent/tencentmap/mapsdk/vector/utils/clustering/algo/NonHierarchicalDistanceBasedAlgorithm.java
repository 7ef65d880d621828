// Stand-in for the Tencent map SDK's NonHierarchicalDistanceBasedAlgorithm (a renderer's helper).
// Written from its callers: items whose screen distance at the zoom is within maxDistanceAtZoom
// (dp) of a not yet taken item join that item's cluster; each item goes to the nearest such cluster.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    private static final double TILE = 256.0;

    private final float density;
    private int maxDistanceAtZoom = 100;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
        float d = 1f;
        if (context != null && context.getResources() != null) {
            d = context.getResources().getDisplayMetrics().density;
        }
        density = d > 0 ? d : 1f;
    }

    public void setMaxDistanceAtZoom(int maxDistance) {
        maxDistanceAtZoom = maxDistance;
    }

    /** Every item as a cluster of its own (clustering turned off). */
    public Set<Cluster<T>> singletons(Collection<T> items) {
        Set<Cluster<T>> result = new LinkedHashSet<>();
        for (T item : items) {
            StaticCluster<T> c = new StaticCluster<>(item.getPosition());
            c.items.add(item);
            result.add(c);
        }
        return result;
    }

    public Set<Cluster<T>> getClusters(Collection<T> items, double zoom) {
        double world = TILE * Math.pow(2, zoom);
        double span = maxDistanceAtZoom * density / world;
        List<T> list = new ArrayList<>(items);
        double[][] pts = new double[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            pts[i] = point(list.get(i).getPosition());
        }
        Map<Integer, StaticCluster<T>> owner = new HashMap<>();
        Map<Integer, Double> ownerDistance = new HashMap<>();
        Set<Cluster<T>> result = new LinkedHashSet<>();
        boolean[] taken = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if (taken[i] || pts[i] == null) continue;
            StaticCluster<T> cluster = new StaticCluster<>(list.get(i).getPosition());
            result.add(cluster);
            for (int j = 0; j < list.size(); j++) {
                if (pts[j] == null) continue;
                double dx = pts[j][0] - pts[i][0];
                double dy = pts[j][1] - pts[i][1];
                if (Math.abs(dx) > span / 2 || Math.abs(dy) > span / 2) continue;
                double dist = dx * dx + dy * dy;
                Double previous = ownerDistance.get(j);
                if (previous != null) {
                    if (previous <= dist) continue;
                    owner.get(j).items.remove(list.get(j));
                }
                ownerDistance.put(j, dist);
                owner.put(j, cluster);
                cluster.items.add(list.get(j));
                taken[j] = true;
            }
        }
        // a cluster whose items were all taken by nearer clusters disappears
        result.removeIf(c -> c.getSize() == 0);
        for (Cluster<T> c : result) {
            ((StaticCluster<T>) c).recentre();
        }
        return result;
    }

    private static double[] point(LatLng p) {
        if (p == null) return null;
        double x = (p.longitude + 180.0) / 360.0;
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        double y = 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        return new double[]{x, y};
    }

    static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private LatLng center;
        final Set<T> items = new LinkedHashSet<>();

        StaticCluster(LatLng center) {
            this.center = center;
        }

        /** Moves a merged cluster to the mean of its items. */
        void recentre() {
            if (items.size() <= 1) return;
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            center = new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public LatLng getPosition() {
            return center;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
