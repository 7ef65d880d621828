package com.tencent.easyearn.module;

import com.tencent.easyearn.module.model.TaskListItem;

import java.util.List;

/**
 * Upload callbacks are keyed by taskId, so one listener can track several tasks at once.
 */
public interface IMyTaskCallback {

    /**
     * 数据发生变化，数据成功被模块处理之后，通知列表更新
     *
     * @param taskId 指定更新的任务的ID
     */
    void notifyDataSetChanged(long taskId);

    /**
     * 上传开始
     *
     * @param taskId
     */
    void onUploadStart(long taskId);

    /**
     * 进度变更，这里无论成功失败，总之是进度条发生了前进
     *
     * @param current
     * @param total
     */
    void onUploadProgress(long taskId, long current, long total);

    /**
     * 上传完成
     *
     * @param taskId
     */
    void onUploadFinish(long taskId, boolean success);

    /**
     * 提交完成
     *
     * @param taskId
     * @param success
     */
    void onCommitFinish(long taskId, boolean success);

    /**
     * 任务被取消
     *
     * @param taskId
     */
    void onTaskCancled(long taskId);

    /**
     * 上传暂停
     * @param taskId
     */
    void onUploadPause(long taskId);

    /**
     * 请求离线任务列表成功，一般是用户打开我的任务主页面时候触发，
     * 用来做离线还是在线的判断和提示。
     * @param list
     */
    void onRequestOfflineTaskResult(List<TaskListItem> list);


}
