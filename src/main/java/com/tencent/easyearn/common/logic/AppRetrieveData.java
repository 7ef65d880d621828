/*
 * Sends one request to the backend as a JCE UniPacket over HTTP POST and passes the outcome to a
 * CBOfNetworkOperation callback. initTask runs on the caller's thread: it fills the static token
 * fields in Constants from preferences when they are blank, encodes a request for the task type
 * and starts a DataFetching task against ApiConfig.baseUrl(). DataFetching posts the bytes on a
 * background thread with up to three attempts, decodes the reply and lets the callback parse it
 * there, then reports on the main thread. httppost does one blocking POST and returns null on any
 * error.
 */
package com.tencent.easyearn.common.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.framework.network.ApiConfig;

import iShare.checkUpdate_req;
import iShare.getForcedReleaseTaskNumReq;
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

public class AppRetrieveData {

    private static final String TAG = "AppRetrieveData";

    /**
     * Used only to read the stored tokens through PreferenceData.
     */
    private Context context;

    public AppRetrieveData(Context cxt) {
        context = cxt;
    }

    /**
     * Task 50 builds a checkUpdate request and task 54 builds getForcedReleaseTaskNum. taskType is
     * passed back unchanged to every callback, so one cb can tell several requests apart.
     * AsyncTask.execute is called here, so this is meant to be called on the main thread.
     */
    public void initTask(int taskType, CBOfNetworkOperation cb, Bundle params) {

        byte[] data = null;
        UniPacket packet = new UniPacket();
        // Request id, servant name and UTF-8 encoding are the same for every task; only the
        // function name and the request body vary.
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("UTF-8");
        // A token already held in memory wins over the stored one, and every later request reuses
        // it.
        if (Utils.isBlank(Constants.SKEY)) {
            Constants.SKEY = PreferenceData.getString(context, "accessToken", "");
        }
        if (Utils.isBlank(Constants.RefreshToken)) {
            Constants.RefreshToken = PreferenceData.getString(context, "refreshToken", "");
        }
        // Pairs the account open id with the session key; only the checkUpdate request carries it.
        reqUser user = new reqUser(AccountInfo.getUserOpenId(), Constants.SKEY);
        try {

            switch (taskType) {
                case 50: {
                    packet.setFuncName("checkUpdate");
                    packet.put("request", new checkUpdate_req(user, AppInfo
                            .getInstance().getVersion(),
                            AppInfo.getInstance().getVersionName(),
                            String.valueOf(AppInfo.getInstance().getChannel()),
                            AppInfo.getInstance().getUpdateType()));

                    break;
                }
                case 54: {
                    packet.setFuncName("getForcedReleaseTaskNum");
                    // This request carries Constants.newCommonInfo() rather than the reqUser built
                    // above.
                    getForcedReleaseTaskNumReq req = new getForcedReleaseTaskNumReq(Constants.newCommonInfo());
                    packet.put("request", req);
                    break;
                }
            } // end of switch

            // If building or encoding throws, the exception is printed, data stays null and
            // DataFetching still starts with it.
            data = packet.encode();
            Log.v("message", packet.getFuncName() + " " + data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new task object is made for each call, because an AsyncTask instance can run only
        // once.
        new DataFetching(taskType, cb, data).execute(ApiConfig.baseUrl());
    }


    /**
     * Non-static inner class, so it can call the outer httppost; it keeps the decoded rspInfo and
     * the failure flag between the background step and the main-thread step.
     */
    private class DataFetching extends AsyncTask<String, Void, Boolean> {

        int taskType;
        CBOfNetworkOperation cb;
        private rspInfo info;
        byte[] data;
        /**
         * Set on the background thread when every attempt returns null or when decoding or parsing
         * throws; onPostExecute reads it to choose onNetworkFailure.
         */
        boolean isNetworkFail;

        public DataFetching(int taskType, CBOfNetworkOperation cb, byte[] data) {
            this.taskType = taskType;
            this.cb = cb;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false unless a non-null cb parses the reply; with a null cb the response is
            // fetched and then ignored.
            Boolean result = false;
            byte[] response = null;
            try {
                int tryTime = 0;// 当前发送的次数
                // 最多发送3次
                while (tryTime < 3) {
                    response = httppost(params[0], data);
                    tryTime++;
                    Log.v(TAG, "第几次发送请求：" + tryTime + "  任务类型：" + taskType);
                    if (response != null)
                        break;
                }

                if (response == null) {
                    isNetworkFail = true;
                    return result;
                }
                if (cb != null) {
                    UniPacket packet = new UniPacket();
                    // The encoding is set before decode so that string fields in the reply are
                    // read as GBK.
                    packet.setEncodeName("GBK");
                    packet.decode(response);
                    // rspMsg is optional; when it is absent, info stays null and onPostExecute
                    // shows no error toast.
                    if (packet.containsKey("rspMsg")) {
                        info = (rspInfo) packet.get("rspMsg");
                    }
                    // The callback parses on this background thread, so it must not touch views;
                    // its boolean becomes the value later handed to cb.execute.
                    result = cb.parseJCEStruct(packet, taskType);
                }

            } catch (Exception e) {
                // A decode or parse exception is also reported as a network failure, not as a
                // false result.
                isNetworkFail = true;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. A server code other than 0 logs the debug message and
            // toasts msg when it is not blank, but cb.execute still runs with the parsed result.
            try {
                if (cb != null) {
                    if (!isNetworkFail) {
                        if (info != null && info.getCode() != 0) {
                            LogUtils.e(info.getDebug_msg() + "," + taskType);
                            if (!Utils.isBlank(info.getMsg())) {
                                ToastUtil.toastStr(info.getMsg(), Toast.LENGTH_SHORT);
                            }

                        }
                        cb.execute(result, taskType);
                    } else {
                        cb.onNetworkFailure(taskType);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the callbacks are logged here and not rethrown.
                LogUtils.e(e.toString() + "taskType" + taskType);
            }

        }
    }

    /**
     * HTTP post方式获取数据
     */
    private byte[] httppost(String uri, byte[] data)
            throws SocketTimeoutException, ConnectTimeoutException {
        byte[] result = null;
        InputStream httpStream = null;

        try {

            // 设置 请求超时5秒钟 和 传输超时5秒钟
            HttpParams httpParams = new BasicHttpParams();
            // Each call builds a new client. The 5 s socket timeout limits each wait for data, not
            // the whole transfer.
            HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            ByteArrayEntity stringEntity = new ByteArrayEntity(data);
            HttpPost httpPost = new HttpPost();
            httpPost.setURI(new URI(uri));
            httpPost.setEntity(stringEntity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            // 得到结果的流
            httpStream = httpEntity.getContent();

            // Reads the whole body here; the finally block closes the stream whether or not
            // reading succeeds.
            result = Utils.toByteArray(httpStream);

        } catch (Exception e) {
            // Every failure, timeouts included, ends here and yields null, so the declared timeout
            // exceptions never reach the caller.
            e.printStackTrace();
        } finally {
            if (httpStream != null) {
                try {
                    httpStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
