/*
 * Persists, under a task id the caller supplies, how many pictures a task's download needs and how
 * many have arrived so far; the two-argument constructor leaves downloadedPicCount at 0.
 */
package com.tencent.easyearn.scanstreetv2.entity.streettask;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("TaskDownloadRecord")
public class TaskDownloadRecord implements Serializable {

	@PrimaryKey(AssignType.BY_MYSELF)
	public String taskId;
    public int totalPicCount; //总共需要下载的图片数量
    public int downloadedPicCount; //已经下载了的图片数量

    public TaskDownloadRecord() {
    }

    public TaskDownloadRecord(String taskId, int totalPicCount) {
        this.taskId = taskId;
        this.totalPicCount = totalPicCount;
    }
}
