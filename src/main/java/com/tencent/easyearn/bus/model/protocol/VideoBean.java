/*
 * A serializable video entry holding its type, the video string, and start and end times taken
 * both from GPS and from the system clock, each mapped to a snake_case JSON key by fastjson.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoBean implements Serializable {

    @JSONField(name = "video_type")
    public int videoType;

    public String video = "";

    @JSONField(name = "start_gps_time")
    public long startGpsTime;

    @JSONField(name = "end_gps_time")
    public long endGpsTime;

    @JSONField(name = "start_system_time")
    public long startSystemTime;

    @JSONField(name = "end_system_time")
    public long endSystemTime;

    public VideoBean(){}

    /**
     * Stores each argument unchanged in the matching field.
     */
    public VideoBean(int videoType, String video, long startGpsTime, long endGpsTime,
                     long startSystemTime, long endSystemTime) {
        this.videoType = videoType;
        this.video = video;
        this.startGpsTime = startGpsTime;
        this.endGpsTime = endGpsTime;
        this.startSystemTime = startSystemTime;
        this.endSystemTime = endSystemTime;
    }
}
