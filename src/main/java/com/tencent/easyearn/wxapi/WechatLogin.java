/*
 * Starts WeChat authorization from the login screen. The constructor creates an IWXAPI for APP_ID
 * and registers it. login() either sends a SendAuth request with the user-info scope or, when
 * WeChat is not installed, shows a dialog that offers the WeChat website. The authorization result
 * is handled by WXEntryActivity.onResp, not here.
 */
package com.tencent.easyearn.wxapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.ui.main.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLogin {

    private IWXAPI mLoginInstance;
    private Context mContext;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//填写你自己的app id
    public static final String SCOPE = "snsapi_userinfo";//获取用户信息
    public static final String STATE = "wechat_sdk_demo_test";

    public WechatLogin(Context context) {
        mContext = context;
        mLoginInstance = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), APP_ID, false);
        mLoginInstance.registerApp(APP_ID);
    }

    /**
     * Returns false without sending anything when WeChat is missing; true only means the request
     * was handed to the SDK, not that the user authorized.
     */
    public boolean login() {
        if (!mLoginInstance.isWXAppInstalled()) {
            downloadWechat();
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE;
        mLoginInstance.sendReq(req);
        ToastUtil.toastStr("正在跳转到微信，请稍后！");
        return true;
    }

    private void downloadWechat() {
        CommonDialog dialog = new CommonDialog(mContext, "未安装微信");
        // Not cancelable, so the user must press a button. Both buttons dismiss the dialog and
        // cast mContext to LoginActivity to reset its login button, so this class must be built
        // with a LoginActivity or the cast throws ClassCastException.
        dialog.setCancelable(false);
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LoginActivity) mContext).resetLoginBtn();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LoginActivity) mContext).resetLoginBtn();
                Uri issueUri = Uri.parse("http://weixin.qq.com/");
                Intent intent = new Intent(Intent.ACTION_VIEW, issueUri);
                mContext.startActivity(intent);
            }
        });
        dialog.show();
    }
}
