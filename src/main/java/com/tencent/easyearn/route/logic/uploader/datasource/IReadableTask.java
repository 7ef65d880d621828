package com.tencent.easyearn.route.logic.uploader.datasource;

/**
 * Read-only view of an upload task; task and order IDs are decimal strings of the numeric IDs.
 */
public interface IReadableTask {

    /**
     * @return 任务ID
     */
    String getTaskId();

    /**
     * @return 订单ID
     */
    String getOrderId();

    /**
     * @return 总大小
     */
    long getTotalSize2();

    /**
     * @return 进度
     */
    double getProgress();

}
