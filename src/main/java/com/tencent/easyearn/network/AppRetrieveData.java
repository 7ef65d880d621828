/*
 * Builds a JCE UniPacket request for a numeric task type, encodes it, posts it to
 * ApiConfig.baseUrl() on a background AsyncTask, and passes the reply to a CBOfNetworkOperation
 * callback. initTask first fills the shared static Constants.SKEY and Constants.RefreshToken from
 * preferences when they are blank. It then picks the remote function name and request struct by
 * task type and starts a DataFetching task. DataFetching calls httppost up to three times and
 * decodes the reply as GBK. The callback parses it on the worker thread, and the UI thread then
 * reports success, a business result or a network failure.
 */
package com.tencent.easyearn.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.util.DeviceUtils;

import iShare.camera_info_report_req;
import iShare.reqIShareCheckUpdate;
import iShare.reqMsg;
import iShare.reqRefreshToken;
import iShare.reqToken;
import iShare.reqUser;
import iShare.reqUserFeedBack;
import iShare.reqUserLogin;
import iShare.reqUserMsg;
import iShare.reqUserPhone;
import iShare.reqUserScore;
import iShare.reqUserShare;
import iShare.reqUserWallet;
import iShare.reqUserWithdraw;
import iShare.reqUserWithdrawInfo;
import iShare.rspInfo;

