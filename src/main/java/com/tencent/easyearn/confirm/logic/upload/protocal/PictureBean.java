package com.tencent.easyearn.confirm.logic.upload.protocal;

import java.io.Serializable;

/**
 * 
 * 用户反馈的每个数据的图片
 *
 */
public class PictureBean implements Serializable {

    /**
     * 拍摄gps经度
     */
    public double lng;
    /**
     * 拍摄gps纬度
     */
    public double lat;
    /**
     * 图片url
     */
    public String image;

    /**
     * No-arg constructor leaves lng and lat at 0.0 and image null.
     */
    public PictureBean() {
    }

    /**
     * 对应"photos"里的一个Object
     * @param lng 拍摄gps经度
     * @param lat 拍摄gps纬度
     * @param image 图片url
     */
    public PictureBean(double lng, double lat, String image) {
        this.lng = lng;
        this.lat = lat;
        this.image = image;
    }
}
