/*
 * One recorded video clip for an upload: its address, heading, comma-separated angles, start and
 * end times as text, duration, and start and end coordinates. The no-argument constructor leaves
 * every field at 0 or null.
 */
package com.tencent.easyearn.upload.protocal.protocalNewlyRoute;

import java.io.Serializable;

/**
 * 视频数据
 *
 */
public class VideoBean implements Serializable {
    public String video_url;// 视频地址
    public double deta_angle; //以正北方向(0度)为参考系，行车方向指向角度
    public String angles;// 以逗号隔开的角度
    public String start_time;// 开始时间，精确到毫秒，格式yyyy-MM-dd HH:mm:ss:SSS,例如：2017-01-10 09:10:10:604
    public String end_time;// 结束时间，精确到毫秒，格式同上
    public double duration;// 视频播放时间长度，精确到毫秒，单位秒
    public double video_start_latitude;//视频拍摄开始时纬度
    public double video_start_longitude;//视频拍摄开始时经度
    public double video_end_latitude;//视频拍摄结束时纬度
    public double video_end_longitude;//视频拍摄结束时经度


    public VideoBean() {
    }

    /**
     * Coordinates are passed latitude first, then longitude, for the start point and then the end
     * point. All four are doubles, so a swapped pair compiles and stores a wrong position.
     */
    public VideoBean(String video_url, double deta_angle, String angles, String start_time, String end_time,
            double duration, double video_start_latitude, double video_start_longitude,
            double video_end_latitude, double video_end_longitude) {
        super();
        this.video_url = video_url;
        this.deta_angle = deta_angle;
        this.angles = angles;
        this.start_time = start_time;
        this.end_time = end_time;
        this.duration = duration;
        this.video_start_latitude = video_start_latitude;
        this.video_start_longitude = video_start_longitude;
        this.video_end_latitude = video_end_latitude;
        this.video_end_longitude = video_end_longitude;
    }
}
