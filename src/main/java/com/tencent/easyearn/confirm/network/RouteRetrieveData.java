/*
 * Fetches data with a blocking OkHttp POST of an encoded body, retried up to three times on an
 * AsyncTask worker. The reply is decoded as a UniPacket and handed to a CBOfNetworkOperation
 * callback, and onFinish or onError is reported afterwards on the main thread. DataFetching
 * reaches sendRequest and the toast context through its owner field. SingletonHolder builds one
 * instance from the ContextHolder context the first time it is loaded.
 */
package com.tencent.easyearn.confirm.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;

import iShare.rspInfo;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RouteRetrieveData {
    private Context context;

    public RouteRetrieveData(Context context) {
        this.context = context;
    }

    private byte[] sendRequest (String url, byte[] body) {
        byte[] result = null;
        OkHttpClient       client      = HttpHelper.httpClient;
        // A null body is replaced by an empty array, so the POST always carries a body.
        RequestBody        requestBody = RequestBody.create(null, (body == null ? new byte[0] : body));
        Request            request     = new Request.Builder().url(url).post(requestBody).build();
        Response           response;
        try {
            response = client.newCall(request).execute();
            result = Utils.toByteArray(response.body().byteStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 异步任务：从服务器获取数据，并通过callback处理
     */
    @SuppressWarnings("rawtypes")
    private class DataFetching extends AsyncTask<String, Void, Boolean> {
        int taskType;
        CBOfNetworkOperation callback;
        byte[] requestBody;
        private rspInfo response;
        boolean failed;
        /**
         * The outer instance whose sendRequest and context this task uses; it must be set before
         * execute.
         */
        RouteRetrieveData owner;

        @SuppressWarnings("unchecked")
        @Override
        protected void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean     result        = false;
            byte[]      rawPacket     = null;
            UniPacket   responsePacket;

            for (int i=0 ; i<3 ; i++) {
                rawPacket = owner.sendRequest(params[0], requestBody);
                Log.v("RouteRetrieveData", "第几次发送请求：" + (i + 1) + "  任务类型：" + taskType);
                if (rawPacket != null) {
                    break;
                }
            }
            if (rawPacket == null) {
                failed = true;
                return result;
            }

            if (callback != null) {
                responsePacket = new UniPacket();
                responsePacket.setEncodeName("GBK");
                responsePacket.decode(rawPacket);
                if (responsePacket.containsKey("rspMsg")) {
                    response = (rspInfo) responsePacket.get("rspMsg");
                    // Any rspMsg present is logged, whether or not its code signals an error.
                    LogUtils.log("ERROR_INFO", "error:" + response.toString());
                }
                result = callback.handleResponse(responsePacket, taskType);
            }
            return result;
        }


        @SuppressWarnings("unused")
        @Override
        protected void onPostExecute(Boolean result) {
            // A non-zero rspInfo code is logged and its message toasted, and onFinish is still
            // called afterwards. Exceptions from the callback are logged, not rethrown.
            try {
                if (callback != null) {
                    if (!failed) {
                        if (response != null && response.getCode() != 0) {
                            LogUtils.error(response.getDebug_msg() + "," + taskType);
                            if (!Utils.isEmpty(response.getMsg())) {
                                Toast.makeText(owner.context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        callback.onFinish(result, taskType);
                    } else {
                        callback.onError(taskType);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.toString() + "taskType" + taskType);
            }

        }
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created when SingletonHolder is first touched, so
         * ContextHolder must already hold a context by then.
         */
        private static final RouteRetrieveData INSTANCE = new RouteRetrieveData(ContextHolder.getInstance().getContext());
    }
}
