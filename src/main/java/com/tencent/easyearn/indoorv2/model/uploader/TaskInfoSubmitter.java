/*
 * Submits a batch by id and reports the id on success or a message on failure.
 */
package com.tencent.easyearn.indoorv2.model.uploader;

/**
 * 上传任务提交信息
 */
public interface TaskInfoSubmitter {
    public interface SubmitListener {
        public void onSuccess(long id);
        public void onFailed(String msg);
    }
    public void submitTask(long batchId, SubmitListener listener);
}
