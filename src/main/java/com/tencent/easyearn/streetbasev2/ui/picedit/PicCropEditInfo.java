/*
 * Serializable value holder grouping a crop result with its task, shop, location, image URL and
 * name fields, without behavior of its own.
 */
package com.tencent.easyearn.streetbasev2.ui.picedit;

import com.tencent.easyearn.streetbasev2.entity.cropper.CropInfo;

import ralsaRix.poiid_name;

import java.io.Serializable;
import java.util.ArrayList;

public class PicCropEditInfo implements Serializable{
    public ArrayList<String> currentNames ;
    public poiid_name shopInfo;
    public CropInfo cropInfo;
    public String taskId;
    public double longitude;
    public double latitude;
    public String url;
    public String oldName;
}
