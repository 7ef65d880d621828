/*
 * A photo taken along a route, with its position, heading angle, time and address in public fields
 * that the full constructor fills in one call. PictureErrorBean holds lists of these.
 */
package com.tencent.easyearn.upload.protocal.protocalNewlyRoute;

import java.io.Serializable;

public class PictureBean implements Serializable {

    public double longitude;
    public double latitude;
    public double deta_angle;

    public String time;// 拍照时间
    public String pic_url;// 图片地址

    public PictureBean() {
    }

    public PictureBean(double longitude, double latitude, double deta_angle, String time, String pic_url) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
        this.deta_angle = deta_angle;
        this.time = time;
        this.pic_url = pic_url;
    }

}
