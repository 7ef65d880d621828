package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

/**
 * Video clip row. Times are stored as strings, and position and duration as doubles.
 */
public class VideoItem {

    @ORM(a = "set_id")
    public String setId;

    @ORM(a = "group_id")
    public String groupId;

    @ORM(a = "order_id")
    public String orderId;

    @ORM(a = "description")
    public String description;

    @ORM(a = "local_url")
    public String localUrl;

    @ORM(a = "cloud_url")
    public String cloudUrl;

    @ORM(a = "delta_angle")
    public double deltaAngle;

    @ORM(a = "start_time")
    public String startTime;

    @ORM(a = "end_time")
    public String endTime;

    @ORM(a = "duration")
    public double duration;

    @ORM(a = "start_lat")
    public double startLat;

    @ORM(a = "start_lng")
    public double startLng;

    @ORM(a = "end_lat")
    public double endLat;

    @ORM(a = "end_lng")
    public double endLng;

    /**
     * uploaded is an int flag column.
     */
    @ORM(a = "uploaded")
    public int uploaded;

    @Override
    public String toString() {
        return "VideoItem{" +
                "orderID='" + orderId + '\'' +
                ", groupID='" + groupId + '\'' +
                ", setID='" + setId + '\'' +
                ", description='" + description + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", cloudUrl='" + cloudUrl + '\'' +
                ", deltaAngle=" + deltaAngle +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration=" + duration +
                ", startLat=" + startLat +
                ", startLng=" + startLng +
                ", endLat=" + endLat +
                ", endLng=" + endLng +
                ", uploaded=" + uploaded +
                '}';
    }
}
