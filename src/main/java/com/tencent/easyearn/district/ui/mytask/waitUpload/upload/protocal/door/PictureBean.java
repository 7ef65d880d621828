/*
 * One photo entry of a door: longitude, latitude and the image file name.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door;

import java.io.Serializable;

public class PictureBean implements Serializable{

    public double lng;
    public double lat;
    public String image;

    public PictureBean(){}

    public PictureBean(double lng, double lat, String image){
        this.lng = lng;
        this.lat = lat;
        this.image = image;
    }
}
