/*
 * Describes one uploaded video clip: its URL, angle delta, start and end times, duration, and the
 * latitude and longitude where recording started and ended. It is a plain data holder that
 * VideoErrorBean carries in a list, and the full constructor copies each argument into its
 * matching field without checks.
 */
package com.tencent.easyearn.confirm.logic.upload.protocal;

import java.io.Serializable;

public class VideoBean implements Serializable {

    /**
     * 视频URL
     */
    public String video_url;
    public double deta_angle;
    public String start_time;
    public String end_time;
    /**
     * 持续时间
     */
    public double duration;
    public double video_start_latitude;
    public double video_start_longitude;
    public double video_end_latitude;
    public double video_end_longitude;


    public VideoBean(String video_url, double deta_angle, String start_time,
                     String end_time, double duration, double video_start_latitude,
                     double video_start_longitude, double video_end_latitude, double video_end_longitude){

        this.video_url = video_url;
        this.deta_angle = deta_angle;
        this.start_time = start_time;
        this.end_time = end_time;
        this.duration = duration;
        this.video_start_latitude = video_start_latitude;
        this.video_start_longitude = video_start_longitude;
        this.video_end_latitude = video_end_latitude;
        this.video_end_longitude = video_end_longitude;

    }
    /**
     * Leaves every string null and every number zero.
     */
    public VideoBean(){

    }

}
