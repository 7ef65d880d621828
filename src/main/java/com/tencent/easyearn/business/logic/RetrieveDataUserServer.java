/*
 * Sends JCE-encoded requests to the ishareuserserver servant over HTTP POST and hands the decoded
 * reply to a callback. initTask fills in the cached tokens, encodes a UniPacket on the caller's
 * thread and starts a DataFetching task. That task posts through httppost in the background, up to
 * three times, and decodes the reply as GBK. The callback's parseJCEStruct does the parsing. On
 * the main thread, onPostExecute then calls execute or onNetworkFailure and may show the server's
 * message as a toast. Only GET_NOTIFICATIONS sets a function name and request body; other task
 * types send the bare packet.
 */
package com.tencent.easyearn.business.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.framework.network.ApiConfig;

import iShare.getMessages_Req;
import iShare.reqUser;
import iShare.rspInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RetrieveDataUserServer {
    private static final String TAG = "RetrieveDataUserServer";
    private final Context context;

    public RetrieveDataUserServer(Context startContext) {
        this.context = startContext;
    }

    /**
     * Task type codes are passed through to the callback so it can tell which request finished.
     */
    public static final int GET_ACTIVITIES = 61;
    public static final int GET_NOTIFICATIONS = 62;
    public static final int GET_BANNERS = 63;
    public static final int GET_RED_POINTS = 64;

    public void initTask(int taskType, CBOfNetworkOperation callback, Bundle bundle) {
        byte[] data = null;

        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("ishareuserserver"); // 服务名
        packet.setEncodeName("UTF-8");  // 编码方式
        // The static token cache is filled from AccountInfo only when blank. SKEY goes into
        // reqUser, while RefreshToken is only stored.
        if (Utils.isBlank(Constants.SKEY)){
            Constants.SKEY = AccountInfo.getAccessToken();
        }
        if (Utils.isBlank(Constants.RefreshToken)){
            Constants.RefreshToken = AccountInfo.getRefreshToken();
        }
        reqUser reqUser = new reqUser(AccountInfo.getUserOpenId(), Constants.SKEY);

        try {
            switch (taskType) {
                case GET_NOTIFICATIONS:
                    packet.setFuncName("getMessages"); // 接口名
                    // Bundle.getInt returns 0 for a missing key. A null bundle throws inside the
                    // try, so data ends up null.
                    getMessages_Req req = new getMessages_Req(reqUser,bundle.getInt("page_num"),bundle.getInt("item_in_a_page"));
                        packet.put("request",req);
                    break;
                default:
                    break;
            }
            // If encoding fails, data is null, but the fetch task is still started with it.
            data = packet.encode();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        DataFetching dataFetching = new DataFetching(taskType, callback, data);
        // The base URL becomes params[0] in doInBackground.
        dataFetching.execute(ApiConfig.baseUrl());
    }

    @SuppressLint("StaticFieldLeak")
    private class DataFetching extends AsyncTask<String, Void, Boolean> {
        CBOfNetworkOperation callback;
        /**
         * Set when every attempt returns null or when decoding or parsing throws. It decides
         * between onNetworkFailure and execute.
         */
        boolean isNetworkFail;
        int taskType;
        byte[] data;
        private rspInfo info;

        public DataFetching(int taskType, CBOfNetworkOperation callback, byte[] data) {
            super();
            this.taskType = taskType;
            this.callback = callback;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean return_value = false;
            byte[] packet = null;
            try {
                // httppost returns null on any error, so a timeout simply moves on to the next
                // try. With 5000 ms connect and read limits, the worst case is about 30 seconds.
                for (int i = 0; i < 3; i++) {
                    packet = httppost(params[0], this.data);
                    Log.v(TAG, "第几次发送请求：" + (i + 1) + "  任务类型：" + taskType);
                    if (packet != null) {
                        break;
                    }
                }
                if (packet == null) {
                    isNetworkFail = true;
                } else {
                    if (callback != null) {
                        UniPacket uniPacket = new UniPacket();
                        // The reply is decoded as GBK, while the request was encoded as UTF-8.
                        uniPacket.setEncodeName("GBK");
                        uniPacket.decode(packet);
                        // rspMsg is optional. When present, it is kept for onPostExecute to log
                        // and show.
                        if (uniPacket.containsKey("rspMsg")) {
                            info = (rspInfo) uniPacket.get("rspMsg");
                        }
                        // With no callback, the result stays false and the reply is never decoded.
                        return_value = callback.parseJCEStruct(uniPacket, taskType);
                    }
                }
            } catch (Exception e) {
                // A decode or parse exception is reported to the callback as a network failure
                // too.
                isNetworkFail = true;
            }
            return return_value;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (callback != null) {
                    if (!isNetworkFail) {
                        // A non-zero server code is logged and its message toasted when not blank,
                        // but execute is still called with the parse result.
                        if (this.info != null && this.info.getCode() != 0) {
                            LogUtils.e(this.info.getDebug_msg() + "," + this.taskType);
                            if (!Utils.isBlank(this.info.getMsg()))
                                ToastUtil.toastStr(this.info.getMsg(), Toast.LENGTH_SHORT);
                        }
                        callback.execute(result, taskType);
                    } else {
                        callback.onNetworkFailure(taskType);
                    }
                }
            } catch (Exception e) {
                // An exception thrown by a callback is logged with the task type and not rethrown.
                LogUtils.e(e.toString() + "taskType" + taskType);
            }
        }
    }

    /**
     * Every exception is caught inside, so callers get null rather than the declared timeout
     * exceptions.
     */
    private byte[] httppost(String url, byte[] requestBytes) throws SocketTimeoutException, ConnectTimeoutException{
        HttpEntity entity = null;
        byte[] responseBytes = null;
        InputStream contentStream = null;

        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.
                    setConnectionTimeout(httpParams,
                            5000);
            HttpConnectionParams.setSoTimeout(httpParams,
                    5000);
            @SuppressWarnings("deprecation")
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            entity = new ByteArrayEntity(requestBytes);
            HttpPost post = new HttpPost();
            URI uri = new URI(url);
            post.setURI(uri);
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);
            entity = response.getEntity();
            contentStream = entity.getContent();

            // The body is read whatever the HTTP status code, so an error page is returned as
            // response bytes.
            responseBytes = Utils.toByteArray(contentStream);
        } catch (RuntimeException e) {
            e.printStackTrace();
            responseBytes = null;
        } catch (Exception e) {
            e.printStackTrace();
            responseBytes = null;
        } finally {
            if (contentStream != null) {
                try {
                    contentStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return responseBytes;

    }

}
