/*
 * Holds the route map's current task, a task list and the cluster items, and looks up a cluster
 * item by its coordinate.
 */
package com.tencent.easyearn.route.ui.route_map;

import com.tencent.easyearn.route.ui.route_map.cluster.RouteClusterItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 用来存储任务的所有信息
 */
public class AllTaskInfo {
    private TaskBean task = null;
    private ArrayList<TaskBean> taskList = new ArrayList<>();
    private ArrayList<RouteClusterItem> clusterItems = new ArrayList<>();

    /**
     * Two points match when they are exactly equal, or when both latitude and longitude differ by
     * at most 0.00001 degrees, so 30.000005 and 30.00001 count as the same point.
     */
    private boolean isSamePoint(LatLng a, LatLng b) {
        if (a.latitude == b.latitude && a.longitude == b.longitude) {
            return true;
        }
        double diff = 0.00001;
        if (Math.abs(a.latitude - b.latitude) <= diff && Math.abs(a.longitude - b.longitude) <= diff) {
            return true;
        }
        return false;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Scans from the end of the list, so the last matching item wins; returns null when no item
     * lies within the tolerance of isSamePoint.
     */
    public RouteClusterItem findClusterItem(LatLng latLng) {
        for (int i = clusterItems.size() - 1; i >= 0; i--) {
            RouteClusterItem item = clusterItems.get(i);
            if (isSamePoint(item.getLatLng(), latLng)) {
                return item;
            }
        }
        return null;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * Keeps the caller's list as given, in place of the empty list set at construction.
     */
    public void setClusterItems(ArrayList<RouteClusterItem> clusterItems) {
        this.clusterItems = clusterItems;
    }

    public ArrayList<TaskBean> getTaskList() {
        return taskList;
    }

    public ArrayList<RouteClusterItem> getClusterItems() {
        return clusterItems;
    }
}
