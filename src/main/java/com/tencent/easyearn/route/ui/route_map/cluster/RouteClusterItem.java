/*
 * One task marker for the route map's clustering. It carries a position, an amount reported as the
 * price, grouped and together flags used for styling, and the TaskBean it stands for. It answers
 * both the map SDK's ClusterItem and the marker-option holder's item interface.
 */
package com.tencent.easyearn.route.ui.route_map.cluster;

import com.tencent.easyearn.route.ui.route_map.TaskBean;
import com.tencent.routebase.marker.ClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class RouteClusterItem implements ClusterItem, ClusterItemMarkerOptionHolder.ClusterItemInterface {
    private LatLng latLng;
    private int clusterId;
    private int amount;
    private boolean grouped;
    /**
     * RouteClusterRenderer uses grouped to pick the clicked marker variant and together to pick
     * the together background.
     */
    private boolean together;
    private TaskBean taskBean;

    public RouteClusterItem(int clusterId, int amount, LatLng latLng,TaskBean taskBean, boolean grouped, boolean together) {
        this.clusterId = clusterId;
        this.amount = amount;
        this.latLng = latLng;
        this.taskBean = taskBean;
        this.grouped = grouped;
        this.together = together;
    }

    /**
     * Copies the numbers and flags but shares the same LatLng and TaskBean objects with the source
     * item.
     */
    public RouteClusterItem(RouteClusterItem clusterItem){
        this.clusterId = clusterItem.clusterId;
        this.amount = clusterItem.amount;
        this.latLng = clusterItem.latLng;
        this.taskBean = clusterItem.taskBean;
        this.grouped = clusterItem.isGrouped();
        this.together = clusterItem.isTogether();
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isSelectable() {
        return true;
    }

    public int getAmount() {
        return amount;
    }

    public int getPriority() {
        return 0;
    }

    public void setTogether(boolean together) {
        this.together = together;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    /**
     * Equality uses clusterId, amount, both flags and position but not taskBean, so items for
     * different tasks with matching values are equal. setGrouped and setTogether change the
     * result, so do not mutate an item while it sits in a hash-based set or map.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteClusterItem that = (RouteClusterItem) o;

        if (clusterId != that.clusterId) return false;
        if (amount != that.amount) return false;
        if (grouped != that.grouped) return false;
        if (together != that.together) return false;
        return latLng != null ? latLng.equals(that.latLng) : that.latLng == null;

    }

    /**
     * Combines the same fields as equals with the multiply-by-31 scheme, so equal items always get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = clusterId;
        result = 31 * result + amount;
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        result = 31 * result + (grouped ? 1 : 0);
        result = 31 * result + (together ? 1 : 0);
        return result;
    }

    public boolean isTogether(){
        return together;
    }

    public boolean isGrouped(){
        return grouped;
    }

    @Override
    public int getUnitPrice() {
        return 0;
    }

    @Override
    public int getPrice() {
        return amount;
    }

    /**
     * True only when the task's brief info has accept equal to 1; an item with no TaskBean is
     * never accepted.
     */
    @Override
    public boolean isAccepted() {
        return taskBean != null && taskBean.getBriefInfo().getAccept() == 1;
    }

    @Override
    public boolean isRoad() {
        return true;
    }
}
