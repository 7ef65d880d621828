/*
 * Holds one video row mapped by ORM annotations. It stores set, group and order ids, a
 * description, local and cloud locations and an angle delta. It also keeps start and end times as
 * strings with a numeric duration, start and end coordinates, and an upload flag. With only the
 * implicit constructor, every field starts at its Java default. toString prints every field,
 * starting with the order, group and set ids.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

public class VideoItem {

    @ORM(column = "set_id")
    public String setId;

    @ORM(column = "group_id")
    public String groupId;

    @ORM(column = "order_id")
    public String orderId;

    @ORM(column = "description")
    public String description;

    @ORM(column = "local_url")
    public String localUrl;

    @ORM(column = "cloud_url")
    public String cloudUrl;

    /**
     * deltaAngle and duration are doubles; the start and end times are text, and nothing here
     * computes duration from them.
     */
    @ORM(column = "delta_angle")
    public double deltaAngle;

    @ORM(column = "start_time")
    public String startTime;

    @ORM(column = "end_time")
    public String endTime;

    @ORM(column = "duration")
    public double duration;

    @ORM(column = "start_lat")
    public double startLat;

    @ORM(column = "start_lng")
    public double startLng;

    @ORM(column = "end_lat")
    public double endLat;

    @ORM(column = "end_lng")
    public double endLng;

    @ORM(column = "uploaded")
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
