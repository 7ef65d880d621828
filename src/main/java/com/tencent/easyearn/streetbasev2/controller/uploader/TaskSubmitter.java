/*
 * Contract for submitting a task by order and task id, reporting the outcome through
 * SubmitListener.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader;

public interface TaskSubmitter {

    void submitTask(String orderId, String taskId, SubmitListener submitListener, Object... data);



    public interface SubmitListener{
        void onSuccess();
        void onFailed(String msg);
    }

}
