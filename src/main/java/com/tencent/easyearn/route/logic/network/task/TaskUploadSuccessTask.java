/*
 * Posts request 12 carrying the task's number, id and order id, plus the track under "track" and
 * the error list under "error". The listener learns only success or failure, as 1 or -1 with null
 * text.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;
import android.os.Bundle;

import com.tencent.easyearn.confirm.ui.record.ErrorReportBean;
import com.tencent.easyearn.route.model.TaskBasicItem;

import iShare.track;

import java.util.ArrayList;

/**
 * Sends the uploaded track, with the cloud image names and the error reports, to the server;
 * uses the shared status-only callback.
 */
public class TaskUploadSuccessTask extends BaseTask {
    private TaskBasicItem taskItem;
    private track track;
    private ArrayList<ErrorReportBean> errors;

    /**
     * The track and the list are kept by reference, so changes made to them before send still
     * reach the Bundle.
     */
    public TaskUploadSuccessTask(Context context, OnNetworkCompleteListener listener, TaskBasicItem taskItem,
                                 track track, ArrayList<ErrorReportBean> errors){
        this.context = context;
        this.listener = listener;
        this.taskItem = taskItem;
        this.track = track;
        this.errors = errors;
    }

    public void send(){
        Bundle input = new Bundle();
        input.putString("task_num", taskItem.getTaskNo());
        input.putLong("task_id", taskItem.getTaskId());
        input.putLong("order_id", taskItem.getOrderId());
        input.putSerializable("track", track);
        input.putSerializable("error", errors);
        getServeData(BaseTask.SERVE_NAME.ROUTE).sendRequest(12, callback, input);
    }
}
