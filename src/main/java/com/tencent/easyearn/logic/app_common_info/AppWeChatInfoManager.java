/*
 * Keeps the cached WeChat nickname and avatar URL in preferences up to date. refreshAccount either
 * asks for user info (operation 0x00) at once with the stored access token and openid, or first
 * runs operation 0x1c through AppRetrieveData. On 0x1c, tokenCallback saves the new access and
 * refresh tokens and copies them into Constants, then chains operation 0x0f, and only then asks
 * for user info. A failed 0x1c clears isLogin, shows a toast and sends the user to LoginActivity.
 * userInfoCallback stores nickName and headUrl and tells the optional listener when the request
 * ends.
 */
package com.tencent.easyearn.logic.app_common_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.CallbackOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.RetrieveData;
import com.tencent.easyearn.network.AppRetrieveData;
import com.tencent.easyearn.ui.main.LoginActivity;

import iShare.resToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *负责与业务相关的微信号信息（如头像，昵称等一些客户端当前可以直接显示的数据）的更新
 */
public class AppWeChatInfoManager {

    private Context context;

    private Activity activity;

    /**
     * Optional; stays null unless setOnNetworkCompleteListener is called, and userInfoCallback
     * checks for null before using it.
     */
    private OnNetworkCompleteListener listener;

    public AppWeChatInfoManager(Context context) {

        this.context = context;

        // The constructor needs an Activity as its context, because the cast throws
        // ClassCastException for any other Context, such as an application context.
        activity = (Activity) this.context;

    }

    public void setOnNetworkCompleteListener(OnNetworkCompleteListener listener) {

        this.listener = listener;

    }

    /**
     * 刷新微信号信息
     * @param bIsExpiredOpenId
     *
     *  为true时，直接拉取微信昵称和头像
     *
     *  为false时，先重新拉取accessToken和refreshToken，再拉取微信昵称和头像
     */
    public void refreshAccount(boolean bIsExpiredOpenId) {

        if (bIsExpiredOpenId) {
            String[] params = new String[2];

            params[0] = PreferenceData.getString(context, "accessToken", "");
            params[1] = PreferenceData.getString(context, "openid", "");
            // The request takes the access token first and the openid second, and each falls back
            // to an empty string when it has never been stored.
            new RetrieveData(context).initTask(0x00, userInfoCallback, params);
        } else {
            AppRetrieveData appRetrieveData = new AppRetrieveData(context);

            appRetrieveData.initTask(0x1c, tokenCallback, null);
        }
    }

    private CBOfNetworkOperation tokenCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean parseResponse(UniPacket recv, int operationType) {
            try {
                // Any nonzero status returns false, and so does a missing status, since unboxing
                // null throws NullPointerException, which the catch below turns into false.
                if (0 != (Integer) recv.get("")) {
                    return false;
                }

                switch (operationType) {
                    case 0x1c:
                        resToken tokenRecv = (resToken) recv.get("token_res");

                        PreferenceData.putString(context, "accessToken",
                                tokenRecv.getAccess_token());
                        PreferenceData.putString(context, "refreshToken",
                                tokenRecv.getRefresh_token());

                        // Re-reading from preferences keeps Constants equal to exactly what was
                        // just stored.
                        Constants.accessToken = PreferenceData.getString(context, "accessToken", "");
                        Constants.refreshToken = PreferenceData.getString(context, "refreshToken", "");
                    break;
                    default: break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onResult(boolean bResult, int operationType) {

            // Only a failed 0x1c is handled here; a failed 0x0f ends the chain quietly, with no
            // user-info request and no listener call.
            if (false == bResult) {
                switch (operationType) {
                    case 0x1c:
                        PreferenceData.putBoolean(context, "isLogin", false);

                        Toast.makeText(context, R.string.login_fail,
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // The login screen is started before the host activity is finished, so the
                        // user lands on LoginActivity.
                        activity.startActivity(intent);
                        activity.finish();
                    break;
                    default: break;
                }
            } else {
                switch (operationType) {
                    case 0x1c:
                        AppRetrieveData appRetrieveData = new AppRetrieveData(context);

                        // Passing tokenCallback again means the 0x0f result comes back into this
                        // same onResult, which then starts the user-info request.
                        appRetrieveData.initTask(0x0f, tokenCallback, null);
                    break;
                    case 0x0f:
                        String[] params = new String[2];

                        params[0] = PreferenceData.getString(context, "accessToken", "");
                        params[1] = PreferenceData.getString(context, "openid", "");
                        (new RetrieveData(context)).initTask(0x00, userInfoCallback, params);
                    break;
                    default: break;
                }
            }
        }

        @Override
        public void onStart(int operationType) {
        }
    };

    private CallbackOfNetworkOperation userInfoCallback = new CallbackOfNetworkOperation() {

        @Override
        public void onSuccess(String result, Context context, int network_flag) {

            try {

                JSONObject json = new JSONObject(result);
                // getString throws JSONException when a key is absent, so if nickname exists but
                // headimgurl does not, nickName is written, headUrl keeps its old value, and the
                // exception is only logged.
                if (json.getString("nickname") != null) {
                    // The outer context is named explicitly because the context parameter of
                    // onSuccess hides the field.
                    PreferenceData.putString(AppWeChatInfoManager.this.context, "nickName", json.getString("nickname"));
                    PreferenceData.putString(AppWeChatInfoManager.this.context, "headUrl", json.getString("headimgurl"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onComplete() {

            // The listener is called whether the request succeeded or not, always with 0x00, the
            // user-info operation code.
            if (null != AppWeChatInfoManager.this.listener) {
                AppWeChatInfoManager.this.listener.onNetworkComplete(0x00);
            }

        }

        @Override
        public void onFailure() {}
    };

}
