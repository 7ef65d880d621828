/*
 * Serializable holder for one picture crop edit: the crop result, image url, task id, type, old
 * and current names, a poiid_name record and coordinates.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import com.tencent.easyearn.indoorbase.entity.cropper.CropInfo;

import ralsaRix.poiid_name;

import java.io.Serializable;
import java.util.ArrayList;

public class PicCropEditInfo implements Serializable {
    public CropInfo cropInfo;
    public String url;
    public String taskId;
    public int type;
    public String oldName;
    public ArrayList<String> currentNames;
    public poiid_name shopInfo;
    public double longitude;
    public double latitude;
}
