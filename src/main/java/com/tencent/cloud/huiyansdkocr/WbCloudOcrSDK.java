/*
 * Runs an ID-document OCR session from a single shared instance. init checks the caller's Bundle
 * and copies its credentials into the shared Param store and into local fields. It then starts an
 * asynchronous CDN config pull, and both of that pull's callback outcomes send the encrypted SSO
 * login. The login reply is decrypted with the AES key made for that request; on code "0" it
 * stores auth flags and tokens and then calls the OcrLoginListener. startActivityForOcr is meant
 * to follow a successful login: it picks the capture, edit or guide screen from the mode set in
 * init. The many getters and setters hold UI text and scan tuning values that those screens read
 * back.
 */
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.net.LoginRequestEn;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.tencent.cloud.huiyansdkocr.tools.report.ReportManager;
import com.tencent.cloud.huiyansdkocr.tools.AesKeyGenerator;
import com.tencent.cloud.huiyansdkocr.tools.CdnConfigLoader;
import com.tencent.cloud.huiyansdkocr.tools.ApiUrlManager;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.tools.SdkInitializer;
import com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor;
import com.tencent.cloud.huiyansdkocr.ui.CaptureActivity;
import com.tencent.cloud.huiyansdkocr.ui.IDCardEditActivity;
import com.tencent.cloud.huiyansdkocr.ui.OcrGuideActivity;
import com.tencent.cloud.huiyansdkocr.ui.VehicleLicenseActivity;

import java.io.IOException;
import java.io.Serializable;

/**
 * 用户调用ocr识别的入口，一般流程是初始化sdk配置，调用{@link WbCloudOcrSDK#init(Context, WBOCRTYPEMODE, Bundle, OcrLoginListener)}进行登录，
 * 然后调用{@link WbCloudOcrSDK#startActivityForOcr(Context, IDCardScanResultListener)}跳转到识别
 */
public class WbCloudOcrSDK {
    private static final String TAG = "WbCloudOcrSDK";


    /**
     * 授权页文案相关
     */
    private String permissionPopViewText = "请勾选授权协议";
    /**
     * Default text for the exit confirmation dialog and its two buttons; callers may replace each
     * string through the matching setter before starting a session.
     */
    private String dialogTitle = "确认退出？";
    private String dialogText = "亲，再等1秒即可完成";
    private String dialogYes = "确定";
    private String dialogNo = "取消";
    /*授权页标题设置*/
    private String permissionTitle = "您知悉并同意应用提供者";
    /*授权小标题设置*/
    private String[] permissionItems = {"收集、使用您本人的证件信息", "本操作数据仅用于身份核实，安全可靠"};
    /*底部文字描述*/
    private String[] permissionBottomTexts = {"上述为个人敏感信息，您知悉并同意《个人信息授权协议》，如拒绝，将无法使用本功能。", "查看协议", ""};
    /*授权页操作说明*/
    private String permissionOperationInstruction = "用于拍摄个人证件照片";
    /**
     * Filled only from the CUSTOMER_CAM_REASON bundle entry, cut to at most 17 characters in
     * parseInputBundle; it stays null when the entry is absent.
     */
    private String customCamReason;

    /**
     * Replaced by every init; startActivityForOcr throws if it is null, and it picks both the
     * document flags and the screen that is launched.
     */
    private WBOCRTYPEMODE modeType = WBOCRTYPEMODE.WBOCRSDKTypeNormal;

    private boolean shouldAutoFocus = false;
    private boolean hasFinishReturn = false;
    /**
     * Zero until a bundle supplies a positive SCAN_TIME or setScanTime is called; resetState does
     * not clear it, so a value from an earlier init carries over.
     */
    private long scanTime = 0;
    /**
     * Default of 20 * 1000 = 20000, kept apart from scanTime and changed only through
     * setCdnScanTime.
     */
    private long cdnScanTime = 20 * 1000;

    private int frameCount = 5;
    private int timeLimit = 1000;
    private int ocrResultTextTime = 1000;
    /**
     * Created on the first ID card session and then reset and reused on later ones;
     * startActivityForOcr writes its type as 0, 1 or 2 according to the mode.
     */
    private EXIDCardResult idCardResult;



    /**
     * Written by the camera screens through the setters; this class only stores them.
     */
    private int previewWidth, previewHeight;
    private int orientation;

    /**
     * resetState clears both flags on each init and startActivityForOcr sets one of them for the
     * ID card or vehicle licence modes; neither is set back to false until the next init.
     */
    private boolean isIdCard = false;
    private boolean isVehicle = false; //是否是行驶证

    /**
     * Filled in startCdnPull from the platform's SDK level and device model and passed to the CDN
     * config loader.
     */
    String sdkVersion;
    String deviceModel;
    /**
     * Stored by startActivityForOcr and set to null by release.
     */
    private IDCardScanResultListener idCardScanResultListener;
    private Rect previewRectOnScreen;


