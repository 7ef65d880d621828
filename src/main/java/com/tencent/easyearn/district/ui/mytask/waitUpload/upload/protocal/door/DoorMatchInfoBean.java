/*
 * Holds one door id inside a relation; it defaults to the empty string.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door;

import java.io.Serializable;

public class DoorMatchInfoBean implements Serializable {

    public String doorid = "";

    public DoorMatchInfoBean(){}
    public DoorMatchInfoBean(String doorid){
        this.doorid = doorid;
    }
}
