/*
 * Persisted upload progress for one task, stored in the UploadRecord table under the caller-set
 * taskId.
 */
package com.tencent.easyearn.poibasev2.controller.uploader.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Table("UploadRecord")
public class UploadRecord implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String taskId;
    /**
     * Divisor for getProgress.
     */
    public long totalSize;
    public long sendSize;
    public int uploadState = 0;
    //缓存文件key：本地路径  value:已发送数据
    public HashMap<String, Long> sendSizeMap = new HashMap<>();

    public UploadRecord() {
    }

    public UploadRecord(String taskId,long fileTotalSize){
        this.taskId=taskId;
        this.totalSize=fileTotalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Sum of sendSize and every per-file entry in sendSizeMap.
     */
    public long getUploadedSize() {
        long size = sendSize;
        for (Map.Entry<String, Long> entry : sendSizeMap.entrySet()) {
            size += entry.getValue();
        }
        return size;
    }

    /**
     * The same sum as getUploadedSize, as a truncated whole percent; e.g. sendSize 0, map {a: 300,
     * b: 200} and totalSize 1000 give 50.
     */
    public int getProgress() {
        long size = this.sendSize;
        for (Map.Entry<String, Long> entry : sendSizeMap.entrySet()) {
            size += entry.getValue();
        }
        return (int) (size * 100D / this.totalSize);
    }
}
