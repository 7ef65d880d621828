/*
 * Passes requests to POIRetrieveData, either by function ID with a Bundle or as a JceRequestParam.
 * The caller's listener is wrapped in a CallBackListener. handleResponse checks the server status
 * and parses the payload into the wrapper's data field. onComplete or onError then reports either
 * that data or a generic network failure. A successful onComplete delivers data only if
 * handleResponse stored it first.
 */
package com.tencent.easyearn.poi.controller.network;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.R;

/**
 * 网络通信数据提供者
 */
public class JceDataProvider {

    private Context context;
    private POIRetrieveData retrieveData;

    public JceDataProvider(Context context) {
        this.context = context;
        retrieveData = new POIRetrieveData(this.context);
    }

    public <T extends JceStruct> void request(int functionID, Bundle params, Class<T> clazz, JceResponseListener<T> listener) {
        retrieveData.fetchData(functionID, new CallBackListener(listener, clazz), params);
    }

    public <T extends JceStruct> void request(JceRequestParam param, Class<T> clazz, JceResponseListener<T> listener) {
        retrieveData.fetchWithParam(param, new CallBackListener(listener, clazz));
    }

    /**
     * One instance is needed per request, because it keeps the parsed result between
     * handleResponse and onComplete.
     */
    public class CallBackListener<T extends JceStruct> implements CBOfNetworkOperation {

        private JceResponseListener listener;
        private Class clazz;
        private T data;

        public CallBackListener(JceResponseListener<T> listener, Class<T> dataClass) {
            this.listener = listener;
            this.clazz = dataClass;
        }

        /**
         * Reports status -1 with the network_fail text, and shows the toast even when no listener
         * was given.
         */
        private void notifyFailure() {
            if (listener != null) {
                listener.onFailure(true, -1, context.getString(R.string.network_fail));
            }
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public Boolean handleResponse(UniPacket result, int flag) {
            if (result == null) {
                return false;
            }
            // If reading or casting the status throws, the status stays -1, so a missing or
            // non-integer status counts as a server error. Only 0 goes on to parsing.
            int resultStatus = -1;
            try {
                resultStatus = (Integer) result.get("");
            } catch (Exception ee) {
                Log.e("js", "jce get data status exception");
                resultStatus = -1;
            }
            if (resultStatus != 0) {
                Log.e("js", "server return status:" + resultStatus);
                return false;
            }
            data = (T) JceParser.parseResponse(result, clazz);
            return true;
        }


        @Override
        public void onError(int fID) {
            notifyFailure();
        }

        @Override
        public void onComplete(boolean isSuccess, int flag) {
            if (!isSuccess) {
                notifyFailure();
            } else {
                if (listener != null) {
                    // A successful transfer whose payload did not parse still ends as a failure.
                    // On success, the status passed on is 0.
                    if (data != null) {
                        listener.onResult(0, data);
                    } else {
                        notifyFailure();
                    }

                }
            }
        }
    }

}
