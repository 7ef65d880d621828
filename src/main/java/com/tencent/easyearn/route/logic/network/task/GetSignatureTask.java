/*
 * Requests a signature for one task. send posts the task's number, id and order id as request 13,
 * and SignatureCallback passes the returned text to this task's listener.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;
import android.os.Bundle;

import com.tencent.easyearn.route.model.TaskBasicItem;

public class GetSignatureTask extends BaseTask{
    private TaskBasicItem taskItem;

    public GetSignatureTask(Context context, OnNetworkCompleteListener listener, TaskBasicItem taskItem){
        this.context = context;
        this.listener = listener;
        this.taskItem = taskItem;
    }

    public void send(){
        Bundle input = new Bundle();
        input.putString("task_num", taskItem.getTaskNo());
        input.putLong("task_id", taskItem.getTaskId());
        input.putLong("order_id", taskItem.getOrderId());
        // A new callback for each call keeps each reply's signature apart.
        getServeData(BaseTask.SERVE_NAME.ROUTE).sendRequest(13, new SignatureCallback(this), input);
    }
}