import ralsaRix.reqUserOrderInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AppRetrieveData {

    private static final String TAG = "AppRetrieveData";

    /**
     * Used only to read the stored access and refresh tokens from preferences.
     */
    private Context context;

    public AppRetrieveData(Context context) {
        this.context = context;
    }

    /**
     * Every case except 15, 16, 28, 42, 50, 52 and 57 reads from bundle, so those types need a
     * non-null bundle. An exception while building or encoding, such as a null bundle, is only
     * printed; postDatas stays null and the task still runs, ending in onNetworkFailure.
     */
    public void initTask(int taskType, CBOfNetworkOperation cb, Bundle bundle) {

        UniPacket pkg = new UniPacket();
        pkg.setRequestId(9000);
        // Default servant for every task; case 150 replaces it.
        pkg.setServantName("isharelogicserver");
        pkg.setEncodeName("UTF-8");

        // The tokens are read from preferences only while the static value is blank; once set,
        // later calls reuse the in-memory value without rereading.
        if (Utils.isBlank(Constants.SKEY)) {
            Constants.SKEY = PreferenceData.getString(context,
                    "accessToken", "");
        }
        if (Utils.isBlank(Constants.RefreshToken)) {
            Constants.RefreshToken = PreferenceData.getString(context,
                    "refreshToken", "");
        }

        // Pairs the user's open id with the access token; most cases wrap this, but 14, 28, 57 and
        // 150 do not use it.
        reqUser req = new reqUser(AccountInfo.getUserOpenId(), Constants.SKEY);
        byte[] postDatas = null;

        try {
            switch (taskType) {

                case 14:
                    pkg.setFuncName("getToken");
                    // Exchanges the authorization code passed in the bundle under "code" for
                    // tokens.
                    reqToken getTokenReq = new reqToken("ishare", "ishareApp", bundle.getString("code"));
                    pkg.put("token_req", getTokenReq);
                    break;

                case 28:
                    pkg.setFuncName("refreshToken");
                    // Sends the stored refresh token, which may still be empty if preferences held
                    // none.
                    reqRefreshToken refreshTokenReq = new reqRefreshToken("ishare", "ishareApp", Constants.RefreshToken);
                    pkg.put("token_req", refreshTokenReq);
                    break;

                case 15:
                    pkg.setFuncName("userLogin");
                    // Stays empty when no bundle is given, but becomes null if the bundle lacks
                    // "ticket".
                    String ticket = "";
                    if (bundle != null) {
                        ticket = bundle.getString("ticket");
                    }
                    LogUtils.d("jdoe", "ticket present: " + (ticket != null && ticket.length() > 0));
                    reqUserLogin reqUserLogin = new reqUserLogin(req, Constants.versionName, Constants.InstallChannel,
                            0, DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()), ticket);
                    LogUtils.v("WXEntryActivity", Constants.versionName + "  " + Constants.InstallChannel);
                    pkg.put("request", reqUserLogin);
                    break;

                case 16:
                    pkg.setFuncName("userGetInfo");
                    pkg.put("request", req);
                    break;

                case 42:
                    pkg.setFuncName("userWithdraw");
                    reqUserWithdraw reqUserWithdraw = new reqUserWithdraw(req, 10000, 0);
                    pkg.put("request", reqUserWithdraw);
                    break;

                case 48:
                    pkg.setFuncName("userGetWithdraw");
                    pkg.put("request", new reqUserWithdrawInfo(req, bundle.getInt("page_num"), bundle.getInt("item_in_a_page")));
                    break;

                case 40:
                    pkg.setFuncName("userGetWallet");
                    pkg.put("request", new reqUserWallet(req, bundle.getInt("wallet_type")));
                    break;

                case 44:
                    pkg.setFuncName("userAddPhoneNumber");
                    pkg.put("request", new reqUserPhone(req, bundle.getString("phone_number"),
                            bundle.getString("invitation_number")));
                    break;

                case 50:
                    pkg.setFuncName("iShareCheckUpdate");
                    pkg.put("request", new reqIShareCheckUpdate(req, Constants.versionName, Constants.InstallChannel, 1));
                    break;

                case 17:
                    pkg.setFuncName("userGetScore");
                    pkg.put("request", new reqUserScore(req, bundle.getInt("page_num"),
                            bundle.getInt("item_in_a_page"), bundle.getInt("activity_level_type")));
                    break;
                case 22:
                    pkg.setFuncName("userFeedback");
                    pkg.put("request", new reqUserFeedBack(req, bundle.getString("from"), bundle.getString("type"),
                            bundle.getString("contact"), bundle.getString("question")));
                    break;
                case 53:
                    pkg.setFuncName("userGetMsgCenter");
                    pkg.put("request", new reqUserMsg(req, bundle.getInt("page_num"), bundle.getInt("item_in_a_page")));
                    break;
                case 54:
                    pkg.setFuncName("msgRead");
                    pkg.put("request", new reqMsg(req, bundle.getStringArrayList("notification_id")));
                    break;
                case 55:
                    pkg.setFuncName("msgDelete");
                    pkg.put("request", new reqMsg(req, bundle.getStringArrayList("notification_id")));
                    break;
                case 52:
                    pkg.setFuncName("userGetShareInfo");
                    pkg.put("request", new reqUserShare(req, 2, ""));
                    break;
                // The only case that switches servant, and it sends the bare open id instead of
                // reqUser.
                case 150:
                    pkg.setFuncName("poigetUserOrder");
                    pkg.setServantName("isharelogicserverpoi");
                    pkg.put("request", new reqUserOrderInfo(AccountInfo.getUserOpenId(), bundle.getInt("page_num"), bundle.getInt("item_in_a_page"))); //poi
                    break;

                case 57:
                    pkg.setFuncName("cameraInfoReport");
                    // Last case, so the missing break causes no fall-through.
                    pkg.put("request", new camera_info_report_req(Constants.newCommonInfo(), "", -1.0, -1.0, -1.0, "", -1, 0));
            }
            // A task type matching no case reaches here with no function name or request set.
            postDatas = pkg.encode();
            Log.v("message", pkg.getFuncName() + " " + postDatas.length);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Posted even when encoding failed; DataFetching then reports the failure through the
        // callback.
        new DataFetching(taskType, cb, postDatas).execute(ApiConfig.baseUrl());
    }

    /**
     * Creates a new client per call with 5-second connect and read timeouts and returns the whole
     * response body. Any exception, including the declared timeouts, is caught below, so callers
     * get null instead of an exception.
     */
    private byte[] httppost(String url, byte[] postDatas) throws SocketTimeoutException, ConnectTimeoutException {
        byte[] recData = null;
        InputStream is = null;
        try {
            Log.d(TAG, "url: " + url);
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            ByteArrayEntity postData = new ByteArrayEntity(postDatas);
            HttpPost postRequest = new HttpPost();
            postRequest.setURI(new URI(url));
            postRequest.setEntity(postData);
            HttpResponse hsc = httpClient.execute(postRequest);
            is = hsc.getEntity().getContent();
            recData = Utils.toByteArray(is);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return recData;
    }

    /**
     * One-shot task. Fields set in doInBackground are read in onPostExecute, which AsyncTask runs
     * afterwards on the main thread.
     */
    private class DataFetching extends AsyncTask<String, Void, Boolean> {

        int taskType;
        byte[] data;
        CBOfNetworkOperation cb;
        /**
         * Set when every attempt returned null or when sending, decoding or parsing threw; it
         * routes the outcome to onNetworkFailure instead of execute.
         */
        boolean isNetworkFail;
        /**
         * Server status envelope, kept only so onPostExecute can log a nonzero code.
         */
        private rspInfo info;

        public DataFetching(int taskType, CBOfNetworkOperation cb,
                            byte[] postDatas) {
            this.taskType = taskType;
            this.cb = cb;
            this.data = postDatas;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {

                byte[] recData = null;
                // Up to three attempts, stopping at the first non-null reply; type 42
                // (userWithdraw) is sent only once. For example, three null replies in a row give
                // isNetworkFail = true and false.
                for (int i = 0; i < 3; i++) {
                    recData = httppost(params[0], data);
                    Log.v(TAG, "第几次发送请求：" + (i + 1) + "  任务类型：" + taskType);
                    if (recData != null || taskType == 42) {
                        break;
                    }
                }
                if (recData == null) {
                    isNetworkFail = true;
                    return false;
                }

                // With no callback the reply is not decoded, and onPostExecute does nothing.
                if (cb != null) {
                    UniPacket pkg = new UniPacket();
                    // Replies are decoded as GBK, while requests are encoded as UTF-8.
                    pkg.setEncodeName("GBK");
                    pkg.decode(recData);
                    if (pkg.containsKey("rspMsg")) {
                        info = (rspInfo) pkg.get("rspMsg");
                    }
                    // The callback parses on this worker thread, and its Boolean becomes the
                    // result handed to execute.
                    return cb.parseJCEStruct(pkg, taskType);
                }
            } catch (Exception e) {
                // A decode or parse exception is reported as a network failure, not a business
                // failure.
                isNetworkFail = true;
            }
            return false;

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (cb != null) {
                    if (!isNetworkFail) {
                        // A nonzero business code is only logged; execute still gets the parse
                        // result.
                        if (info != null && info.getCode() != 0) {//业务错误码
                            LogUtils.e(info.getDebug_msg() + "," + info.getMsg() + "," + taskType);
                        }
                        cb.execute(result, taskType);
                    } else {
                        cb.onNetworkFailure(taskType);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the callback are logged with the task type, not rethrown.
                LogUtils.e(e.toString() + "taskType" + taskType);
            }
        }
    }

}
