/*
 * Ties a package's MapTaskBriefInfo to the polygon and polylines drawn for it, so one object
 * reaches both the data and its map overlays. Each field is null until set, and the setters store
 * the given references as they are.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

/**
 * 工单bean类
 * 包括该工单的多边形以及折线
 */
public class PkgBean {

    private MapTaskBriefInfo taskInfo;

    private Polygon polygon;

    private List<Polyline> polylines;

    public MapTaskBriefInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(MapTaskBriefInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public void setPolylines(List<Polyline> polylines) {
        this.polylines = polylines;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }
}
