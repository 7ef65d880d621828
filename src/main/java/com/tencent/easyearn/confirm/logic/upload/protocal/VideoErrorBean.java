/*
 * Holds one video-based error report for upload: a message, the related link id, a report
 * direction, the start and end indices, a coordinate and the list of VideoBean clips. UploadBean
 * collects these in report_errors_version2.
 */
package com.tencent.easyearn.confirm.logic.upload.protocal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频拍摄上传bean
 *
 */
public class VideoErrorBean implements Serializable{

    /**
     * 错误信息
     */
    public String msg;
    /**
     * 反馈的link id
     */
    public String relate_link;

    public int report_direction;

    /**
     * 起始索引
     */
    public int start_index;

    /**
     * 结束索引
     */
    public int end_index;

    public double lng;
    public double lat;

    public List<VideoBean> video = new ArrayList<>();

    public VideoErrorBean(String msg, int start_index, int end_index, String relate_link,
                          double lng, double lat, int report_direction, List<VideoBean> video) {
        this.msg = msg;
        this.start_index = start_index;
        this.end_index = end_index;
        this.relate_link = relate_link;
        this.lng = lng;
        this.lat = lat;
        this.report_direction = report_direction;
        // Replaces the default empty list, so a null argument leaves video null.
        this.video = video;

    }
    public VideoErrorBean() {
    }

}
