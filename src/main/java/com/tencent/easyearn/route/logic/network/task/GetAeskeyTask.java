/*
 * Asks the route service for one task's AES key and hands it to the listener as text.
 * requestAesKey sends the task's number, id and order id, with type 1, as request 27.
 * aesKeyCallback then parses the reply, keeps the key in its own field and passes it on in
 * onFinished.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.route.model.TaskBasicItem;

import iShare.rspTaskGetAesKey;

public class GetAeskeyTask extends BaseTask{

    private TaskBasicItem taskItem;

    /**
     * Unlike BaseTask's callback, a zero status also reads the "respond" entry as
     * rspTaskGetAesKey. A failed cast there lands in the catch and returns false. The aesKey field
     * is shared by every request this instance sends.
     */
    CBOfNetworkOperation aesKeyCallback=new CBOfNetworkOperation(){
        String aesKey="";

        @Override
        public Boolean parseResponse(UniPacket nUni, int seq) {
            Boolean result = false;
            try{
                if((Integer)(nUni.get("")) != 0){
                    result = false;
                }else{
                    rspTaskGetAesKey aesKeyRsp = (rspTaskGetAesKey) nUni.get("respond");
                    aesKey = aesKeyRsp.getAes_key();
                    result = true;
                }
            }catch(Exception e){
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        public void onFinished(boolean _bSucceed, int _seq) {
            if(listener != null){
                if(!_bSucceed){
                    listener.onResultText(-1, null);
                }else{
                    // The key reaches the listener only on success. Failure and onError both pass
                    // -1 with null.
                    listener.onResultText(1, aesKey);
                    LogUtils.log("PROGRESS", "aesTask : key received");
                }
            }
        }

        @Override
        public void onError(int _seq) {
            if(listener != null){
                listener.onResultText(-1, null);
            }
        }

    };

    public GetAeskeyTask(Context context, OnNetworkCompleteListener listener, TaskBasicItem taskItem){
        this.context = context;
        this.listener = listener;
        this.taskItem = taskItem;
    }

    /**
     * taskItem must be non-null, since its getters are called directly.
     */
    public void requestAesKey(){
        Bundle input = new Bundle();
        input.putString("task_num", taskItem.getTaskNo());
        input.putLong("task_id", taskItem.getTaskId());
        input.putLong("order_id", taskItem.getOrderId());
        input.putInt("type", 1);
        getServeData(BaseTask.SERVE_NAME.ROUTE).sendRequest(27, aesKeyCallback, input);
    }

}
