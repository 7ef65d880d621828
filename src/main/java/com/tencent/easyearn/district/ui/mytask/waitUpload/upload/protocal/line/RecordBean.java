/*
 * Holds one track point for upload: raw and matched coordinates, matched link id, image file name,
 * cheat flag, time, accuracy, speed and task type. The TrackItem constructor fills these from the
 * item, but leaves manual, main_auxiliary_road and gps_provider at 0. The long constructor is the
 * only one that sets those three fields, and it leaves type at 0.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.routebase.persistence.data.TrackItem;

import java.io.File;
import java.io.Serializable;

public class RecordBean implements Serializable {
    public double lat;
    public double lng;
    public double xf_lat;
    public double xf_lng;
    public String xf_linkid;
    public String image;
    public int cheat;
    public int manual;
    public String datetime;
    public double accuracy;
    public double speed;
    public int main_auxiliary_road;
    public int gps_provider;
    public int type;


    public RecordBean() {

    }

    public RecordBean(double lng, double lat, double xf_lng, double xf_lat, String xf_linkid, String image, int cheat, int manual
            , String datetime, double accuracy, double speed, int main_auxiliary_road, int gps_provider) {
        this.lng = lng;
        this.lat = lat;
        this.xf_lng = xf_lng;
        this.xf_lat = xf_lat;
        this.xf_linkid = xf_linkid;
        this.image = image;
        this.cheat = cheat;
        this.manual = manual;
        this.datetime = datetime;
        this.accuracy = accuracy;
        this.speed = speed;
        this.main_auxiliary_road = main_auxiliary_road;
        this.gps_provider = gps_provider;
    }

    public RecordBean(TrackItem item, String prefix, int type) {

        lng = item.getLng();
        lat = item.getLat();
        xf_lng = item.getmMatchLng();
        xf_lat = item.getmMatchLat();
        xf_linkid = item.getmMatchLinkId();


        // 从TrackItem提取图片信息
        if (item.getUrl() != null) {
            image = new File(item.getUrl()).getName();
        } else {
            image = item.getUrl();
        }

        cheat = item.getmFlag();
        // The timestamp is sent as its decimal string, so a timestamp of 123 becomes "123".
        datetime = String.valueOf(item.getTimestamp());
        accuracy = item.getmAccuracy();
        speed = item.getmSpeed();

        this.type = type;
    }

}
