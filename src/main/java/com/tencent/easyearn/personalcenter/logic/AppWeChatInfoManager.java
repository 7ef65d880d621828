/*
 * Refreshes the session tokens, then fetches the WeChat nickname and avatar. getWechatInfor sends
 * the refresh-token task (28) through AppRetrieveData. On success, getWechatInfoCallback stores
 * the new tokens and starts a second request through RetrieveData. getWechartCallback1 writes that
 * request's JSON reply into AccountInfo and then notifies the listener. A refresh the server
 * rejects or that cannot be parsed clears the open id and finishes the owning activity.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.CallbackOfNetworkOperation;
import com.tencent.easyearn.common.util.RetrieveData;
import com.tencent.easyearn.common.util.ToastUtil;

import iShare.resToken;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWeChatInfoManager {

    /**
     * JSONObject.getString throws when a key is absent. A reply without nickname therefore stores
     * nothing, while a reply missing only headimgurl keeps the nickname already stored.
     */
    private final CallbackOfNetworkOperation getWechartCallback1= new CallbackOfNetworkOperation() {

        @Override
        public void parseJSON(String result, Context context,int type){
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("nickname") != null) {

                    AccountInfo.setWechatName(jsonObject.getString("nickname"));
                    AccountInfo.setWechatPic(jsonObject.getString("headimgurl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetworkFailure() {


        }

        @Override
        public void execute() {
            // mListener is optional; with none set, the fetch completes without any notification.
            if(mListener != null)
            {
                mListener.onComplete(0);
            }
        }

        @Override
        public Bundle getExtra() {
            return null;
        }
    };
    private final Context mContext;
    private final Activity mActivity;
    private OnNetworkCompleteListener mListener;
    public AppWeChatInfoManager(Context context)
    {
        mContext = context;
        // The context must be an Activity, or the cast throws. That activity is finished when the
        // token refresh is rejected.
        mActivity = (Activity) mContext;
    }

    private final CBOfNetworkOperation getWechatInfoCallback = new CBOfNetworkOperation() {

        @Override
        public void onNetworkFailure(int taskType) {

        }

        @Override
        public Boolean parseJCEStruct(UniPacket response, int taskType) {
            try {
                // The status code sits under the empty key, and any nonzero code makes the refresh
                // count as failed.
                int code = response.get("");
                if (code != 0) {
                    return false;
                }

                switch (taskType) {
                    case 28: // 刷新Token
                        resToken resToken = response.get("token_res");
                        AccountInfo.setAccessToken(resToken.getAccess_token());
                        AccountInfo.setRefreshToken(resToken.getRefresh_token());
                        // The JCE requests read the cached tokens (reloaded only when blank), so
                        // the cache takes the new ones too, as WXEntryActivity does at sign-in.
                        Constants.SKEY = resToken.getAccess_token();
                        Constants.RefreshToken = resToken.getRefresh_token();
                        break;

                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void execute(boolean result, int taskType) {
            if (result) {
                switch (taskType) {
                    case 28:
                        // The second request uses the access token just stored and the current
                        // open id.
                        String[] params = {AccountInfo.getAccessToken(), AccountInfo.getUserOpenId()};
                        new RetrieveData(mContext).initTask(0, getWechartCallback1, params);
                        break;

                }
            } else {
                // Only a rejected or unparsable reply reaches this branch. A network failure goes
                // to onNetworkFailure, which leaves the account and the activity as they are.
                if (taskType == 28) {
                    AccountInfo.setOpenId(null);
                    ToastUtil.toastStr("需要重新登录帐号",0);
                    mActivity.finish();
                }
            }
        }

        @Override
        public Bundle getExtra() {
            return null;
        }
    };
    public void getWechatInfor()
    {
        // Uses the application context and passes no bundle, which the refresh-token case does not
        // read.
        new AppRetrieveData(ContextHolder.getAppContext()).initTask(28, getWechatInfoCallback, null);
    }
	/**
	 * Set this before calling getWechatInfor to be told when the profile fetch completes.
	 */
	public void setOnCompleteListener(OnNetworkCompleteListener listener)
	{
        this.mListener = listener;
	}
}
