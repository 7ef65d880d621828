/*
 * Relation between one building id and its door entries, with plain getters and setters;
 * getDoorsid_list returns the live list, which PointBean adds doors to directly.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door;

import java.io.Serializable;
import java.util.ArrayList;

public class RelationBean implements Serializable {

    public String buildingid = "";
    public ArrayList<DoorMatchInfoBean> doorsid_list = new ArrayList<DoorMatchInfoBean>();

    public String getBuildingid() {
        return buildingid;
    }

    public ArrayList<DoorMatchInfoBean> getDoorsid_list() {
        return doorsid_list;
    }

    public void setBuildingid(String buildingid) {
        this.buildingid = buildingid;
    }

    public void setDoorsid_list(ArrayList<DoorMatchInfoBean> doorsid_list) {
        this.doorsid_list = doorsid_list;
    }
}