    /**
     * Only the exact string "1" makes showGuideIfNeeded open the guide screen; a successful login
     * overwrites it when the server returns a non-null value.
     */
    private String needAuth = "0";  //是否需要展示授权页，1代表需要，0或者非1代表不需要
    private String protocolCorpName = "";
    private String authProtocolVersion;
    private long closePermissionTimeout = 6000;


    /**
     * nonce, userId and sign are copied from InputData after their empty checks and are placed
     * verbatim into the login query string.
     */
    private String nonce;
    private String userId;
    private String sign;

    private InputData inputData;

    /**
     * 警示提示文案
     */
    private String[] multiWarnCodes = {
            "身份验证未通过，请确保身份证边框完整", "身份验证未通过，请确保身份证为原件", "身份验证未通过，请确保身份证日期有效", "身份验证未通过，请确保身份证为原件",
            "身份验证未通过，暂不支持临时身份证", "身份验证未通过，请确保身份证清晰无遮挡", "身份验证未通过，请确保身份证为原件", "身份验证未通过，请确保身份证清晰无反光"};

    /**
     * Allows exactly one login retry against the alternate URLs; resetState sets it back to false
     * so each init gets its own retry.
     */
    private boolean retriedLogin = false;

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread can see a
     * reference to a half-built instance.
     */
    private static volatile WbCloudOcrSDK instance;        //sdk入口实例


    private String waterMaskContent;            // 水印内容
    private String titleBarTitle;                  //标题
    /**
     * Stays 0 unless the bundle carries a colour string, which Color.parseColor turns into an ARGB
     * int.
     */
    private int titleBarBgColor; //标题栏背景颜色
    private String ocrFlag;

    /**
     * The blur thresholds, offsets and size percentages are set back to their defaults in
     * resetState on every init, and setters may change them afterwards.
     */
    private float newIdCardBlur;
    private float newBankCardBlur;
    private int bankCardOffset = 50;
    private int idCardOffset = 0;
    private float idCardSizePercent;
    private float bankcardSizePercent;


    /**
     * Its URLs are set in configureEnvironment and switched once by the login retry; getWeOkHttp
     * hands the same client out so other requests follow that choice.
     */
    private ApiUrlManager networkManager = new ApiUrlManager();             // 初始化 网络请求管理器
    /**
     * Strings kept volatile so a value written by a setter on one thread is seen by readers on
     * another; resetState puts back "5000" and "1".
     */
    private volatile String uploadEnConnectTimeOut = "5000";
    private OcrLoginListener loginListener;
    private volatile String uploadEnRetry = "1";
    /**
     * Rebuilt in resetState on every init so the callback captures that init's context for the
     * login it sends.
     */
    private PullCdnCallback pullCdnCallback;
    /**
     * 私有的构造方法
     */
    private WbCloudOcrSDK() {
    }

