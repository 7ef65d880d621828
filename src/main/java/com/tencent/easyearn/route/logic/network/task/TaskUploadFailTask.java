/*
 * Posts the task's number, id and order id as request 24. The listener gets 1 or -1, always with
 * null text.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;
import android.os.Bundle;

import com.tencent.easyearn.route.model.TaskBasicItem;

/**
 * Tells the server an upload has failed; uses the shared status-only callback.
 */
public class TaskUploadFailTask extends BaseTask {
    private TaskBasicItem taskItem;

    public TaskUploadFailTask(Context context, OnNetworkCompleteListener listener, TaskBasicItem taskItem){
        this.context = context;
        this.listener = listener;
        this.taskItem = taskItem;
    }

    public void send(){
        Bundle input = new Bundle();
        input.putString("task_num", taskItem.getTaskNo());
        input.putLong("task_id", taskItem.getTaskId());
        input.putLong("order_id", taskItem.getOrderId());
        // taskItem must be non-null when send runs, since its getters are called directly.
        getServeData(BaseTask.SERVE_NAME.ROUTE).sendRequest(24, callback, input);
    }
}
