/*
 * Turns a server-side task brief record into map-ready data. Each Point becomes a LatLng with y as
 * latitude and x as longitude, for the single track, the contour, the centre and every entry in
 * the list of tracks. Fields are public and have defaults, so an instance from the no-argument
 * constructor is usable while empty.
 */
package com.tencent.easyearn.route.ui.route_map;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.taskGetListByLocation_TaskBriefInfo;

import java.util.ArrayList;

public class TaskBriefInfoInMap {

    public long taskId = 0;
    public String taskNo = "";
    /**
     * Stays -1 until fromInfo copies in the record's order id.
     */
    public long orderId = -1;

    public int collectType = 0;

    public ArrayList<LatLng> track = new ArrayList<>();
    public ArrayList<ArrayList<LatLng>> tracks = new ArrayList<>();
    public int lock = 0;
    public int accept = 0;
    public ArrayList<LatLng> contour = new ArrayList<>();
    public LatLng centralPoint = null;
    public int linkNum = 0;
    /**
     * Default limit, replaced by the record's photo limit when fromInfo succeeds.
     */
    public int photoLimit = 10;

    public TaskBriefInfoInMap() {

    }

    /**
     * When any step throws, this returns null rather than a partly filled object, for example when
     * the record's track, contour, centre or tracks is null. Callers must check the result.
     */
    public static TaskBriefInfoInMap fromInfo(taskGetListByLocation_TaskBriefInfo info) {
        TaskBriefInfoInMap taskData = new TaskBriefInfoInMap();
        try {
            taskData.taskId = info.taskid;
            taskData.taskNo = info.taskno;
            taskData.orderId = info.orderid;
            taskData.collectType = info.collect_type;

            // The track list is replaced here, while contour and tracks below are appended to the
            // lists created with the object. Both of those start empty because the object is new.
            taskData.track = new ArrayList<>();
            for (Point point : info.getTrack()) {
                // LatLng takes latitude first, so the coordinates are swapped: a point with x
                // 116.3 and y 39.9 becomes LatLng(39.9, 116.3).
                LatLng latLng = new LatLng(point.y, point.x);
                taskData.track.add(latLng);
            }

            taskData.lock = info.lock;
            taskData.accept = info.accept;

            taskData.centralPoint = new LatLng(info.central_point.y, info.central_point.x);
            taskData.linkNum = info.link_num;

            for (Point point : info.contour) {
                LatLng latLng = new LatLng(point.y, point.x);
                taskData.contour.add(latLng);
            }

            for (int i = 0; i < info.tracks.size(); i++) {
                ArrayList<Point> track = info.tracks.get(i);
                ArrayList<LatLng> latLngList = new ArrayList<>();
                for (Point point : track) {
                    LatLng latLng = new LatLng(point.y, point.x);
                    latLngList.add(latLng);
                }
                taskData.tracks.add(latLngList);
            }

            taskData.photoLimit = info.getPhoto_limit();
        } catch (Exception e) {
            taskData = null;
        }
        return taskData;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getCollectType() {
        return collectType;
    }

    public int getLock() {
        return lock;
    }

    public int getAccept() {
        return accept;
    }

    public ArrayList<ArrayList<LatLng>> getTracks() {
        return tracks;
    }

    public ArrayList<LatLng> getContour() {
        return contour;
    }
}
