/*
 * Persists per-task upload progress through the litesuits ORM table UploadRecord, keyed by a
 * caller-supplied task ID, and turns the sizes sent so far into a percentage.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.entity;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Table("UploadRecord")
public class UploadRecord implements Serializable{
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("taskId")
    public String orderId;
    /**上传状态*/
    public int uploadState = 0;
    /**整个任务的大小*/
    public long totalSize;
    /**按顺序发送的发送完成的大小*/
    public long sendSize;
    /**插页等不需要按顺序发送的文件个别发送情况*/
    public HashMap<String, Long> sendSizeMap = new HashMap<>();

    public UploadRecord(String orderId, long totalSize) {
        this.orderId = orderId;
        this.totalSize = totalSize;
    }

    public UploadRecord() {
    }
    /**根据发送情况返回上传多少百分比了*/
    public int getProgress() {
        long sendCount = sendSize;
        for (Map.Entry<String, Long> entry : sendSizeMap.entrySet()) {
            sendCount += entry.getValue();
        }
        // Example: sendSize 300 plus map values 100 and 100 over totalSize 1000 gives 500 * 100.0
        // / 1000 = 50; the int cast truncates rather than rounds.
        return (int) (sendCount * 100.0 / totalSize);
    }
}
