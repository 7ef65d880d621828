package com.tencent.easyearn.subway.map;

/**
 * 任务操作回调接口
 */

public interface OnTaskOperateListener
{

    /**
     * 关闭请求任务窗口
     */
    void onCardBack();

    /**
     * 执行任务
     */
    void onTaskExecute();

    /**
     * 接受任务
     */
    void onTaskAccept(long newTaskId);

    /**
     * 取消任务
     */
    void onTaskCancel();
}
