/*
 * A LiteOrm row tracking picture upload progress for one task: the total count and how many have
 * been uploaded so far.
 */
package com.tencent.easyearn.indoorv2.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 上传记录
 */
@Table("TaskUploadRecord")
public class TaskUploadRecord implements Serializable {
    /**
     * The key is set by the caller, not generated, so taskId must be set and unique before the row
     * is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String taskId;
    public int totalPicCount;
    public int uploadedPicCount;

    public TaskUploadRecord() {
    }

    /**
     * uploadedPicCount starts at 0 until it is updated.
     */
    public TaskUploadRecord(String taskId, int totalPicCount) {
        this.taskId = taskId;
        this.totalPicCount = totalPicCount;
    }
}
