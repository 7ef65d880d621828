/*
 * Read-only view of an upload task: package and order ids, length, image count, and distances with
 * their progress ratios. TaskInfo implements it.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

public interface IReadableTask {
    /**
     * 作业包ID
     */
    String getPkgId();

    /**
     * 订单ID
     */
    long getGroupId();

    /**
     * 作业包长度
     */
    double getLength();

    /**
     * 处理图片总数
     */
    long getRecordCount();

    /**
     * 作业总距离
     */
    double getTotalDistance();

    /**
     * 已上传距离
     */
    double getUploadedDistance();

    /**
     * 作业总进度（总距离/长度）
     */
    double getTotalProgress();

    /**
     * 上传进度（已上传距离/长度）
     */
    double getUploadedProgress();
}
