/*
 * A serializable record of one reported error, holding its type, message, coordinates and attached
 * pictures; fastjson annotations give three of its fields snake_case JSON keys.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorBean implements Serializable {

    @JSONField(name = "error_type")
    public int errorType;

    @JSONField(name = "error_msg")
    public String errorMsg = "";

    public double lat;

    public double lng;

    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    public ErrorBean(){}

    /**
     * Copies the given pictures into the bean's own list, so a null imgList leaves an empty list
     * rather than null.
     */
    public ErrorBean(int errorType, String errorMsg, double lat, double lng, List<PictureBean> imgList) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
        this.lat = lat;
        this.lng = lng;
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
    }

}