    /**
     * The order of steps matters. A null mode throws at once. A null context stops before any
     * state is reset. The listener is stored before parsing, because every validation failure and
     * the final login result go through it. Logging and URLs are configured before the report
     * manager and the login need them. Finally the state is reset and the bundle parsed, which
     * creates the CDN callback and then uses it.
     */
    public void init(final Context context, WBOCRTYPEMODE wbocrtypemode, Bundle inputBundle, OcrLoginListener ocrLoginListener) {
        if (wbocrtypemode == null) {
            WLogger.d(TAG, "init wbocrtypemode is null");
            throw new IllegalArgumentException("type不能为空");
        }
        // Set before the context check, so even an init that stops early leaves the requested mode
        // for startActivityForOcr.
        modeType = wbocrtypemode;
        WLogger.d(TAG, "init " + wbocrtypemode);

        // 设置公共字段
        EventReporter.getInstance().setCommonField("field_y_1", wbocrtypemode.name());
        if (context == null) {
            notifyLoginFailed("传入context为空！");
            return;
        }

        loginListener = ocrLoginListener;

        configureEnvironment();

        ReportManager.getInstance().init(context.getApplicationContext());

        resetState(context);

        WLogger.d(TAG, "checkParams");
        parseInputBundle(context, inputBundle);
    }
    /**
     * The fourth configUrls argument is false here and true in the login retry, which is how the
     * retry reaches the alternate addresses.
     */
    private void configureEnvironment() {
        configureLog();
        networkManager.setEnableLog(WbCloudOcrConfig.getInstance().isEnableLog());
        WLogger.d(TAG, "sitType=" + WbCloudOcrConfig.getInstance().getSitType());
        networkManager.configUrls(WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().getSitType(), false, false);
    }
    private void resetState(final Context context) {
        retriedLogin = false;
        uploadEnRetry = "1";
        uploadEnConnectTimeOut = "5000";
        idCardOffset = 0;
        bankCardOffset = 50;
        newIdCardBlur = SCANNING_THRESHOLD_DEFAULT;
        newBankCardBlur = SCANNING_THRESHOLD_DEFAULT;

        bankcardSizePercent = DEFAULT_BANK_CARD_SIZE_PERCENT;
        idCardSizePercent = DEFAULT_ID_CARD_SIZE_PERCENT;
        isIdCard = false;
        isVehicle = false;

        // Success and failure of the CDN pull both send the same login with a 5 * 1000 = 5000 ms
        // read timeout, so a failed config fetch never blocks login.
        pullCdnCallback = new PullCdnCallback() {
            @Override
            public void onSuccess() {
                WLogger.d(TAG, "pullCdnCallback onSuccess");
                // Tag_orderNo is the app id joined directly to the order number: app id "A1" and
                // order "O9" give "A1O9", the same tag initReport builds.
                String loginPath = "idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() + "&nonce=" + nonce + "&user_id=" + userId
                        + "&sign=" + sign + "&Tag_orderNo=" + Param.getAppId() + Param.getOrderNo();
                requestSsoLogin(context, loginPath, 5 * 1000);

            }

            @Override
            public void onFail() {
                WLogger.d(TAG, "pullCdnCallback onFail");
                String loginPath = "idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() + "&nonce=" + nonce + "&user_id=" + userId
                        + "&sign=" + sign + "&Tag_orderNo=" + Param.getAppId() + Param.getOrderNo();
                requestSsoLogin(context, loginPath, 5 * 1000);
            }
        };
    }
    /**
     * Checks the required fields in a fixed order: app id, user id and order number, then
     * reporting setup, then version, nonce and sign. Each failure reports code -20000 and returns,
     * so nothing later runs and no CDN pull or login starts. A null bundle does nothing at all and
     * produces no callback. The CDN pull that leads to login comes last, after every optional
     * entry has been read.
     */
    private void parseInputBundle(Context context, Bundle inputBundle) {

        if (inputBundle != null) {
            inputData = (InputData) inputBundle.getSerializable(INPUT_DATA);


            if (inputData != null){
                // No event is tracked for a missing app id, while the user id and order checks
                // call initReport first so their events can be reported.
                if (TextUtils.isEmpty(inputData.openApiAppId)) {
                    WLogger.e(TAG, "openApiAppId is null!");
                    notifyLoginFailed("传入openApiAppId为空");
                    return;
                } else {
                    Param.setAppId(inputData.openApiAppId);
                }

                if (TextUtils.isEmpty(inputData.openApiUserId)) {
                    WLogger.e(TAG, "openApiUserId is null!");
                    notifyLoginFailed("传入openApiUserId为空");
                    initReport(context);
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal",
                            "userId=" + inputData.openApiUserId, null);
                    return;
                } else {
                    userId = inputData.openApiUserId;
                    Param.setUserId(userId);
                }

                if (TextUtils.isEmpty(inputData.orderNo)) {
                    WLogger.e(TAG, "orderNo is null!");
                    notifyLoginFailed("传入orderNo为空");
                    initReport(context);
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal",
                            "orderNo=" + inputData.orderNo, null);
                    return;
                } else {
                    Param.setOrderNo(inputData.orderNo);

                    // 读取该订单号缓存的 ocrId
                    String ocrId = context.getSharedPreferences("wbocrconfig", Context.MODE_PRIVATE)
                            .getString(inputData.orderNo, null);
                    // The ocrId cached under this order number in the private preferences is
                    // reused; when it is absent or empty the shared value is cleared, so an id
                    // from another order is never sent.
                    if (!TextUtils.isEmpty(ocrId)) {
                        Param.setOcrId(ocrId);
                    } else {
                        Param.setOcrId(null);
                    }
                }
                // Runs once all three earlier fields are valid; the later checks can track events
                // without setting up reporting again.
                initReport(context);

                if (TextUtils.isEmpty(inputData.openApiAppVersion)) {
                    WLogger.e(TAG, "openApiAppVersion is null!");
                    notifyLoginFailed("传入openApiAppVersion为空");
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal",
                            "version=" + inputData.openApiAppVersion, null);
                    return;
                } else {
                    Param.setVersion(inputData.openApiAppVersion);
                }

