/*
 * Records a from/to pair, each with an id and a name, plus its pictures, under snake_case JSON
 * keys.
 */
package com.tencent.easyearn.subway.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TransferBean implements Serializable {
    @JSONField(name = "transfer_from_id")
    public String transferFromId = "";
    @JSONField(name = "transfer_from_name")
    public String transferFromName = "";
    @JSONField(name = "transfer_to_id")
    public String transferToId = "";
    @JSONField(name = "transfer_to_name")
    public String transferToName = "";
    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    /**
     * Strings start empty and imgList starts as an empty list, which stays so when JSON omits
     * those keys.
     */
    public TransferBean() {}

    public TransferBean(String transferFromId, String transferFromName, String transferToId,
            String transferToName, List<PictureBean> imgList) {
        this.transferFromId = transferFromId;
        this.transferFromName = transferFromName;
        this.transferToId = transferToId;
        this.transferToName = transferToName;
        // Copies the caller's pictures instead of keeping a reference; a null argument leaves the
        // list empty.
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
    }
}
