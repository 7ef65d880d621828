/*
 * Sends the task's cloud group URL to the route service as request 70 and, on success, removes the
 * stored group record for the task. requestCloudUpload builds the URL from the task id and
 * NFileStatusProxy.groupName. It posts the URL under COS_URL with the task's number, id and order
 * id, then logs the send. callback2 reports 1 or -1 with null text to the listener.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.route.logic.uploader.db.NFileStatusProxy;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

public class TaskUploadCloudTask extends BaseTask{
    private TaskBasicItem taskItem;

    /**
     * The status check matches BaseTask's callback: zero is success, and any exception is failure.
     */
    CBOfNetworkOperation callback2 = new CBOfNetworkOperation() {
        @Override
        public Boolean parseResponse(UniPacket nUni, int seq) {
            Boolean result = false;
            try {
                if ((Integer) (nUni.get("")) != 0)
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            return result;

        }

        @Override
        public void onFinished(boolean _bSucceed, int _seq) {
            // The record delete sits inside this null check, so without a listener a successful
            // sync leaves the GroupItemRepo entry in place. The entry's key is the task id as a
            // string.
            if(listener!=null)
            {
                if (!_bSucceed) {
                    listener.onResultText(-1,null);
                }else{
                    listener.onResultText(1,null);

                    // The group record is no longer needed once the server has the URL
                    GroupItemRepo.instance().delete(String.valueOf(taskItem.getTaskId()));
                }
            }
        }

        @Override
        public void onError(int _seq) {
            if(listener!=null)
            {
                listener.onResultText(-1,null);
            }

        }
    };

    public TaskUploadCloudTask(Context context, OnNetworkCompleteListener listener, TaskBasicItem taskItem) {
        this.context = context;
        this.listener = listener;
        this.taskItem = taskItem;

    }

    public void requestCloudUpload(){
        Bundle input = new Bundle();
        input.putLong("task_id", taskItem.getTaskId());
        input.putString("task_num", taskItem.getTaskNo());
        input.putLong("order_id", taskItem.getOrderId());
        String tencode = UploadPathGenerator.getCloudGroupUrl(String.valueOf(taskItem.getTaskId()), NFileStatusProxy.groupName);
        input.putString("COS_URL", tencode);

        // Posts through a fresh RouteRetrieveData directly, the same kind of object
        // getServeData(ROUTE) would build. The log line records only the send, not its outcome.
        new RouteRetrieveData(context).sendRequest(70, callback2, input);
        UploadLog.d(String.valueOf(taskItem.getTaskId()), "TaskUploadCloudTask", "\u53d1\u9001url\u540c\u6b65\u8bf7\u6c42");
    }

}
