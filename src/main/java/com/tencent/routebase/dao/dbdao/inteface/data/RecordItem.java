/*
 * Holds one recorded track point row. ORM annotations map its location, accuracy, time, image and
 * match columns, plus upload, speed, type, angle, projection distance, weight, offset, provider
 * and image size. The three-argument constructor copies the group id and sequence number and takes
 * the raw point fields from a track_point. The matched location, upload state and other fields
 * keep their Java defaults. tempDigitalTime has no @ORM annotation. The class is Serializable with
 * a fixed serialVersionUID.
 */
package com.tencent.routebase.dao.dbdao.inteface.data;

import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORM;

import iShare.track_point;

import java.io.Serializable;

public class RecordItem implements Serializable {

    @ORM(column = "group_id")
    public String groupID;

    @ORM(column = "num")
    public int num;

    @ORM(column = "lat")
    public double lat;

    @ORM(column = "lng")
    public double lng;

    @ORM(column = "flag")
    public int flag;

    @ORM(column = "time_stamp")
    public String timeStamp;

    @ORM(column = "accuracy")
    public double accuracy;

    @ORM(column = "manual")
    public int manual;

    @ORM(column = "image")
    public String image;

    @ORM(column = "match_link_id")
    public String matchLinkId;

    @ORM(column = "match_lat")
    public double matchLat;

    @ORM(column = "match_lng")
    public double matchLng;

    @ORM(column = "uploaded")
    public int uploaded;

    @ORM(column = "speed")
    public double speed;

    @ORM(column = "type")
    public int type;

    @ORM(column = "angle")
    public float angle;

    @ORM(column = "prj_dist")
    public float prjDist;

    @ORM(column = "weight_value")
    public double weightValue;

    @ORM(column = "offset_idx")
    public int offsetIdx;

    @ORM(column = "provider")
    public String provider;

    @ORM(column = "iamge_size")
    public long imageSize;

    /**
     * 一个临时字段，不作为数据库数据保存
     */
    public long tempDigitalTime;

    public RecordItem() {}


    /**
     * Copies nine fields: group id and num from the arguments, then lat, lng, flag, time stamp,
     * accuracy, manual and image from trackPoint, which must not be null.
     */
    public RecordItem(String groupID, int num, track_point trackPoint) {
        this.groupID = groupID;
        this.num = num;
        this.lat = trackPoint.getLat();
        this.lng = trackPoint.getLng();
        this.flag = trackPoint.getFlag();
        this.timeStamp = trackPoint.getTime_stamp();
        this.accuracy = trackPoint.getAccuracy();
        this.manual = trackPoint.getManual();
        this.image = trackPoint.getImage();

    }

    @Override
    public String toString() {
        // Includes tempDigitalTime but leaves out provider and imageSize.
        return "RecordItem{" +
                "groupID='" + groupID + '\'' +
                ", num=" + num +
                ", lat=" + lat +
                ", lng=" + lng +
                ", flag=" + flag +
                ", timeStamp='" + timeStamp + '\'' +
                ", accuracy=" + accuracy +
                ", manual=" + manual +
                ", image='" + image + '\'' +
                ", matchLinkId='" + matchLinkId + '\'' +
                ", matchLat=" + matchLat +
                ", matchLng=" + matchLng +
                ", uploaded=" + uploaded +
                ", speed=" + speed +
                ", type=" + type +
                ", angle=" + angle +
                ", prjDist=" + prjDist +
                ", weightValue=" + weightValue +
                ", offsetIdx=" + offsetIdx +
                ", tempDigitalTime=" + tempDigitalTime +
                '}';
    }

    private static final long serialVersionUID = 16885648289424L;

}
