/*
 * Carries a free-text comment and its pictures, mapped to the JSON keys comment and img_list.
 */
package com.tencent.easyearn.subway.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BasicInfoBean implements Serializable {
    public String comment = "";
    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    public BasicInfoBean() {}

    public BasicInfoBean(String comment, List<PictureBean> imgList) {
        this.comment = comment;
        // A null imgList keeps the field's own empty list, so this constructor never leaves it
        // null.
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
    }
}
