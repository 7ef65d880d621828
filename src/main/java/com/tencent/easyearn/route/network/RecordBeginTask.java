/*
 * Reports to the server that recording of a task has begun and returns 1 or -1 to the listener.
 * start sends the task number, task id and order id from the TaskBasicItem under request type 10.
 * parseResult reduces the reply to whether its response code is zero, and onDone or onFailed
 * passes the matching code on.
 */
package com.tencent.easyearn.route.network;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.logic.network.task.BaseTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.model.TaskBasicItem;

public class RecordBeginTask extends BaseTask{

    /**
     * The task keeps its own context, task and listener fields and uses only these.
     */
    private Context beginContext;
    private TaskBasicItem beginTaskBasic;
    private OnNetworkCompleteListener beginListener;
    
    public RecordBeginTask(Context context, TaskBasicItem taskBasic, OnNetworkCompleteListener beginListener) {
        this.beginContext = context;
        this.beginTaskBasic = taskBasic;
        this.beginListener = beginListener;
    }
    
    private CBOfNetworkOperation beginCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean parseResult(UniPacket packet, int taskType) {
            Boolean beginResult = false;

            try {
                int rspCode = (Integer) packet.get("");
                // A nonzero code gives false; a missing or non-Integer code throws during the cast
                // or unboxing and is caught below, also giving false.
                if (rspCode != 0) {
                    beginResult = false;
                }else{
                    beginResult = true;
                }

              
            } catch (Exception e) {
                e.printStackTrace();
                beginResult = false;
            }

            return beginResult;
        }

        @Override
        public void onFailed(int taskType) {
            // beginListener is called without a null check, so the constructor must get a non-null
            // listener.
            beginListener.onComplete(-1);
        }

        @Override
        public void onDone(boolean result, int taskType) {

            if (result == false) {
                beginListener.onComplete(-1);
            } else {
                beginListener.onComplete(1);
            }
        }
    };
    
    public void start() {
        
        Bundle bundle = new Bundle();
        bundle.putString("task_num", beginTaskBasic.getTaskNo());
        bundle.putLong("task_id", beginTaskBasic.getTaskId());
        bundle.putLong("order_id", beginTaskBasic.getOrderId());
        
        // 10: record begin request
        new RouteRetrieveData(beginContext).sendRequest(10, beginCallback, bundle);
    }
    
}
