/*
 * Requests the forced-release task count through the common-logic AppRetrieveData and reports the
 * outcome to an OnNetworkComplete listener. The anonymous callback first parses the reply on the
 * worker thread and keeps the decoded response in its field. It then passes that response to
 * onSuccess, or calls onFail for a nonzero status or a network failure.
 */
package com.tencent.easyearn.network;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.getForcedReleaseTaskNumRsp;

public class GetCanceledTask {

    private Context mContext;

    private OnNetworkComplete mListener;

    private CBOfNetworkOperation cb = new CBOfNetworkOperation() {

        // Written by parseJCEStruct before execute reads it, so execute sees the reply from the
        // same request.
        getForcedReleaseTaskNumRsp respond;

        @Override
        public Boolean parseJCEStruct(UniPacket pkg, int taskType) {

            int code = (Integer) pkg.get("");
            // A nonzero status fails the parse before the response is read, so execute calls
            // onFail.
            if (code != 0) {
                return false;
            }
            respond = (getForcedReleaseTaskNumRsp) pkg.get("respond");

            return true;
        }

        @Override
        public void execute(boolean result, int taskType) {
            if (result) {
                mListener.onSuccess(respond);
            } else {
                mListener.onFail();
            }

        }

        @Override
        public void onNetworkFailure(int taskType) {
            mListener.onFail();
        }

        @Override
        public Bundle getExtra() {
            return null;
        }

    };

    public GetCanceledTask(Context context, OnNetworkComplete onNetworkComplete) {
        mContext = context;
        mListener = onNetworkComplete;
    }

    /**
     * Each call creates a new AppRetrieveData and sends task type 54 with an empty bundle.
     * mListener must be non-null, since every callback path calls it.
     */
    public void start() {
        com.tencent.easyearn.common.logic.AppRetrieveData appRetrieveData =
                new com.tencent.easyearn.common.logic.AppRetrieveData(mContext);
        Bundle bundle = new Bundle();
        appRetrieveData.initTask(54, cb, bundle);
    }

    public interface OnNetworkComplete {
        void onSuccess(getForcedReleaseTaskNumRsp rsp);

        void onFail();
    }
}
