/*
 * Describes one entrance: an id, a name, five integer-coded attributes, a latitude/longitude pair,
 * a comment and pictures. Each field is mapped to a snake_case JSON key through @JSONField. The
 * full constructor assigns every field and copies the picture list.
 */
package com.tencent.easyearn.subway.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class EntranceBean implements Serializable {
    @JSONField(name = "entrance_id")
    public String entranceId = "";
    @JSONField(name = "entrance_name")
    public String entranceName = "";
    @JSONField(name = "entrance_type")
    public int entranceType;
    @JSONField(name = "entrance_state")
    public int entranceState;
    @JSONField(name = "entrance_position")
    public int entrancePosition;
    @JSONField(name = "entrance_inout")
    public int entranceInout;
    @JSONField(name = "entrance_build_state")
    public int entranceBuildState;
    /**
     * Coordinates are plain doubles with no range checks; the no-argument constructor leaves them
     * at 0.0, as it does the five int codes.
     */
    @JSONField(name = "entrance_lat")
    public double entranceLat;
    @JSONField(name = "entrance_lng")
    public double entranceLng;
    public String comment = "";
    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    /**
     * Strings start empty and imgList starts as an empty list, so a JSON object missing those keys
     * still yields non-null values.
     */
    public EntranceBean() {}

    public EntranceBean(String entranceId, String entranceName, int entranceType, int entranceState,
            int entrancePosition, int entranceInout, int entranceBuildState, double entranceLat, double entranceLng,
            String comment, List<PictureBean> imgList) {
        this.entranceId = entranceId;
        this.entranceName = entranceName;
        this.entranceType = entranceType;
        this.entranceState = entranceState;
        this.entrancePosition = entrancePosition;
        this.entranceInout = entranceInout;
        this.entranceBuildState = entranceBuildState;
        this.entranceLat = entranceLat;
        this.entranceLng = entranceLng;
        this.comment = comment;
        // Pictures are copied into the bean's own list, so later changes to the caller's list
        // don't show here; a null argument gives an empty list.
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
    }
}
