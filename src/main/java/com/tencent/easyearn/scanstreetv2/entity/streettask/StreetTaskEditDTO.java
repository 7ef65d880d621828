package com.tencent.easyearn.scanstreetv2.entity.streettask;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于任务扫描页面或者列表页面任务进行菜单扫描时，对于需要进行菜单标注和补录的街景图片信息的存储DTO类
 */
@Table("StreetTaskEditDTO")
public class StreetTaskEditDTO implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    public String taskId;

    public int totalCount;

    public int shopCount;

    public int editCount;

    public int editStatus;

    public ArrayList<String> urls;

    public StreetTaskEditDTO() {

    }

    /**
     * @param taskId task id
     * @param editCount edited pic count, also used as shop count
     * @param totalCount street view photo total count
     * @param urls pic url list
     */
    public StreetTaskEditDTO(String taskId, int editCount, int totalCount, ArrayList<String> urls) {
        this.taskId = taskId;
        this.editCount = editCount;
        // The shop count starts equal to editCount.
        this.shopCount = editCount;
        this.totalCount = totalCount;
        this.urls = urls;
    }

    public boolean isEditFinish() {
        // Finished only on an exact match, so an editCount above totalCount does not count as
        // finished.
        return this.editCount == this.totalCount;
    }
}