                if (TextUtils.isEmpty(inputData.openApiNonce)) {
                    WLogger.e(TAG, "openApiNonce is null!");
                    notifyLoginFailed("传入openApiNonce为空");
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal",
                            "nonce=" + inputData.openApiNonce, null);
                    return;
                } else {
                    nonce = inputData.openApiNonce;
                }

                if (TextUtils.isEmpty(inputData.openApiSign)) {
                    WLogger.e(TAG, "openApiSign is null!");
                    notifyLoginFailed("传入openApiSign为空");
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal",
                            "sign=" + inputData.openApiSign, null);
                    return;
                } else {
                    sign = inputData.openApiSign;
                }

            }else {
                WLogger.e(TAG, "InputData is null!");
                notifyLoginFailed("传入InputData对象为空");
                return;
            }


            // Only a positive value replaces scanTime; zero or a missing key leaves the earlier
            // value in place.
            if (inputBundle.getLong(SCAN_TIME, 0) > 0) {
                scanTime = inputBundle.getLong(SCAN_TIME);
            }
            if (!TextUtils.isEmpty(inputBundle.getString(OCR_FLAG))) {
                ocrFlag = inputBundle.getString(OCR_FLAG);
            }

            if (!TextUtils.isEmpty(inputBundle.getString(TITLE_BAR_COLOR))){//标题栏背景颜色
                // A string Color.parseColor cannot read makes it throw IllegalArgumentException,
                // which leaves init before the CDN pull and the login start.
                titleBarBgColor = Color.parseColor(inputBundle.getString(TITLE_BAR_COLOR));
                WLogger.d(TAG, "titleBar_bgColor: " + titleBarBgColor);
            }
            if (!TextUtils.isEmpty(inputBundle.getString(TITLE_BAR_CONTENT))){//标题
                titleBarTitle = inputBundle.getString(TITLE_BAR_CONTENT);
                WLogger.d(TAG, "titleBar_title: " + titleBarTitle);
            }
            if (!TextUtils.isEmpty(inputBundle.getString(WATER_MASK_TEXT))) {// 水印文字
                String txt = inputBundle.getString(WATER_MASK_TEXT);
                int size = txt.length();
                // Text longer than 8 characters keeps its first 7: a 9-character string becomes 7
                // characters, while one of exactly 8 is kept whole.
                if (size > 8) {
                    txt = txt.substring(0, 7);
                }
                waterMaskContent = txt;
                WLogger.d(TAG, "water_mask_content: " + waterMaskContent);
            }


            // This unconditional read decides the final value, so a bundle without OCR_FLAG leaves
            // ocrFlag null.
            ocrFlag = inputBundle.getString(OCR_FLAG);
            WLogger.d(TAG, OCR_FLAG + ": " + ocrFlag);

            customCamReason = inputBundle.getString(CUSTOMER_CAM_REASON);
            // Longer reasons are cut to their first 17 characters; for example, 20 characters
            // become 17.
            if (!TextUtils.isEmpty(customCamReason) && customCamReason.length() > 17) {
                customCamReason = customCamReason.substring(0, 17);
            }

            // cdn内容异步拉取，登录在回调中处理
            startCdnPull(context);
        }

    }
    /**
     * Makes a fresh AES key, sends it encrypted with the request and decrypts the reply's enMsg
     * with the same key. A network failure gets one retry, on the alternate URLs with a 14 * 1000
     * = 14000 ms read timeout. Every other outcome ends in exactly one listener call: success,
     * server code, -10000, 300101 or 100101.
     */
    private void requestSsoLogin(final Context context, final String loginPath, long readTimeout) {
        EventReporter.getInstance().trackEvent(context, "StartSSOLogin", null, null);
        // A second attempt is made only when the first key comes back empty.
        String aesKey = AesKeyGenerator.generateKey();
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = AesKeyGenerator.generateKey();
        }
        String enAESKey = null;
        try {
            // The key goes out as its UTF-8 bytes; if encryption throws, enAESKey stays null and
            // the request is still sent.
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        // Captured as final so the anonymous callback decrypts the reply with the same key this
        // request sent.
        final String finalAesKey = aesKey;
        WLogger.d(TAG, "getLoginStateEn start");
        final long starTime = System.currentTimeMillis();

        LoginRequestEn.requestExec(networkManager.getWeOkHttp(), loginPath, readTimeout, aesKey, enAESKey,
                new WeReq.Callback() {
                    @Override
                    public void onStart(WeReq obj) {

                    }

                    @Override
                    public void onFailed(WeReq obj, WeReq.ErrType type, int code, String msg,
                            IOException exception) {
                        WLogger.d(TAG,
                                "LoginRequestEn onFailed errType=" + type + ",code=" + code + ",msg=" + msg);

                        // Only the first network failure retries. A second failure within the same
                        // init reports 100101 with the network message instead of retrying again.
                        if (!retriedLogin) {
                            WLogger.d(TAG, "LoginRequestEn onFailed first login network error,retry to change url retry!");
                            retriedLogin = true;
                            networkManager.configUrls(WbCloudOcrConfig.getInstance().isSitEnv(),
                                    WbCloudOcrConfig.getInstance().getSitType(), false, true);
                            requestSsoLogin(context, loginPath, 14 * 1000);
                        } else {
                            WLogger.d(TAG, "LoginRequestEn onFailed first login network error");
                            EventReporter.getInstance().trackFailureEvent(context, "ocrservice_login_network_fail",
                                    type + "," + code + "+" + msg, null);
                            if (loginListener != null) {
                                loginListener.onLoginFailed("100101", msg);
                            }
                        }
                    }


                    @Override
                    public void onSuccess(WeReq request, Object obj) {
                        LoginRequestEn.LoginRequestEnResponse response = (LoginRequestEn.LoginRequestEnResponse) obj;
                        WLogger.d(TAG, "getLoginStateEn onSuccess spendtime="
                                + (System.currentTimeMillis() - starTime));
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.enMsg)) {
                                String enMsgStr = response.enMsg;
                                WLogger.d(TAG, "enMsg" + enMsgStr);

                                LoginRequestEn.Result result;
                                try {
                                    // Any exception while decrypting is reported as 300101 and the
                                    // method returns before the result code is read.
                                    result = JsonDecryptor.getInstance().decrypt(enMsgStr, LoginRequestEn.Result.class,
                                            finalAesKey);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (loginListener!=null)
                                        loginListener.onLoginFailed("300101","不合法请求(300102)");
                                    EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed",
                                            "code=" + response.code + ",msg=" + response.msg + ",exception=" + e.toString(),
                                            null);
                                    return;
                                }

                                if (result != null) {
                                    String resultCode = result.code;
                                    // LOGIN_SUC is "0"; any other code, including null, takes the
                                    // failure branch.
                                    if (LOGIN_SUC.equals(resultCode)) {
                                        WLogger.d(TAG, "loginResult=" + result.toString());
                                        EventReporter.getInstance().trackEvent(context, "SSOLoginSucceed", null,
                                                null);
                                        // Each field is replaced only when the server sends it, so
                                        // a value from an earlier login in the same process stays
                                        // when the reply leaves it out.
                                        if(result.needAuth != null){
                                            needAuth = result.needAuth;
                                        }
                                        if(result.protocolCorpName != null) {
                                            protocolCorpName = result.protocolCorpName;
                                        }
                                        if(result.authProtocolVersion != null) {
                                            authProtocolVersion = result.authProtocolVersion;
                                        }
                                        if (result.csrfToken != null) {
                                            Param.setCsrfToken(result.csrfToken);
                                        }
                                        if (result.bizSeqNo != null) {
                                            Param.setBizeSeqNo(result.bizSeqNo);
                                        }
                                        // 登录成功
                                        if (loginListener!=null)
                                            loginListener.onLoginSuccess();

                                    } else {
                                        EventReporter.getInstance().trackEvent(context, "SSOLoginFailed",
                                                "code=" + resultCode + ",msg=" + result.msg, null);
                                        // An empty result code is reported as -10000 so the caller
                                        // never gets an empty error code.
                                        if (TextUtils.isEmpty(resultCode)) {
                                            // 登录失败
                                            if (loginListener!=null)
                                                loginListener.onLoginFailed("-10000","login enMsg code null");

                                        } else {
                                            // 登录失败
                                            if (loginListener!=null)
                                                loginListener.onLoginFailed(resultCode,result.msg);

                                        }

                                    }
                                } else {
                                    // Decryption returned no object, which is reported the same
                                    // way as a decryption exception.
                                    WLogger.w(TAG, "csrfToken is null!");
                                    // 登录失败
                                    if (loginListener!=null)
                                        loginListener.onLoginFailed("300101","不合法请求(300102)");


                                    EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed",
                                            "code=" + response.code + ",msg=" + response.msg + ",decry result is null",
                                            null);
                                }
                            } else {
                                // An empty enMsg puts the outer response code inside the 300101
                                // message.
                                if (loginListener!=null)
                                    loginListener.onLoginFailed("300101","不合法请求(" + response.code + ")");
                                EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed",
                                        "code=" + response.code + ",msg=" + response.msg + ",enMsg null", null);
                            }
                        } else {
                            // 登录失败
                            if (loginListener!=null)
                                loginListener.onLoginFailed("-10000","login response null");

                            // A null response body is reported as -10000.
                            EventReporter.getInstance().trackEvent(context, "SSOLoginFailed",
                                    "response null", null);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Returns the same client the login used, including any switch to the alternate URLs made by a
     * retry.
     */
    public WeOkHttp getWeOkHttp() {
        return networkManager.getWeOkHttp();
    }
    /**
     * -20000 marks problems found locally in the caller's input, as opposed to the server and
     * network codes the login reports.
     */
    private void notifyLoginFailed(String reason) {
        if (loginListener != null)
            loginListener.onLoginFailed("-20000",reason);
    }

    /**
     * The public keys below are the Bundle entry names that parseInputBundle reads.
     */
    public final static String CUSTOMER_CAM_REASON = "customerCamReason";


    public final static String INPUT_DATA = "inputData";
    public final static String OCR_FLAG = "ocr_flag";
    public final static String SCAN_TIME = "scan_time";


    public final static String TITLE_BAR_CONTENT = "title_bar_content";
    public final static String TITLE_BAR_COLOR = "title_bar_color";


    /**
     * 云水印
     */
    public final static String WATER_MASK_TEXT = "water_mask_text";

    /**
     * Defaults that resetState puts back on every init.
     */
    private final static float SCANNING_THRESHOLD_DEFAULT = 0.3f;
    private final static float DEFAULT_ID_CARD_SIZE_PERCENT = 0.4f;
    private final static float DEFAULT_BANK_CARD_SIZE_PERCENT = 0.4f;

    /**
     * When logging is on, each init opens a new local log file named with the current time in
     * milliseconds.
     */
    private void configureLog() {
        WLogger.setEnable(WbCloudOcrConfig.getInstance().isEnableLog(), "wbOcr");

        if (WbCloudOcrConfig.getInstance().isEnableLog())
            WLogger.localLogFileName("WeOcrLog_" + System.currentTimeMillis());

    }
    /**
     * Building the loader is the only call here; the login goes ahead from whichever
     * pullCdnCallback method it calls.
     */
    private void startCdnPull(Context context) {
        sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        deviceModel = android.os.Build.MODEL;
        new CdnConfigLoader(context, deviceModel, sdkVersion, pullCdnCallback);
    }
/**
 * Returns true after launching the guide screen so the caller returns without opening the capture
 * screen; NEW_TASK is set because the context need not be an Activity.
 */
private boolean showGuideIfNeeded(Context context){
    if ("1".equals(needAuth)) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context,
                OcrGuideActivity.class);
        context.startActivity(intent);
        return true;
    }
    return false;
}
    /**
     * The order tag is the app id joined to the order number, matching Tag_orderNo in the login
     * path.
     */
    private void initReport(Context context) {
        String orderTag = Param.getAppId() + Param.getOrderNo();
        WLogger.i(TAG, "initReport" + orderTag);
        ReportManager.getInstance().setOrderTag(orderTag);
        SdkInitializer.initialize(context, WbCloudOcrConfig.getInstance().isSitEnv(),
                WbCloudOcrConfig.getInstance().isEnableLog(), Param.getOrderNo());
    }
    public float getNewIdCardBlur() {
        return newIdCardBlur;
    }

    public float getNewBankCardBlur() {
        return newBankCardBlur;
    }
    /**
     * Serializable so it can travel in the input Bundle under INPUT_DATA; all six fields must be
     * non-empty or init reports -20000 and stops.
     */
    public static class InputData implements Serializable {
        // 接入方后台创建订单时候传入的订单号，必传
        public final String orderNo;
        // 平台分配的接入方资源id，必传
        public final String openApiAppId;
        // 接入方调用接口版本，必传
        public final String openApiAppVersion;
        // 接入方自动生成的一次性随机数，必传
        public final String openApiNonce;
        // 接入方的用户 ID，必传
        public final String openApiUserId;
        // 接入方计算的签名，必传
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }


        /**
         * Prints all six fields, including the nonce and sign.
         */
        @Override
        public String toString() {
            return "InputData{"
                    + "orderNo='" + orderNo + '\''
                    + ", openApiAppId='" + openApiAppId + '\''
                    + ", openApiAppVersion='" + openApiAppVersion + '\''
                    + ", openApiNonce='" + openApiNonce + '\''
                    + ", openApiUserId='" + openApiUserId + '\''
                    + ", openApiSign='" + openApiSign + '\''
                    + '}';
        }
    }
    /**
     * 利用双重校验锁，获取单例
     *
     * @return 返回 {@link WbCloudOcrSDK} 对象
     */
    public static WbCloudOcrSDK getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (WbCloudOcrSDK.class) {
                if (instance == null) {
                    instance = new WbCloudOcrSDK();
                }
            }
        }
        return instance;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public long getClosePermissionTimeout() {
        return closePermissionTimeout;
    }

    public void setClosePermissionTimeout(long closePermissionTimeout) {
        this.closePermissionTimeout = closePermissionTimeout;
    }

    public boolean isIDCard() {
        return isIdCard;
    }

    public boolean isVehicle(){
        return isVehicle;
    }


    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    /**
     * startActivityForOcr sets this back to false at the start of every session.
     */
    public boolean isHasFinishReturn() {
        return hasFinishReturn;
    }

    public IDCardScanResultListener getIDCardScanResultListener() {
        return idCardScanResultListener;
    }


    public void setHasFinishReturn(boolean hasFinishReturn) {
        this.hasFinishReturn = hasFinishReturn;
    }



    /**
     * Replaces the shared result object, which startActivityForOcr will then reset and reuse for
     * the next ID card session.
     */
    public void setIdCardResult(EXIDCardResult idCardResult) {
        this.idCardResult = idCardResult;
    }


    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getPreviwWidth() {
        return previewWidth;
    }

    public void setPreviwWidth(int previwWidth) {
        this.previewWidth = previwWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isShoudAutoFocus() {
        return this.shouldAutoFocus;
    }

    public void setShoudAutoFocus(boolean shouldAutoFocus) {
        this.shouldAutoFocus = shouldAutoFocus;
    }


    public Rect getPreviewRectOnScreen() {
        return previewRectOnScreen;
    }

    public void setPreviewRectOnScreen(Rect previewRectOnScreen) {
        this.previewRectOnScreen = previewRectOnScreen;
    }

    public int getOcrResultTextTime() {
        return ocrResultTextTime;
    }

    public void setOcrResultTextTime(int ocrResultTextTime) {
        this.ocrResultTextTime = ocrResultTextTime;
    }
    /**
     * 授权页文案
     */
    public String getPermissionPopViewText() {
        // Defaults for the consent screen text; the getters hand out the stored references and
        // arrays without copying them.
        return permissionPopViewText;
    }

    public void setPermissionPopViewText(String permissionPopViewText) {
        this.permissionPopViewText = permissionPopViewText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public void setDialogYes(String dialogYes) {
        this.dialogYes = dialogYes;
    }

    public String getDialogNo() {
        return dialogNo;
    }

    public void setDialogNo(String dialogNo) {
        this.dialogNo = dialogNo;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getCdnScanTime() {
        return cdnScanTime;
    }

    public void setCdnScanTime(long cdnScanTime) {
        this.cdnScanTime = cdnScanTime;
    }

    public String getPermission_title() {
        return permissionTitle;
    }

    public void setPermission_title(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String[] getPermission_items() {
        return permissionItems;
    }

    public void setPermission_items(String[] permissionItems) {
        this.permissionItems = permissionItems;
    }

    public String[] getPermission_bottom_texts() {
        return permissionBottomTexts;
    }

    public void setPermission_bottom_texts(String[] permissionBottomTexts) {
        this.permissionBottomTexts = permissionBottomTexts;
    }

    public void setPermission_operation_instruction(String permissionOperationInstruction) {
        this.permissionOperationInstruction = permissionOperationInstruction;
    }

    public String getPermission_operation_instruction() {
        return permissionOperationInstruction;
    }

    public String getAuthProtocolVersion() {
        return authProtocolVersion;
    }

    public String getProtocolCorpName() {
        return protocolCorpName;
    }


    public String getOcrFlag() {
        return ocrFlag;
    }


    /**
     * Replaces the whole set of warning messages; the default holds eight entries.
     */
    public void setMultiWarnCodes(String[] multiWarnCodes) {
        this.multiWarnCodes = multiWarnCodes;
    }

    public String[] getMultiWarnCodes() {
        return multiWarnCodes;
    }

    public int getBankCardOffset() {
        return bankCardOffset;
    }

    public void setBankCardOffset(int bankCardOffset) {
        this.bankCardOffset = bankCardOffset;
    }


    public void setNewIdCardBlur(float newIdCardBlur) {
        this.newIdCardBlur = newIdCardBlur;
    }

    public void setNewBankCardBlur(float newBankCardBlur) {
        this.newBankCardBlur = newBankCardBlur;
    }

    public int getIDCardOffset() {
        return idCardOffset;
    }

    public void setIDCardOffset(int idCardOffset) {
        this.idCardOffset = idCardOffset;
    }

    public float getIdCardSizePercent() {
        return idCardSizePercent;
    }

    public void setIdCardSizePercent(float idCardSizePercent) {
        this.idCardSizePercent = idCardSizePercent;
    }

    public float getBankcardSizePercent() {
        return bankcardSizePercent;
    }

    public void setBankcardSizePercent(float bankcardSizePercent) {
        this.bankcardSizePercent = bankcardSizePercent;
    }



    public String getWater_mask_content() {
        return waterMaskContent;
    }

    public int getTitleBar_bgColor(){return titleBarBgColor;}

    public String getTitleBar_title(){return titleBarTitle;}

    public void setUploadEnRetry(String uploadEnRetry){
        this.uploadEnRetry = uploadEnRetry;
    }
    public void setUploadEnConnectTimeOut(String uploadEnConnectTimeOut){
        this.uploadEnConnectTimeOut = uploadEnConnectTimeOut;
    }

    public String getUploadEnRetry(){
        return uploadEnRetry;
    }
    public String getUploadEnConnectTimeOut(){
        return uploadEnConnectTimeOut;
    }
    public String getCustom_cam_reason() {
        return customCamReason;
    }


    /**
     * Each call tracks a start event, clears hasFinishReturn and sets the flag for the document
     * group. It then stores the result listener and chooses a screen from modeType. Capture modes
     * first check showGuideIfNeeded and return early when the guide is shown. The two verification
     * modes go straight to their screens without that check.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener idCardScanResultListener) {
        if (context == null) {
            WLogger.d(TAG, "startActivityForOcr is null");
            // The context is null here, so this event is tracked with no context.
            EventReporter.getInstance().trackEvent(null, "startocrservicefalied", "context null", null);
            throw new IllegalArgumentException("context 不能为空");
        }
        if (null == modeType) {
            WLogger.d(TAG, "startActivityForOcr null==modeType");
            EventReporter.getInstance().trackEvent(null, "startocrservicefalied", "modeType null", null);
            throw new IllegalArgumentException("请先初始化sdk");
        }

        WLogger.d(TAG, "startActivityForOcr() ");
        EventReporter.getInstance().trackEvent(context.getApplicationContext(), "StartOCRService", null, null);
        hasFinishReturn = false;
        // The two ID card sides, continuous mode and the verification mode share one result
        // object; the vehicle licence modes only set isVehicle, and the bank card and driving
        // licence modes set no flag.
        if (modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeNormal) || modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)
                || modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeBackSide)
                || modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeContinus)) {

            isIdCard = true;

            // Reused between sessions rather than rebuilt, so code holding the old reference sees
            // the reset object.
            if (idCardResult == null) {
                idCardResult = new EXIDCardResult();
            } else {
                idCardResult.reset();
            }

        }else if(modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal) || modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)
                || modeType.equals(WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)){
            isVehicle = true;
        }else if(WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(modeType)) {

        } else if (WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(modeType)) {

        }

        // Stored before any guide check, so the listener is in place even when the guide screen
        // opens in place of the capture screen.
        this.idCardScanResultListener = idCardScanResultListener;
        Intent intent = null;
        // Mapping: Normal opens the edit screen with type 0; Front and Continus open capture with
        // ShouldFront true and type 1; Back opens capture with ShouldFront false and type 2; Bank
        // and Driver open capture with no extra; VehicleLicenseNormal opens its own screen; the
        // vehicle front and back sides open capture with ShouldFront true or false.
        if (WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(modeType)) { //人脸页面（核对）
            intent = new Intent(context.getApplicationContext(), IDCardEditActivity.class);
            idCardResult.type = 0;
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(modeType) || WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(modeType)) {
            //人像面
            if(showGuideIfNeeded(context)){
                // The guide replaces the capture screen for this call, so the caller must start
                // the session again once the guide is done.
                return;
            }
            intent = new Intent(context.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", true);

            idCardResult.type = 1;
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(modeType)) { //国徽面
            if(showGuideIfNeeded(context)){
                return;
            }
            intent = new Intent(context.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
            idCardResult.type = 2;
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(modeType)
                || WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(modeType)) {
            if(showGuideIfNeeded(context)){
                return;
            }
            intent = new Intent(context.getApplicationContext(), CaptureActivity.class);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal.equals(modeType)){ //行驶证人脸页核对
            intent = new Intent(context.getApplicationContext(), VehicleLicenseActivity.class);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide.equals(modeType)) { //行驶证人脸页
            if(showGuideIfNeeded(context)){
                return;
            }
            intent = new Intent(context.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", true);
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide.equals(modeType)) { //行驶证副页
            if(showGuideIfNeeded(context)){
                return;
            }
            intent = new Intent(context.getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
        }

        // NEW_TASK is required because the activity is started from the application context, which
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     *
     * <p>
     * 重置
     * </p>
     */
    public void release() {
        // Only the two listeners are dropped; the mode, credentials and tuning values stay until
        // the next init changes them.
        WLogger.d(TAG, "release");
        if (loginListener != null) {
            loginListener = null;
        }
        if (idCardScanResultListener != null) {
            idCardScanResultListener = null;
        }

    }

    /**
     * 登录成功
     */
    private static final String LOGIN_SUC = "0";

    /**
     * Given to the CDN config loader; the implementation built in resetState sends the same login
     * from both methods.
     */
    public interface PullCdnCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFail();
    }

    /**
     * errCode values seen here: -20000 for bad input, 100101 for network failure after the retry,
     * 300101 for reply decryption problems, -10000 for an empty reply or code, otherwise the
     * server's own code.
     */
    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errCode,String reason);
    }

    /**
     * ocr识别结果回调
     */
    public interface IDCardScanResultListener {
        /**
         * Held between startActivityForOcr and release; the screens read it back through
         * getIDCardScanResultListener.
         */
        void onFinish(String result, String oName, Parcelable ext);
    }

    /**
     * SDK的识别类型，尤其需要关注边框与拍照要区别开
     */
    public enum WBOCRTYPEMODE {
        /**
         * The mode passed to init decides which document flag is set, whether the guide check runs
         * and which screen startActivityForOcr opens.
         */
        WBOCRSDKTypeNormal, //边框核对含上传
        WBOCRSDKTypeContinus,//连续识别
        WBOCRSDKTypeFrontSide,//边框&拍照人像面
        WBOCRSDKTypeBackSide,//边框&拍照国徽面
        WBOCRSDKTypeBankSide,//边框&拍照银行卡
        WBOCRSDKTypeDriverLicenseSide, //边框&拍照驾驶证
        WBOCRSDKTypeVehicleLicenseNormal, //行驶证核对
        WBOCRSDKTypeVehicleLicenseFrontSide, //边框&拍照行驶证主页
        WBOCRSDKTypeVehicleLicenseBackSide, //边框&拍照行驶证副页
    }
}
