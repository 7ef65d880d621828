/*
 * Base for network tasks: subclasses inherit a ready-made CBOfNetworkOperation callback that
 * checks a reply's status value and reports the outcome to the listener field. A zero status leads
 * to notifyResult(1, null). A nonzero status, a transport error or a failed check leads to
 * notifyResult(-1, null). Nothing is reported while listener is null.
 */
package com.tencent.easyearn.confirm.logic.network.task;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

/**
 * 用于网络任务基类
 */
public abstract class BaseTask {

    public enum SERVE_NAME{ROUTE,USER,APP};

    protected CBOfNetworkOperation networkOperation = new CBOfNetworkOperation(){
        @Override
        public Boolean handleResponse(UniPacket packet, int requestId) {
            Boolean res = false;
            try {
                // A missing value, or one that is not an Integer, throws here, and the catch below
                // counts it as a failure.
                if (((Integer) packet.get("")) != 0) {
                    res = false;
                } else {
                    res = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
            return res;
        }

        @Override
        public void onError(int requestId) {
            if (listener != null) {
                listener.notifyResult(-1, null);
            }
        }

        @Override
        public void onComplete(boolean success, int requestId) {
            if (listener != null) {
                if (success == false) {
                    listener.notifyResult(-1, null);
                } else {
                    listener.notifyResult(1, null);
                }
            }
        }
    };
    protected OnNetworkCompleteListener listener;

}
