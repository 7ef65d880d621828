/*
 * Fetches the score for one project type and passes it, together with that type, to a
 * GetPointsScoreListener. start sends request 201 through AppRetrieveData with the type under the
 * "proj" extra. cb stores the parsed ActiveInfoResponse in a field during parseJCEStruct, and
 * execute reads its info score, or calls onFail when parsing or the network failed.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.ActiveInfoResponse;

public class GetPointsScoreTask {

    private Context mContext;
    private int type;

    GetPointsScoreListener listener;

    private CBOfNetworkOperation cb = new CBOfNetworkOperation() {

        ActiveInfoResponse rsp;
        @Override
        public Boolean parseJCEStruct(UniPacket packet, int requestID) {

            // A nonzero result code is logged and reported as a failed parse; rsp is assigned only
            // for request 201.
            int resCode = packet.get("");
            if (resCode != 0) {
                Log.d("GetPointsDetailTask", "parseJCEStruct: " + packet.get(""));
                return false;
            }

            if (requestID == 201) {
                rsp = packet.get("respond");
            }
            return true;
        }

        @Override
        public void execute(boolean isSucc, int requestID) {
            if (isSucc) {
                // The type passed back is the constructor argument, so one listener can tell
                // several score requests apart.
                listener.onSuccess(type, rsp.getInfo().getScore());
            } else {
                listener.onFail();
            }
        }

        @Override
        public void onNetworkFailure(int requestID) {
            listener.onFail();
        }

        @Override
        public Bundle getExtra() {
            return null;
        }

    };

    public GetPointsScoreTask(Context context, int ttype, GetPointsScoreListener mListener) {
        mContext = context;
        type = ttype;
        listener = mListener;
    }

    public void start() {
        Bundle extras = new Bundle();
        extras.putInt( "proj", type);
        AppRetrieveData retrieveData = new AppRetrieveData(mContext);
        retrieveData.initTask(201, cb, extras);
    }

    public interface GetPointsScoreListener {
        void onSuccess(int type, int score);

        void onFail();
    }
}
