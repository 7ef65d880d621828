/*
 * Requests task counts grouped by state and passes the decoded response to the listener. start
 * sends an empty Bundle under request type 56 using the application context from ContextHolder, so
 * no Context is needed at construction. parseResult stores the getTaskNumByStateRsp in the
 * callback's field and onDone later hands it over with onResult(1, ...); failures arrive as
 * onComplete(-1).
 */
package com.tencent.easyearn.route.network;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.logic.network.task.BaseTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;

import iShare.getTaskNumByStateRsp;

public class GetTaskNumTask extends BaseTask{

    public GetTaskNumTask(OnNetworkCompleteListener listener) {
        this.listener = listener;
    }
    
    private CBOfNetworkOperation numCallback = new CBOfNetworkOperation() {

        getTaskNumByStateRsp taskNumRsp;
        
        @Override
        public Boolean parseResult(UniPacket packet, int taskType) {
            Boolean numResult = false;

            try {
                int rspCode = (Integer) packet.get("");
                if (rspCode == 0) {
                    switch (taskType) {
                        // 56: task count by state request
                        case 56:
                            taskNumRsp = (getTaskNumByStateRsp) packet.get("respond");
                            break;
                    }

                    // Any zero response code counts as success, so with a taskType other than 56
                    // onResult would receive null or an earlier response.
                    numResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                numResult = false;
            }

            return numResult;
        }

        
        
        @Override
        public void onFailed(int taskType) {
            // listener is set from the constructor and used without a null check, so it must be
            // non-null.
            listener.onComplete(-1);
        }


        @Override
        public void onDone(boolean result, int taskType) {
            if (!result) {
                listener.onComplete(-1);
            } else {
                listener.onResult(1, taskNumRsp);
            }
        }
    };
    
    public void start() {
        Bundle bundle = new Bundle();
        new RouteRetrieveData(ContextHolder.getAppContext()).sendRequest(56, numCallback, bundle);
    }   
}
