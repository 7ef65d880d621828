/*
 * Loads a list of ActiveRecord entries for one project type and hands them to a
 * GetPointsDetailListener. start sends request 200 through AppRetrieveData with the type stored
 * under the "proj" extra. The callback cb keeps the parsed ActiveRecordResponse in its own field
 * between parseJCEStruct and execute. execute then calls onSuccess with its records, or onFail.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.ActiveRecord;
import iShare.ActiveRecordResponse;

import java.util.ArrayList;

public class GetPointsDetailTask {

    private Context mContext;
    public static final int TYPE_ROUTE = 2000;
    public static final int TYPE_REGION = 4000;

    private int type;

    private GetPointsDetailListener listener;
    private int page;
    private CBOfNetworkOperation cb = new CBOfNetworkOperation() {

        // Holds the response across calls; it is assigned only when requestID is 200 and the
        // result code is zero.
        ActiveRecordResponse rsp;
        @Override
        public Boolean parseJCEStruct(UniPacket packet, int requestID) {

            int resCode = packet.get("");
            if (resCode != 0) {
                Log.d("GetPointsDetailTask", "parseJCEStruct: " + packet.get(""));
                return false;
            }


            if (requestID == 200) {
               rsp = packet.get("respond");
            }
            return true;
        }

        @Override
        public void execute(boolean isSucc, int requestID) {
            // Depends on rsp having been stored by a successful parseJCEStruct for request 200 on
            // this callback.
            if(isSucc) {
                listener.onSuccess(rsp.getRecords());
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

    public GetPointsDetailTask(Context context, int ttype, GetPointsDetailListener mListener) {
        mContext = context;
        type = ttype;
        this.listener = mListener;
    }

    public void start() {
        Bundle extras = new Bundle();
        // The type given to the constructor travels as the "proj" extra of the request.
        extras.putInt("proj", type);
        AppRetrieveData retrieveData = new AppRetrieveData(mContext);
        retrieveData.initTask(200, cb, extras);
    }

    public interface GetPointsDetailListener {
        void onSuccess(ArrayList<ActiveRecord> records);

        void onFail();
    }


}
