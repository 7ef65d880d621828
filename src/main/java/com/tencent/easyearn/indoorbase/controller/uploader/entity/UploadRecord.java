/*
 * Persistent progress record for one upload order, stored in the UploadRecord table and keyed by
 * an order id that the caller assigns. Progress is split between a running sendSize and per-file
 * partial sizes in sendSizeMap, and both readers add the two together.
 */
package com.tencent.easyearn.indoorbase.controller.uploader.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * struct of upload total record
 */
@Table("UploadRecord")
public class UploadRecord implements Serializable {
    /**
     * 任务ID
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String orderId;
    /**
     * 待上传文件总大小
     */
    public long totalSize;
    /**
     * 已传输的文件大小
     */
    public long sendSize;
    /**
     * 上传状态
     */
    public int uploadState = 0;
    /**
     * 各文件已传输的大小
     */
    public HashMap<String, Long> sendSizeMap;

    /**
     * Starts with an empty map, so both summing methods can iterate without a null check.
     */
    public UploadRecord() {
        this.sendSizeMap = new HashMap<>();
    }

    public UploadRecord(String orderId, long totalSize) {
        this();
        this.orderId = orderId;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getUploadedSize() {
        long uploadedSize = sendSize;
        for (Map.Entry<String, Long> entry : sendSizeMap.entrySet()) {
            uploadedSize += entry.getValue();
        }
        return uploadedSize;
    }

    public int getProgress() {
        long uploadedSize = sendSize;
        for (Map.Entry<String, Long> entry : sendSizeMap.entrySet()) {
            uploadedSize += entry.getValue();
        }
        // Percent of totalSize, truncated: 250 of 1000 bytes gives 25. With totalSize 0 the double
        // division gives NaN, which casts to 0, or Infinity, which casts to Integer.MAX_VALUE.
        return (int) (uploadedSize * 100d / totalSize);
    }
}
