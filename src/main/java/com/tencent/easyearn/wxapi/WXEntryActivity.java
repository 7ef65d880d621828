/*
 * Receives WeChat SDK callbacks for login and share, and drives the app's login chain from them. A
 * successful authorization code starts request type 14 through AppRetrieveData, which stores
 * tokens in AccountInfo. A blacklist check follows, then request type 15 logs in and its reply
 * fills the phone and token fields. When type 15 fails with code 70035, a device access token is
 * fetched with an RSA-encrypted credential payload, the user verifies by SMS, and the returned
 * ticket reruns type 15. Every login outcome is broadcast with LOGIN_ACTION and a LoginAck in the
 * "ACK" extra, and then the activity finishes.
 */
package com.tencent.easyearn.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.SecretLib;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.RSATool;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BaseRequest;
import com.tencent.easyearn.framework.network.BaseResponse;
import com.tencent.easyearn.framework.network.CheckSmsReq;
import com.tencent.easyearn.framework.network.CheckSmsResponse;
import com.tencent.easyearn.framework.network.NoLoginRepository;
import com.tencent.easyearn.framework.network.NonAuthRepository;
import com.tencent.easyearn.framework.network.TokenFetchRepository;
import com.tencent.easyearn.framework.network.TokenRequest;
import com.tencent.easyearn.framework.network.TokenResponse;
import com.tencent.easyearn.network.AppRetrieveData;
import com.tencent.easyearn.tracker.OpEventTracker;
import com.tencent.easyearn.ui.main.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import iShare.resToken;
import iShare.rspUserLogin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Broadcast action that carries the login outcome: the LoginAck sits in the "ACK" extra, and
     * the success broadcast also carries LoginActivity.HAS_PHONE_NUM.
     */
    public static final String LOGIN_ACTION = "wechart_login";
    /**
     * Set to this activity in onCreate and passed to every AppRetrieveData task below.
     */
    private Context mContext;
    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private static final String TAG = "WXEntryActivity";

    /**
     * SUC comes only from a type 15 success, NETWORK_FAIL from onNetworkFailure, USER_CANCEL from
     * a non-zero authorization errCode, and FAIL from every other error path.
     */
    public enum LoginAck {
        SUC, NETWORK_FAIL, USER_CANCEL, FAIL
    }

    /**
     * Shared by the error paths: broadcasts FAIL and then closes the activity, so nothing after it
     * should expect the activity to stay open.
     */
    private void sendFailBroadcast() {
        Intent intent = new Intent();
        intent.setAction(LOGIN_ACTION);
        intent.putExtra("ACK", LoginAck.FAIL);
        sendBroadcast(intent);
        WXEntryActivity.this.finish();
    }

    /**
     * Used when the blacklist check rejects the user. Unlike the other error paths it sends no
     * broadcast and does not finish. The first button's listener does nothing, and the second
     * reopens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void showNotLoginDialog(String msg) {
        CommonDialog dialog = new CommonDialog(this, "登录异常", msg);
        dialog.setBtnString("", "确定");
        dialog.setBtnClickListener(view -> {

        }, view -> {
            Intent intent = new Intent();
            intent.setClass(WXEntryActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * One callback serves both AppRetrieveData tasks: parseJCEStruct decodes each reply and
     * returns whether it succeeded, and execute branches on a success flag and the request type.
     */
    private final CBOfNetworkOperation cb = new CBOfNetworkOperation() {
        // Written by parseJCEStruct for type 15 and read later in execute for the phone flag or
        // error code; it holds the latest type 15 reply until the next one overwrites it.
        private rspUserLogin loginResponse;

        @Override
        public Boolean parseJCEStruct(UniPacket packet,
                                      int requestType) {
            switch (requestType) {
                case 14:

                    Integer res = packet
                            .get("");
                    // Only a zero result stores the tokens; any other value returns false before
                    // AccountInfo is touched.
                    if (res == 0) {
                        resToken result = packet
                                .get("token_res");
                        AccountInfo.setOpenId(result.getOpenid());
                        AccountInfo.setAccessToken(result.getAccess_token());
                        AccountInfo.setRefreshToken(result.getRefresh_token());

                        // Copies the tokens just stored into the static Constants fields as well,
                        // so both places hold the same values.
                        Constants.SKEY = AccountInfo.getAccessToken();
                        Constants.RefreshToken = AccountInfo.getRefreshToken();

                    } else {
                        return false;
                    }

                    break;
                case 15:

                    loginResponse = packet
                            .get("respond");

                    // A null reply or a non-zero RspMsg code fails the parse, but the reply stays
                    // in loginResponse so execute can look for code 70035 or a message to show.
                    if (loginResponse == null
                            || loginResponse.getRspMsg().getCode() != 0) {
                        return false;
                    }
                    LogUtils.d("ljx", "token: login response received");

                    // The phone number is saved only when the reply says a phone is bound and the
                    // number is non-empty; the token fields below likewise leave stored values
                    // unchanged when empty.
                    if (loginResponse.getPhone() && !StringUtil.isEmpty(loginResponse.getPhone_num()))
                        AccountInfo.setPhoneNumber(loginResponse.getPhone_num());

                    if (!StringUtil.isEmpty(loginResponse.getToken()))
                        AccountInfo.setLoginToken(loginResponse.getToken());

                    if (!StringUtil.isEmpty(loginResponse.getAccess_token()))
                        AccountInfo.setTelbeLioAccessToken(loginResponse.getAccess_token());

                    if (!StringUtil.isEmpty(loginResponse.getRefresh_token()))
                        AccountInfo.setTelbeLioRefreshToken(loginResponse.getRefresh_token());


                    break;
            }

            // Reached on type 14 and type 15 success, and also for any other request type, which
            // therefore always counts as success.
            return true;
        }

        @Override
        public void onNetworkFailure(int requestType) {

            // Any network failure, whatever the request type, is reported as NETWORK_FAIL and
            // closes the activity.
            Intent intent = new Intent();
            intent.setAction(LOGIN_ACTION);
            intent.putExtra("ACK", LoginAck.NETWORK_FAIL);
            WXEntryActivity.this.sendBroadcast(intent);
            WXEntryActivity.this.finish();

        }

        @Override
        public void execute(boolean success, int requestType) {
            if (!success) {
                switch (requestType) {
                    case 14:
                        ToastUtil.toastStr("登录失败，无法获取TOKEN");
                        sendFailBroadcast();
                        break;
                    case 15:
                        LogUtils.d("ljx", "login:" + JsonUtil.objectToJson(loginResponse));
                        // Code 70035 switches to device verification instead of failing.
                        // Exceptions thrown while building the encrypted token request are caught
                        // here as FAIL, and later network errors are handled by that method's own
                        // subscribers.
                        if (loginResponse != null && loginResponse.getRspMsg() != null && loginResponse.getRspMsg().getCode() == 70035) {
                            try {
                                fetchDeviceAccessToken();
                            } catch (Exception e) {
                                sendFailBroadcast();
                                e.printStackTrace();
                            }

                        } else if (loginResponse != null && loginResponse.getRspMsg() != null && !StringUtil.isEmpty(loginResponse.getRspMsg().getMsg())) {
                            ToastUtil.toastStr(loginResponse.getRspMsg().getMsg());
                            sendFailBroadcast();
                        } else {
                            ToastUtil.toastStr("登录失败");
                            sendFailBroadcast();
                        }
                        break;
                }
            } else {
                switch (requestType) {
                    case 14:
                        // After the type 14 tokens are stored, a blacklist check runs on the io
                        // scheduler and its result arrives on the main thread. Only a successful
                        // check goes on to request type 15, with no extra bundle.
                        BaseRequest request = new BaseRequest(BaseInfo.Companion.build());
                        NonAuthRepository.getInstance().getApiService().checkBlackInfo(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<BaseResponse>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e("ljx", e.getMessage());
                                        ToastUtil.toastStr("网络或服务异常，请检查后重试");
                                        sendFailBroadcast();
                                    }

                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        LogUtils.d("ljx", JsonUtil.objectToJson(baseResponse));
                                        if (baseResponse.isSuccess()) {
                                            AppRetrieveData vData = new AppRetrieveData(mContext);
                                            vData.initTask(15, cb, null);
                                        } else {
                                            // A rejected check only shows the server message; the
                                            // activity stays open with no broadcast.
                                            showNotLoginDialog(baseResponse.getMsg());
                                        }
                                    }
                                });

                        break;
                    case 15:
                        // loginResponse cannot be null here, because parseJCEStruct returns false
                        // for a null type 15 reply, so success implies a parsed response.
                        Intent intent = new Intent();
                        intent.setAction(LOGIN_ACTION);
                        intent.putExtra("ACK", LoginAck.SUC);
                        intent.putExtra(LoginActivity.HAS_PHONE_NUM, loginResponse.getPhone());
                        WXEntryActivity.this.sendBroadcast(intent);
                        WXEntryActivity.this.finish();

                        break;
                }
            }
        }

        @Override
        public Bundle getExtra() {
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating window has its orientation reset before
        // super.onCreate, so the cleared value is already in place when the base class starts. On
        // other API levels nothing changes.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        mContext = this;
        // The SDK instance is built on the application context; handleIntent parses the launching
        // intent and calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(),
                "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable array by reflection and asks
            // ActivityInfo's hidden isTranslucentOrFloating about this activity's theme. Any
            // reflection failure is logged and yields false, so the API 26 branches are skipped.
            int[] styleableRes = (int[]) Class.forName(
                    "com.android.internal.R$styleable").getField("Window")
                    .get(null);
            final TypedArray a = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, a);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 通过反射将当前 activity 的屏幕方向重置为未指定
     */
    private boolean fixOrientation() {
        try {
            // Reaches the private mActivityInfo that Activity keeps for this instance. If the
            // field cannot be read, it returns false and the orientation stays unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //8.0（API 26）上半透明的activity忽略方向设置
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
        } else {
            // Every other API level, and any opaque window, passes the request through unchanged.
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    private void handleIntent(Intent data) {
        SendAuth.Resp sar = null;

        try {
            sar = new SendAuth.Resp(data.getExtras());
            if (sar.errCode == 0) {
                Bundle resbundle = new Bundle();
                resbundle.putString("code", sar.code);
                AppRetrieveData vData = new AppRetrieveData(mContext);
                vData.initTask(14, cb, resbundle);
            } else {
                loginCancel();
            }
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Sent whenever WeChat returns a non-zero authorization errCode, so every such error is
     * reported as USER_CANCEL.
     */
    private void loginCancel() {

        Intent intent = new Intent();
        intent.setAction(LOGIN_ACTION);
        intent.putExtra("ACK", LoginAck.USER_CANCEL);
        WXEntryActivity.this.sendBroadcast(intent);
        WXEntryActivity.this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Type 1 is handled as an authorization result. The SendAuth.Resp is rebuilt from this
        // activity's intent extras rather than from resp, and a zero errCode starts request type
        // 14 with the code under the "code" key.
        if (resp.getType() == 1) {

            try {
                Bundle data = this.getIntent().getExtras();

                SendAuth.Resp sar = new SendAuth.Resp(data);
                if (sar.errCode == 0) {
                    Bundle resbundle = new Bundle();
                    resbundle.putString("code", sar.code);
                    AppRetrieveData vData = new AppRetrieveData(mContext);
                    vData.initTask(14, cb, resbundle);
                    // Returning skips the finish() at the end, so the activity stays alive for the
                    // task callbacks and closes only when one of them broadcasts a result.
                    return;
                } else {
                    loginCancel();
                }

            } catch (Exception e) {
                // A parse failure is only logged; control falls through to finish() with no
                // broadcast, so listeners hear nothing.
                e.printStackTrace();

            }
        }
        // Type 2 is handled as a share result: errCode zero counts as success and anything else as
        // failure, and each is toasted and reported to OpEventTracker.
        if (resp.getType() == 2) {
            if (resp.errCode != 0) {
                ToastUtil.toastStr("分享失败");
                OpEventTracker.Notification.reportEventShareResult("fail","微信");
            } else {
                ToastUtil.toastStr("分享成功");
                OpEventTracker.Notification.reportEventShareResult("success","微信");
            }
        }
        // Every path except a started login ends here, including unknown response types.
        this.finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }


    /**
     * Called from execute when type 15 fails with code 70035. It builds a client_credentials JSON
     * payload, RSA-encrypts it with the public key from SecretLib, and sends it Base64-encoded in
     * a TokenRequest. On success it stores the device token and opens SMS verification, and the
     * confirmed phone and code are checked. The returned ticket reruns login type 15 through the
     * same cb, and every failure toasts and broadcasts FAIL.
     */
    private void fetchDeviceAccessToken() throws Exception {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appid", APP_ID);
        jsonObject.addProperty("app_secret", APP_SECRET);
        jsonObject.addProperty("grant_type", "client_credentials");

        String dataStr = jsonObject.toString();

        String publicKey = SecretLib.getPublicKey();
        // Removes the PEM header and footer, leaving the Base64 body that is decoded into the key
        // bytes.
        publicKey = publicKey
                .replace("-----BEGIN PUBLIC KEY-----", "");
        publicKey = publicKey.replace("-----END PUBLIC KEY-----", "");
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        //RSA加密
        byte[] encryptedData = RSATool.encryptByPublicKey(dataStr.getBytes(), keyBytes);
        // Base64.DEFAULT inserts line breaks into the encoded ciphertext.
        String data1 = Base64.encodeToString(encryptedData, Base64.DEFAULT);

        TokenRequest tokenRequest = new TokenRequest(BaseInfo.Companion.build(), data1);
        LogUtils.d("luclv", "req:" + JsonUtil.objectToJson(tokenRequest));

        TokenFetchRepository.getInstance().getApiService().refreshAccessToken(tokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastStr("网络或服务异常，请检查后重试");
                        sendFailBroadcast();
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        LogUtils.d("luclv", "token success:" + tokenResponse.isSuccess());
                        if (tokenResponse.isSuccess()) {
                            // Stores the device token from the response data and then opens
                            // NewDevicePhoneVerifyActivity; nothing more happens until its
                            // listener's onConfirm runs.
                            AccountInfo.setDeviceTelbeLioAccessToken(tokenResponse.getData().getAccess_token());
                            NewDevicePhoneVerifyActivity.launch(WXEntryActivity.this, new OnProcessListener() {
                                @Override
                                public void onConfirm(String phone, String code) {
                                    CheckSmsReq checkSmsReq = new CheckSmsReq(BaseInfo.Companion.build(), phone, code);
                                    NoLoginRepository.getInstance().getApiService().checkSmsAuthCode(checkSmsReq)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<CheckSmsResponse>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    ToastUtil.toastStr("服务异常，请检查后重试");
                                                    sendFailBroadcast();
                                                }

                                                @Override
                                                public void onNext(CheckSmsResponse checkSmsResponse) {
                                                    LogUtils.d("luclv", "checkSmsResponse success:" + checkSmsResponse.isSuccess());
                                                    if (checkSmsResponse.isSuccess()) {
                                                        String ticket = checkSmsResponse.getData().getTicket();
                                                        Bundle bundle = new Bundle();
                                                        // The ticket takes the place of the authorization
                                                        // code as the extra for request type 15, and its
                                                        // result comes back through cb.execute like a normal
                                                        // login.
                                                        bundle.putString("ticket", ticket);
                                                        AppRetrieveData vData = new AppRetrieveData(mContext);
                                                        vData.initTask(15, cb, bundle);
                                                    } else {
                                                        ToastUtil.toastStr("服务异常，请检查后重试");
                                                        sendFailBroadcast();
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            ToastUtil.toastStr("服务异常，请检查后重试");
                            sendFailBroadcast();
                        }
                    }
                });

    }
}
