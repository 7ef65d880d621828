/*
 * A serializable picture entry carrying an image type, the image string, coordinates and a
 * timestamp; only imgType is renamed in JSON, to img_type.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PictureBean implements Serializable {

    @JSONField(name = "img_type")
    public int imgType;

    public String image = "";

    public double lat;

    public double lng;

    public long timestamp;

    public PictureBean() {
    }

    public PictureBean(int imgType, String image, double lat, double lng, long timestamp) {
        this.imgType = imgType;
        this.image = image;
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
    }
}
