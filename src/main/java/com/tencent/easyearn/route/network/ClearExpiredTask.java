/*
 * Asks the server to clear expired tasks and reports the outcome to an optional listener as 1 for
 * success or -1 for failure. start packs the clear type and server type into a Bundle and hands
 * it, with clearCallback, to RouteRetrieveData under request type 55. The callback's parseResult
 * turns the reply's response code into a boolean, and onDone or onFailed then maps that to the
 * listener.
 */
package com.tencent.easyearn.route.network;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.logic.network.task.BaseTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;

public class ClearExpiredTask extends BaseTask{

    private int clearTaskType;
    private int serverType;
    
    public ClearExpiredTask(Context context, OnNetworkCompleteListener listener, int clearTaskType, int serverType) {
        this.context = context;
        this.listener = listener;
        this.clearTaskType = clearTaskType;
        this.serverType = serverType;
    }

    
    protected CBOfNetworkOperation clearCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean parseResult(UniPacket packet, int taskType) {
            Boolean clearResult = false;

            try {
                // A zero code is the only success; a missing or non-Integer value throws during
                // the cast or unboxing and is caught below, giving false.
                int rspCode = (Integer) packet.get("");

                if (rspCode == 0) {
                    clearResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearResult = false;
            }

            return clearResult;
        }

        @Override
        public void onFailed(int taskType) {
            // The listener is null-checked here and in onDone, so a task built with a null
            // listener still sends its request but the outcome is dropped.
            if (listener != null) {
                listener.onComplete(-1);
            }
        }

        @Override
        public void onDone(boolean result, int taskType) {

            if (listener != null) {
                if (result == false) {
                    listener.onComplete(-1);
                } else {
                    listener.onComplete(1);
                }
            }
        }
    };
    
    
    public void start() {
        Bundle bundle = new Bundle();
        bundle.putInt("clear_task_type", clearTaskType);
        bundle.putInt("server_type", serverType);
        // 55: clear expired tasks request
        new RouteRetrieveData(context).sendRequest(55, clearCallback, bundle);
        
    }
    
}
