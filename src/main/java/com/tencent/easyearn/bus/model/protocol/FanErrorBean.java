/*
 * Holds the same error fields as ErrorBean plus six extra report fields, such as a new road name
 * and an outage type and description, for serialization with fastjson. It does not inherit from
 * ErrorBean; the shared fields are declared again here with the same JSON keys.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FanErrorBean implements Serializable {
    @JSONField(name = "error_type")
    public int errorType;

    @JSONField(name = "error_msg")
    public String errorMsg = "";

    public double lat;

    public double lng;

    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();
    
    /**
     * These six fields carry no JSONField annotation, so their Java names are also their JSON
     * keys.
     */
    public String error_new_roadname = "";
    public int error_outage_type;
    public String error_outage_desc = "";
    public String error_non_bus_report_info = "";
    public String error_yingyun_recovery = "";
    public String error_repeat_line = "";

    public FanErrorBean(){}

    public FanErrorBean(int errorType, String errorMsg, double lat, double lng, List<PictureBean> imgList,
                        String error_new_roadname, int error_outage_type, String error_outage_desc,
                        String error_non_bus_report_info, String error_yingyun_recovery, String error_repeat_line) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
        this.lat = lat;
        this.lng = lng;
        // A null imgList keeps the initial empty list, but the string arguments are stored as
        // given, so a null argument replaces the empty-string default.
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }

        this.error_new_roadname = error_new_roadname;
        this.error_outage_type = error_outage_type;
        this.error_outage_desc = error_outage_desc;
        this.error_non_bus_report_info = error_non_bus_report_info;
        this.error_yingyun_recovery = error_yingyun_recovery;
        this.error_repeat_line = error_repeat_line;
    }

}
