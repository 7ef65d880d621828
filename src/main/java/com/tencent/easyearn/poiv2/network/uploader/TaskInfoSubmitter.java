/*
 * Submission contract whose listener reports either the submitted order ID or a failure message.
 */
package com.tencent.easyearn.poiv2.network.uploader;

public interface TaskInfoSubmitter {

    void submitTask(long taskId, long orderId, SubmitListener submitListener);

    interface SubmitListener {
        void onSuccess(long orderId);

        void onFailed(String mark);
    }
}
