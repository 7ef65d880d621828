/*
 * Handles the reply to GetSignatureTask's request. On a zero status it reads an rspCosSign from
 * the "respond" entry and keeps its sign. onFinished then sends 1 and that text to the task's
 * listener, or -1 and null on failure; onError also sends -1 and null.
 */
package com.tencent.easyearn.route.logic.network.task;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;

import iShare.rspCosSign;

class SignatureCallback implements CBOfNetworkOperation{
    /**
     * The task is kept so its protected listener field can be read at reply time. This works
     * because both classes share a package.
     */
    GetSignatureTask task;
    String sign;

    SignatureCallback(GetSignatureTask task){
        this.task = task;
    }

    @Override
    public Boolean parseResponse(UniPacket uni, int seq) {
        Boolean result = false;
        try{
            if((Integer)(uni.get("")) != 0){
                result = false;
            }else{
                rspCosSign signRsp = (rspCosSign) uni.get("respond");
                sign = signRsp.getSign();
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
        if(task.listener != null){
            if(!_bSucceed){
                task.listener.onResultText(-1, null);
            }else{
                task.listener.onResultText(1, sign);
                LogUtils.log("PROGRESS", "sigTask :" + sign);
            }
        }
    }

    @Override
    public void onError(int _seq) {
        if(task.listener != null){
            task.listener.onResultText(-1, null);
        }
    }
}
