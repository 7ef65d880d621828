/*
 * One reported problem spot with its photos: a message, a start and end index into the track list,
 * a related link id, a position, a 0 to 7 heading code for a stopped vehicle, and a list of
 * PictureBean photos.
 */
package com.tencent.easyearn.upload.protocal.protocalNewlyRoute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureErrorBean implements Serializable {
    public String msg;//问题描述
    public int start_index;//对应tracks数组里面下标
    public int end_index;//对应tracks数组里面下标
    public String relate_link;//关联点link id
    public double lng;//问题点GPS
    public double lat;//问题点GPS
    public int report_direction;//车辆静止时，车头朝向，0 正北,1 东北，2 正东，3 东南，4 正南,5 西南，6 正西，7 西北

    public List<PictureBean> picture = new ArrayList();

    public PictureErrorBean() {
    }

    public PictureErrorBean(String msg, int start_index, int end_index, String relate_link, double lng, double lat,
        int report_direction, List<PictureBean> picture) {
        super();
        this.msg = msg;
        this.start_index = start_index;
        this.end_index = end_index;
        this.relate_link = relate_link;
        this.lng = lng;
        this.lat = lat;
        this.report_direction = report_direction;
        // The list passed in is stored as is, so passing null replaces the empty default list with
        // null.
        this.picture = picture;
    }
}
