/*
 * Holds one task's brief info along with the map overlays drawn for it, so map code can find a
 * task's shapes. It can also turn the task into a TaskBasicItem carrying its order id, task id and
 * task number.
 */
package com.tencent.easyearn.route.ui.route_map;

import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class TaskBean {

    private TaskBriefInfoInMap briefInfo;
    private Polygon polygon;
    private Polyline polyline;
    private Marker marker;
    /**
     * Starts as an empty list, so getPolylines does not return null before setPolylines is called.
     * setPolylines replaces the reference, so passing null makes the getter return null.
     */
    private List<Polyline> polylines = new ArrayList<>();
    private boolean enabled = false;

    public TaskBean(TaskBriefInfoInMap briefInfo) {
        this.briefInfo = briefInfo;
    }

    public TaskBriefInfoInMap getBriefInfo() {
        return briefInfo;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public void setPolylines(List<Polyline> polylines) {
        this.polylines = polylines;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public Marker getMarker() {
        return marker;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    /**
     * Reads through briefInfo, which the constructor stores as given; a null briefInfo makes this
     * throw NullPointerException.
     */
    public TaskBasicItem toBasicItem(){
        return new TaskBasicItem(briefInfo.getOrderId(),briefInfo.getTaskId(),briefInfo.getTaskNo());
    }
}
