package com.tencent.easyearn.confirm.logic.upload;

/**
 * 文件上传完成通知
 */
public interface OnTaskUploadListener {
    /**
     * 上传成功
     */
    void onTaskSuccess(String pkgId);


    /**
     * 任务失败
     */
    void onTaskFailure(String pkgId);


    /**
     * 任务被取消
     */
    void onTaskCancel(String pkgId);

    /**
     * 任务进度更新
     */
    void onTaskProgress(String pkgId);


}
