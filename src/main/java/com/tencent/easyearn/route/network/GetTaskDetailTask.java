/*
 * Fetches the full detail of one task named by a TaskBasicItem and delivers it as a
 * RouteTaskDetailItem. startGetDetail sends the task number, task id and order id under request
 * type 5 through RouteRetrieveData with detailCallback. parseResult builds the detail item into
 * the callback's own field, and onDone later hands that field to the listener with onResult(1,
 * ...), so parsing must finish before onDone reads it. Every failure reaches the listener as
 * onComplete(-1).
 */
package com.tencent.easyearn.route.network;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.TaskBasicItem;

import iShare.taskGetInfoByTaskNo_Rsp;

public class GetTaskDetailTask {

    private Context context;
    private TaskBasicItem taskBasic;
    private OnNetworkCompleteListener detailListener;
    
    public GetTaskDetailTask(Context context, TaskBasicItem taskBasic, OnNetworkCompleteListener detailListener) {
        this.context = context;
        this.taskBasic = taskBasic;
        this.detailListener = detailListener;
    }
    
    private CBOfNetworkOperation detailCallback = new CBOfNetworkOperation() {

        // Carries the parsed detail from parseResult to onDone; it is never reset, so it keeps the
        // last parsed value across requests on the same object.
        RouteTaskDetailItem taskDetail;
        
        @Override
        public Boolean parseResult(UniPacket packet, int taskType) {
            Boolean detailResult = false;

            try {
                int rspCode = (Integer) packet.get("");

                if (rspCode == 0) {
                    switch (taskType) {
                        // 5: task detail request
                        case 5: {
                            taskGetInfoByTaskNo_Rsp rsp = (taskGetInfoByTaskNo_Rsp) packet.get("respond");
                            taskDetail = new RouteTaskDetailItem(rsp.task_detail_info);
                        }
                            break;

                        default:
                            break;
                    }

                    // Success is set for any zero response code, even when taskType is not 5 and
                    // no detail was built, in which case onResult receives null.
                    detailResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                detailResult = false;
            }

            return detailResult;
        }

        @Override
        public void onFailed(int taskType) {
            // detailListener is used without a null check here and in onDone, so the constructor
            // must receive a non-null listener.
            detailListener.onComplete(-1);
        }

        @Override
        public void onDone(boolean result, int taskType) {

            if (result == false) {
                detailListener.onComplete(-1);
            } else {
                detailListener.onResult(1, taskDetail);
            }
        }
    };
    
    public void startGetDetail() {
        
        Bundle bundle = new Bundle();
        bundle.putString("task_num", taskBasic.getTaskNo());
        bundle.putLong("task_id", taskBasic.getTaskId());
        bundle.putLong("order_id", taskBasic.getOrderId());
        new RouteRetrieveData(context).sendRequest(5, detailCallback, bundle);
    }
    
}
