/*
 * Runs a card-recognition session over camera preview frames and uploads a chosen frame for
 * server-side reading. init validates the caller's parameters into Param, fetches a config, and
 * then logs in to obtain a CSRF token. Each startRecoginize call feeds one frame. The first call
 * of a session captures the listeners, preview size and card type and starts a decode thread.
 * After a 300 ms warm-up, frames go one at a time, gated by canDoNextFrame, to detectFrame. It
 * runs native blur and border checks and counts runs of bad frames for progress callbacks. After
 * two good frames, saveImageAndUpload writes a JPEG and calls the upload method for the type. Each
 * upload encrypts with a fresh AES key, decrypts the reply, and through handleServerFailure either
 * reports a result, warns and keeps scanning, or ends the session.
 */
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudOcrRecognizedResultListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrLoginResult;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrProgressListener;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrWarningListener;
import com.tencent.cloud.huiyansdkocr.net.GetBankCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetDriverLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetIDCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetVehicleLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.LoginRequestEn;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.net.Result;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResult;
import com.tencent.cloud.huiyansdkocr.tools.ApiUrlManager;
import com.tencent.cloud.huiyansdkocr.tools.AesKeyGenerator;
import com.tencent.cloud.huiyansdkocr.tools.CameraGlobalDataUtils;
import com.tencent.cloud.huiyansdkocr.tools.CdnConfigLoader;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor;
import com.tencent.cloud.huiyansdkocr.tools.SdkInitializer;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.tencent.cloud.huiyansdkocr.tools.report.ReportManager;
import com.tencent.youtu.sdk.ocr.imagerefiner.jni.ImageRefinerNative;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 简易版本控制类
 *
 */
public class WbCloudOcrSimpleSDK {

    private static final String logTag = WbCloudOcrSimpleSDK.class.getSimpleName();
    /**
     * Singleton used with double-checked locking in getInstance, hence volatile. quitRecoginize
     * clears it, so the next getInstance builds a fresh object whose fields are back to defaults,
     * including a null appContext, and init has to run again.
     */
    private static volatile WbCloudOcrSimpleSDK instance;
    /**
     * Application context stored by init once the null check passes. It is used for the files
     * directory, the preferences store, network state and event reporting, so it stays null until
     * init gets that far.
     */
    private Context appContext;
    /**
     * Length of a run of consecutive bad frames of one kind that triggers the progress listener.
     * With the default 5, the fifth blurry frame in a row fires the callback, and so does every
     * blurry frame after it, because detectFrame compares with >=.
     */
    private int frameCountLimit = 5;
    private int timeLimit = 1000;
    /**
     * Countdown length in milliseconds, default 20 s. It is only stored and exposed through
     * getScanTime here.
     */
    private long scanTime = 20 * 1000;
    /**
     * Preview frame width and height as passed by the caller for the current session.
     * saveYuvAsJpeg and the native calls treat the frame as an NV21 buffer of exactly these
     * dimensions.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Directory for the saved frame JPEGs, set at the end of init to the app files directory plus
     * "/ocr/". getImageFile appends file names directly, so the trailing slash is needed.
     */
    private String ocrDirPath;
    /**
     * Card type fixed when a session starts. It picks the blur threshold, the file names, the
     * upload endpoint and how the ID-card result is filled in.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE ocrType;
    // 卡号图片
    private File bankcardFile;
    // 身份证清晰度阈值
    private float idCardBlurThreshold;
    // 银行卡清晰度阈值
    private float bankCardBlurThreshold;
    // 边框占比阈值
    private float sizePercent;
    /**
     * Size-ratio defaults of 0.4 that initConfigAndLogin sets. They are exposed through getters
     * and setters. detectFrame itself compares against sizePercent.
     */
    private float bankcardSizePercent;
    private float idCardSizePercent;
    /**
     * The four counters below track runs of consecutive frames. Each detectFrame outcome
     * increments one of them and zeroes the other three, so a value only grows while the same
     * outcome repeats.
     */
    private int blurFrameCount;
    private int noBorderFrameCount;
    private int smallBorderFrameCount;
    private int stableFrameCount;
    private int unusedCount;
    private volatile int unusedVolatileCount;
    private long unusedStartTime = 0L;

    /**
     * Chosen per session. When true, saved frames are rotated 90 degrees before JPEG encoding and
     * border detection gets mode 3 instead of 2.
     */
    private boolean isPortrait;

    // 可以开始下一帧识别
    private volatile boolean canDoNextFrame = true;
    /**
     * Makes the StartPreDetect event fire once per session. resetFlags clears it again.
     */
    private volatile boolean preDetectStarted = false;

    /**
     * Gets the final result or a terminal failure. Every path that calls it then sets
     * needInitListeners, so the next frame starts a new session.
     */
    private WbCloudOcrRecognizedResultListener recognizedResultListener;
    /**
     * Gets onRecognizingProcess calls once a run of blurry, borderless or too-small frames reaches
     * frameCountLimit.
     */
    private WbCloudSimpleOcrProgressListener progressListener;
    /**
     * Gets retryable failures, from the server or from the network while retries remain. Scanning
     * continues after these.
     */
    private WbCloudSimpleOcrWarningListener warningListener;
    /**
     * Set at the start of init, before any validation, so parameter errors and login results can
     * both reach the caller.
     */
    private WbCloudSimpleOcrLoginResult loginResultListener;
    /**
     * Maps the on-screen scan rectangle into preview-frame coordinates. It is assigned at the end
     * of init, and detectFrame returns early while it is null.
     */
    private CameraGlobalDataUtils cameraGlobalDataUtils;
    /**
     * JPEG of the frame most recently sent for upload. Success handlers put its absolute path into
     * the result object.
     */
    private File imageFile;

    /**
     * Targets for the server-returned crop images of the ID front and back. saveImageAndUpload
     * creates them before the upload, and the ID-card handler writes decoded crops into them.
     */
    private File frontCropFile;
    private File backCropFile;

    /**
     * Start of the current session. Frames within 300 ms of it are not analysed.
     */
    private long startTime;
    /**
     * When true, the next startRecoginize call re-reads listeners, size, orientation and type and
     * resets the frame counters. Final callbacks, pauseRecognize, quitRecoginize and resetFlags
     * set it back to true.
     */
    private volatile boolean needInitListeners = true;
    /**
     * Both timestamps are used only to log network and total latency.
     */
    private long requestStartTime;//整个请求开始时间
    private long responseTime;//接口返回时间
    /**
     * Remaining network-failure retries for the session. It is reloaded at session start from the
     * shared upload-retry setting, which init sets to "1", and falls back to 1 if that fails to
     * parse. Example with 1: the first network failure gives a warning and drops it to 0, and the
     * next network failure ends the session.
     */
    private volatile long uploadRetry = 1;

    /**
     * Limits the login network fallback to one host switch. init resets it.
     */
    private boolean loginRetried = false;
    /**
     * Holds the HTTP client and the chosen host. initLogConfig sets the normal host, and the login
     * failure path switches to the fallback host.
     */
    private ApiUrlManager apiUrlManager = new ApiUrlManager();
    /**
     * Background looper that runs detectFrame, created lazily at session start. stopDecodeThread
     * quits it and clears both references on a terminal failure.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Sequence state. init resets it to an empty result and the front side, and it is exposed only
     * through getters and setters here.
     */
    private EXIDCardResult sequenceResult;
    private WbCloudOcrSDK.WBOCRTYPEMODE sequenceType;
    /**
     * Built by initConfigAndLogin and handed to the config loader by reportDeviceInfo. init must
     * create it first or the loader would receive null.
     */
    private WbCloudOcrSDK.PullCdnCallback pullCdnCallback;

    static {
        // Loads the native library behind ImageRefinerNative when the class initialises, so the
        // native calls in detectFrame are bound before first use.
        System.loadLibrary("YTImageRefiner");
    }

    /**
     * Does nothing without a context. Otherwise it reads the OS API level and device model and
     * starts the config loader, passing pullCdnCallback, whose two branches both go on to log in.
     */
    private void reportDeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        Utils.getNetWorkState(context);
        // 拉取证件配置
        new CdnConfigLoader(context, model, apiLevel, pullCdnCallback);
    }

    /**
     * Logs in with a fresh AES key. The key is encrypted by Utils.encryptClientRandomKey and sent
     * along, and the same plain key later decrypts the response. If encryption throws, enAESKey
     * stays null and the request is still sent. The delay value is passed straight to the request.
     */
    private void requestLogin(final Context context, String params, long delay) {
        WLogger.d(logTag, "getLoginState");
        String originAesKey = AesKeyGenerator.generateKey();
        // A second key is generated only when the first comes back empty. The second result is
        // used as it is.
        String aesKey = TextUtils.isEmpty(originAesKey) ? AesKeyGenerator.generateKey() : originAesKey;
        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + e.getLocalizedMessage());
        }
        LoginRequestEn.requestExec(apiUrlManager.getClient(), params, delay, aesKey, enAESKey, new WeReq.Callback() {
            public void onStart(WeReq req) {
            }

            // Decision tree for the login response. A null response gives -30000, an empty enMsg
            // gives 300101 with the server code in the message, and a null or throwing decrypt
            // gives 300101. Code "0" is success. Any other code is passed on, or -10000 when the
            // code is empty. Every branch also records a tracking event.
            private void handleLoginResponse(WeReq req, Object object) {
                LoginRequestEn.LoginRequestEnResponse response = (LoginRequestEn.LoginRequestEnResponse) object;
                if (response != null) {
                    if (!TextUtils.isEmpty(response.enMsg)) {
                        String result = response.enMsg;
                        WLogger.d(logTag, "enMsg" + result);
                        try {
                            final LoginRequestEn.Result resultnew = JsonDecryptor.getInstance().decrypt(result, LoginRequestEn.Result.class, aesKey);
                            if (resultnew != null) {
                                String code = resultnew.code;
                                if ("0".equals(code)) {
                                    EventReporter.getInstance().trackEvent(context, "SSOLoginSucceed", null, null);
                                    // The CSRF token and sequence number go into shared Param
                                    // before onLoginSuccess, so requests started from that
                                    // callback already carry them.
                                    if (resultnew.csrfToken != null) {
                                        Param.setCsrfToken(resultnew.csrfToken);
                                    }
                                    if (resultnew.bizSeqNo != null) {
                                        Param.setBizeSeqNo(resultnew.bizSeqNo);
                                    }
                                    if (loginResultListener != null) {
                                        loginResultListener.onLoginSuccess();
                                    }
                                } else {
                                    EventReporter.getInstance().trackEvent(context, "SSOLoginFailed", "code=" + code + ",msg=" + resultnew.msg, null);
                                    if (TextUtils.isEmpty(code)) {
                                        if (loginResultListener != null) {
                                            loginResultListener.onLoginFailed("-10000", "login enMsg code null");
                                        }
                                    } else {
                                        if (loginResultListener != null) {
                                            loginResultListener.onLoginFailed(code, resultnew.msg);
                                        }
                                    }
                                }
                            } else {
                                WLogger.w(logTag, "csrfToken is null!");
                                if (loginResultListener != null) {
                                    loginResultListener.onLoginFailed("300101", "不合法请求(300102)");
                                }
                                EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed", "code=" + response.code + ",msg=" + response.msg + ",decry result is null", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WLogger.d(logTag, "result---------exception" + e.toString());
                            if (loginResultListener != null) {
                                loginResultListener.onLoginFailed("300101", " 不合法请求(300102)");
                            }
                            EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed", "code=" + response.code + ",msg=" + response.msg + ",exception=" + e.toString(), null);
                        }
                    } else {
                        if (loginResultListener != null) {
                            loginResultListener.onLoginFailed("300101", "不合法请求(" + response.code + ")");
                        }
                        EventReporter.getInstance().trackEvent(context, "SSOLoginDecryptFailed", "code=" + response.code + ",msg=" + response.msg + ",enMsg null", null);
                    }
                } else {
                    if (loginResultListener != null) {
                        loginResultListener.onLoginFailed("-30000", "login response null");
                    }
                    EventReporter.getInstance().trackEvent(context, "SSOLoginFailed", "response null", null);
                }
            }

            public void onSuccess(WeReq req, Object object) {
                handleLoginResponse(req, object);
            }

            public void onFinish() {
            }

            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                // 兜底进行一次重试
                if (!loginRetried) {
                    WLogger.d(logTag, "first login network error,change url retry!");
                    loginRetried = true;
                    EventReporter.getInstance().trackNetworkEvent(context, "ocrservice_login_retry_start", errType + "," + code + "+" + errMsg, null);
                    apiUrlManager.setupHost(WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().getSitType(), false, true);
                    requestLogin(context, params, 14 * 1000);
                } else {
                    WLogger.e(logTag, "LoginRequest failed! " + errMsg);
                    EventReporter.getInstance().trackNetworkEvent(context, "ocrservice_login_network_fail", errType + "," + code + "+" + errMsg, null);
                    // 网络异常
                    if (loginResultListener != null) {
                        loginResultListener.onLoginFailed("100101", errMsg);
                    }
                }
            }
        });
    }

    /**
     * 回调扫描结果对象
     *
     * @param driverLicenseResult
     */
    private void onDriverLicenseResult(GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn response, ResultOfDriverLicense driverLicenseResult) {
        // Fills in the image path and delivers the driver-licence result. The response argument is
        // not read.
        WLogger.d(logTag, "驾驶证 is " + driverLicenseResult.toString());
        driverLicenseResult.imageSrc = imageFile.getAbsolutePath();
        // The flag is cleared first and only set back inside the listener branch. With no result
        // listener it stays false and no more frames are posted until resetFlags, pauseRecognize
        // or quitRecoginize.
        canDoNextFrame = false;
        if (recognizedResultListener != null) {
            recognizedResultListener.onFinish(true, null, driverLicenseResult);
            needInitListeners = true;
            canDoNextFrame = true;
        }
        EventReporter.getInstance().trackEvent(appContext, "RecognizePageSucceedExit", null, null);
    }

    /**
     * 回调扫描结果对象
     *
     * @param vehicleLicenseResult
     */
    private void onVehicleLicenseResult(GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn response, VehicleLicenseResult vehicleLicenseResult) {
        WbCloudOcrError error = new WbCloudOcrError();
        error.setCode(vehicleLicenseResult.code);
        error.setMsg(vehicleLicenseResult.msg);
        // The ocrId is stored only when the server echoes the current order number, so the
        // preferences entry is written under the order being processed.
        if (vehicleLicenseResult.orderNo.equals(Param.getOrderNo())) {        //orderNo一致可发送;
            saveOcrId(vehicleLicenseResult.ocrId);
        }
        // 判断正反面
        if (vehicleLicenseResult.vehicleLicenseSide.equals("1")) {
            vehicleLicenseResult.originalImageSrc = imageFile.getAbsolutePath();
        } else {
            vehicleLicenseResult.transcriptImageSrc = imageFile.getAbsolutePath();
        }
        Log.d(logTag, "VehicleLicenseResult =" + vehicleLicenseResult.toString());
        if (recognizedResultListener != null) {
            recognizedResultListener.onFinish(true, null, vehicleLicenseResult);
            needInitListeners = true;
            canDoNextFrame = true;
        }
    }

    /**
     * 银行卡识别成功回调
     *
     * @param bankCardResult
     */
    private void onBankCardResult(ResultOfBank bankCardResult) {
        // Decodes the Base64 card-number crop from the server, writes it as JPEG quality 70 to
        // bankcardFile, and records its path. If any step throws, for example when BitmapFactory
        // returns null for bytes it cannot decode, the error is caught, bankcardNoPhotoSrc stays
        // unset, and the result is still delivered below.
        bankCardResult.bankcardFullPhotoSrc = imageFile.getAbsolutePath();
        byte[] bankcardbyte = Base64.decode(bankCardResult.bankcardNoPhoto, Base64.DEFAULT);//获取拍摄页面银行卡号图片
        Bitmap bankBitmap = BitmapFactory.decodeByteArray(bankcardbyte, 0, bankcardbyte.length);
        FileOutputStream bankfileImg;
        try{
            bankfileImg = new FileOutputStream(bankcardFile);
            bankBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bankfileImg);
            bankCardResult.bankcardNoPhotoSrc = bankcardFile.getAbsolutePath();
            bankfileImg.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        // As with the other results, the frame gate reopens only when a result listener exists to
        // take the callback.
        canDoNextFrame = false;
        EventReporter.getInstance().trackEvent(appContext, "RecognizePageSucceedExit", null, null);
        //回调结果给用户
        if (recognizedResultListener != null) {
            recognizedResultListener.onFinish(true, null, bankCardResult);
            needInitListeners = true;
            canDoNextFrame = true;
        }
    }

    /**
     * 上传用户驾驶证图片
     */
    private void uploadDriverLicense(File driverFile) {
        // Uploads the saved frame using the same per-request AES key scheme as login. The connect
        // timeout is parsed from the shared setting (init sets "5000") and falls back to 5000 ms
        // if parsing fails.
        requestStartTime = System.currentTimeMillis();
        // 生成AES秘钥，用于加密请求参数
        String originAesKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(originAesKey) ? AesKeyGenerator.generateKey() : originAesKey;
        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;
        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5 * 1000;
        }
        WLogger.d(logTag, "getDriverLicenseInfoEn 连接超时时间为=" + timeout);
        // The Tag_orderNo query value is the app id and order number joined with no separator.
        GetDriverLicenseResultEn.requestExec(apiUrlManager.getClient(), "driverlicenseocrapp/uploadEn?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(), timeout, aesKey, enAESKey, driverFile.getAbsolutePath(), new WeReq.Callback() {
            @Override
            public void onStart(WeReq req) {

            }

            // Code "0" reports success and delivers the result. A non-zero code becomes a failure
            // whose retry flag comes from the server, defaulting to "1". A null decrypt, a decrypt
            // exception, an empty enMsg and a null response all become retryable failures with
            // codes 300101 or -30000.
            private void handleDriverLicenseResponse(WeReq req, Object object) {
                final GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn response = (GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn) object;
                responseTime = System.currentTimeMillis();
                if (response != null) {
                    responseTime = System.currentTimeMillis();
                    WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                    if (!TextUtils.isEmpty(response.enMsg)) {
                        WLogger.d(logTag, "getDriverLicenseInfoEn Result begin");
                        String result = response.enMsg;
                        try {
                            final ResultOfDriverLicense resultnew = JsonDecryptor.getInstance().decrypt(result, ResultOfDriverLicense.class, aesKey);
                            WLogger.d(logTag, "getDriverLicenseInfoEn result=" + resultnew.address);
                            if (resultnew != null) {
                                String code = resultnew.code;
                                if ("0".equals(code)) {
                                    Properties properties = new Properties();
                                    properties.put("orderNo", resultnew.orderNo);
                                    properties.put("ocrId", resultnew.ocrId);
                                    EventReporter.getInstance().trackEvent(null, "RecognizeSucceed", null, properties);
                                    onDriverLicenseResult(response, resultnew);
                                } else {
                                    WLogger.d(logTag, "getDriverLicenseInfoEn.code is " + resultnew.code);
                                    WLogger.d(logTag, "getDriverLicenseInfoEn result is null");
                                    final String baseCode = resultnew.code;
                                    final WbCloudOcrError error = new WbCloudOcrError();
                                    if (TextUtils.isEmpty(baseCode)) {
                                        error.setCode("-30000");
                                        error.setMsg("driver enMsg code null");
                                    } else {
                                        error.setCode(resultnew.code);
                                        error.setMsg(resultnew.msg);
                                    }
                                    EventReporter.getInstance().trackEvent(null, "RecognizeFailed",  "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                    // Only the exact string "1" keeps scanning in
                                    // handleServerFailure. Any other server value, such as "0",
                                    // ends the session.
                                    if (resultnew != null && !TextUtils.isEmpty(resultnew.retry)) {
                                        handleServerFailure(resultnew.retry, error);
                                    } else {
                                        handleServerFailure("1", error);
                                    }
                                }
                            } else {
                                WLogger.d(logTag, "getDriverLicenseInfoEn result is null");
                                final WbCloudOcrError error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setMsg("不合法请求(300102)");
                                EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                handleServerFailure("1", error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WbCloudOcrError error = new WbCloudOcrError();
                            error.setCode("300101");
                            error.setMsg("不合法请求(300102)");
                            EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                            handleServerFailure("1", error);
                        }
                    } else {
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("300101");
                        error.setMsg("不合法请求(" + response.code + ")");
                        EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                        handleServerFailure("1", error);
                    }
                } else {
                    WbCloudOcrError error = new WbCloudOcrError();
                    error.setCode("-30000");
                    error.setMsg("driver response null");
                    EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                    handleServerFailure("1", error);
                }
            }

            public void onSuccess(WeReq req, Object object) {
                handleDriverLicenseResponse(req, object);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                responseTime = System.currentTimeMillis();
                Properties properties = new Properties();
                properties.put("type", "driverLicense");
                EventReporter.getInstance().trackNetworkEvent(null, "ocrservice_upload_network_fail", "code=" + code + " msg=" + errMsg + " errType=" + errType, properties);
                final WbCloudOcrError error = new WbCloudOcrError();
                error.setCode("100101");
                error.setMsg("errTye=" + errType + ",code=" + code + "msg=" + errMsg);
                WLogger.e(logTag, "getDriverLicenseInfoEn onFailed:" + error.getMsg());
                if (uploadRetry > 0) {
                    WLogger.d(logTag, "GetIDCardResultEn uploadRetry=" + uploadRetry);
                    handleServerFailure("1", error);
                    EventReporter.getInstance().trackEvent(appContext, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                    --uploadRetry;
                } else {
                    handleServerFailure("0", error);
                }
            }
        });
    }

    /**
     * isBack is "1" for the back side and "0" for the front. The boolean given to the request is
     * true only for "0", the front side.
     */
    private void uploadIdCard(File idcardFile, final String isBack) {
        requestStartTime = System.currentTimeMillis();
        // 生成AES秘钥，用于加密请求参数
        String originAesKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(originAesKey) ? AesKeyGenerator.generateKey() : originAesKey;
        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;
        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5 * 1000;
        }
        WLogger.d(logTag, "GetIDCardResultEn 连接超时时间为=" + timeout);
        GetIDCardResultEn.requestExec(apiUrlManager.getClient(), "ocrapp/uploadEn?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(), timeout, aesKey, enAESKey, "0".equals(isBack), idcardFile.getAbsolutePath(), new BaseCallback<Object>() {
            // Same response decision tree as the other uploads. On success it also maps the
            // decrypted fields onto an EXIDCardResult for the session's side and saves any
            // returned crop image.
            private void handleIdCardResponse(WeReq req, Object object) {
                final GetIDCardResultEn.GetIDCardResultEnResponse response = (GetIDCardResultEn.GetIDCardResultEnResponse) object;
                responseTime = System.currentTimeMillis();
                WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                if (response != null) {
                    if (!TextUtils.isEmpty(response.enMsg)) {
                        WLogger.d(logTag, "GetIDCardResultEn Result begin");
                        String result = response.enMsg;
                        try {
                            final Result resultnew = JsonDecryptor.getInstance().decrypt(result, Result.class, aesKey);
                            WLogger.d(logTag, "GetIDCardResultEn resultnew=" + resultnew.toString());
                            if (resultnew != null) {
                                String code = resultnew.code;
                                if ("0".equals(code)) {
                                    Properties properties = new Properties();
                                    properties.put("orderNo", resultnew.orderNo);
                                    properties.put("ocrId", resultnew.ocrId);
                                    properties.put("type", ocrType.toString());
                                    EventReporter.getInstance().trackEvent(null, "RecognizeSucceed", null, properties);
                                    // 解析结果对象
                                    WbCloudOcrError error = new WbCloudOcrError();
                                    error.setCode(resultnew.code);
                                    error.setMsg(resultnew.msg);
                                    // orderNo一致可发送
                                    if (resultnew.orderNo.equals(Param.getOrderNo())) {
                                        saveOcrId(resultnew.ocrId);
                                    }
                                    EXIDCardResult idCardResult = new EXIDCardResult();
                                    String imageBase64;
                                    // Front side is type 1 and copies the personal fields, with
                                    // the server's idcard field going to cardNum. Back side is
                                    // type 2 and maps authority to office plus the validity date.
                                    if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                                        idCardResult.type = 1;
                                        idCardResult.frontFullImageSrc = imageFile.getAbsolutePath();
                                        idCardResult.name = resultnew.name;
                                        idCardResult.sex = resultnew.sex;
                                        idCardResult.nation = resultnew.nation;
                                        idCardResult.birth = resultnew.birth;
                                        idCardResult.address = resultnew.address;
                                        idCardResult.cardNum = resultnew.idcard;
                                        idCardResult.frontWarning = resultnew.warning;
                                        idCardResult.frontMultiWarning = resultnew.multiWarning;
                                        idCardResult.frontClarity = resultnew.clarity;
                                        imageBase64 = resultnew.frontCrop;
                                        // Decoding and writing the crop sit inside the outer try.
                                        // If anything here throws, for example a null bitmap from
                                        // undecodable bytes, control reaches the catch below and
                                        // is reported as a retryable 300101.
                                        if (imageBase64 != null) {
                                            byte[] bitmapArray;
                                            bitmapArray = Base64.decode(imageBase64, Base64.DEFAULT);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                                                    bitmapArray.length);
                                            FileOutputStream FileOutputStream = new FileOutputStream(frontCropFile);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, FileOutputStream);
                                            FileOutputStream.close();
                                            idCardResult.frontCropSrc = frontCropFile.getAbsolutePath();
                                        }
                                    } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                        idCardResult.type = 2;
                                        idCardResult.backFullImageSrc = imageFile.getAbsolutePath();
                                        idCardResult.office = resultnew.authority;
                                        idCardResult.validDate = resultnew.validDate;
                                        idCardResult.backWarning = resultnew.warning;
                                        idCardResult.backMultiWarning = resultnew.multiWarning;
                                        idCardResult.backClarity = resultnew.clarity;
                                        imageBase64 = resultnew.backCrop;
                                        if (imageBase64 != null) {
                                            byte[] bitmapArray;
                                            bitmapArray = Base64.decode(imageBase64, Base64.DEFAULT);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                                                    bitmapArray.length);
                                            FileOutputStream FileOutputStream = new FileOutputStream(backCropFile);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, FileOutputStream);
                                            FileOutputStream.close();
                                            idCardResult.backCropSrc = backCropFile.getAbsolutePath();
                                        }
                                    }
                                    idCardResult.sign = resultnew.sign;
                                    idCardResult.orderNo = resultnew.orderNo;
                                    idCardResult.ocrId = resultnew.ocrId;
                                    // 回调扫描结果对象
                                    canDoNextFrame = false;
                                    WLogger.d(logTag, "onSuccess canDoNextFrame" + canDoNextFrame);
                                    Properties properties1 = new Properties();
                                    properties1.put("orderNo", resultnew.orderNo);
                                    properties1.put("ocrId", resultnew.ocrId);
                                    properties1.put("type", ocrType.toString());
                                    EventReporter.getInstance().trackEvent(null, "RecognizePageSucceedExit", null, properties1);
                                    if (recognizedResultListener != null) {
                                        recognizedResultListener.onFinish(true, null, idCardResult);
                                        needInitListeners = true;
                                        canDoNextFrame = true;
                                        WLogger.d(logTag, "onSuccess onFinish canDoNextFrame" + canDoNextFrame);
                                    }
                                } else {
                                    WLogger.d(logTag, "GetIDCardResultEnResult.code is " + resultnew.code);
                                    WLogger.d(logTag, "GetIDCardResultEn result is null");
                                    final String baseCode = resultnew.code;
                                    final WbCloudOcrError error = new WbCloudOcrError();
                                    if (TextUtils.isEmpty(baseCode)) {
                                        error.setCode("-30000");
                                        error.setMsg("idcard enMsg code null");
                                    } else {
                                        error.setCode(baseCode);
                                        error.setMsg(resultnew.msg);
                                    }
                                    Properties properties = new Properties();
                                    properties.put("type", ocrType.toString());
                                    EventReporter.getInstance().trackEvent(null, "RecognizeFailed",  "code=" + error.getCode() + " msg=" + error.getMsg(), properties);
                                    if (resultnew != null && !TextUtils.isEmpty(resultnew.retry)) {
                                        handleServerFailure(resultnew.retry, error);
                                    } else {
                                        handleServerFailure("1", error);
                                    }
                                }
                                WLogger.d(logTag, "总共耗时:" + (System.currentTimeMillis() - requestStartTime));
                            } else {
                                WLogger.d(logTag, "GetIDCardResultEn result is null");
                                final WbCloudOcrError error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setMsg("不合法请求(300102)");
                                Properties properties = new Properties();
                                properties.put("type", ocrType.toString());
                                EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), properties);
                                handleServerFailure("1", error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WbCloudOcrError error = new WbCloudOcrError();
                            error.setCode("300101");
                            error.setMsg("不合法请求(300102)");
                            Properties properties = new Properties();
                            properties.put("type", ocrType.toString());
                            EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), properties);
                            handleServerFailure("1", error);
                        }
                    } else {
                        WLogger.d(logTag, "GetIDCardResultEnResult.enMsg is null");
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("300101");
                        error.setMsg("不合法请求(" + response.code + ")");
                        EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                        handleServerFailure("1", error);
                    }
                } else {
                    WbCloudOcrError error = new WbCloudOcrError();
                    error.setCode("-30000");
                    error.setMsg("idcard response null");
                    Properties properties = new Properties();
                    properties.put("type", ocrType.toString());
                    EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), properties);
                    handleServerFailure("1", error);
                }
            }

            public void onSuccess(WeReq req, Object object) {
                handleIdCardResponse(req, object);
            }

            // Same retry budget rule as the other uploads. Here the budget drops before
            // handleServerFailure runs, which changes only the value logged.
            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                WLogger.d(logTag, "GetIDCardResultEn onFailed=" + errMsg);
                EventReporter.getInstance().trackNetworkEvent(null, "ocrservice_upload_network_fail", "code=" + code + " msg=" + errMsg + " errType=" + errType, null);
                responseTime = System.currentTimeMillis();
                WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                final WbCloudOcrError error = new WbCloudOcrError();
                error.setCode("100101");
                error.setMsg("errTye=" + errType + ",code=" + code + "msg=" + errMsg);
                WLogger.e(logTag, "getIDCardInfo onFailed:" + error.getMsg());
                if (uploadRetry > 0) {
                    WLogger.d(logTag, "GetIDCardResultEn uploadRetry=" + uploadRetry);
                    // 提供重试
                    EventReporter.getInstance().trackEvent(appContext, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                    --uploadRetry;
                    handleServerFailure("1", error);
                } else {
                    handleServerFailure("0", error);
                }
            }
        });
    }

    /**
     * 处理识别失败逻辑
     * 1、重试：需要回调WbCloudSimpleOcrWarningListener.onWarning
     * 2、终态失败：需要回调WbCloudOcrRecognizedResultListener.onFinish
     */
    private void handleServerFailure(String retry, WbCloudOcrError error) {
        // Any value other than exactly "1", null included, is treated as terminal.
        if ("1".equals(retry)) {
            // Retryable: reopens the frame gate so the next good frame is analysed and warns the
            // caller. The frame counters are left as they are, so stableFrameCount is still at
            // least 2 and the next frame that passes both checks uploads at once.
            canDoNextFrame = true;
            WLogger.d(logTag, "serverFailCallback  canDoNextFrame" + canDoNextFrame);
            if (warningListener != null) {
                warningListener.onWarning(error);
            }
        } else {
            // Terminal: the gate stays closed unless a result listener exists. In that case the
            // listener gets onFinish(false, error, null), the decode thread is stopped, and the
            // session flags reset.
            canDoNextFrame = false;
            WLogger.d(logTag, "else serverFailCallback  canDoNextFrame" + canDoNextFrame);
            EventReporter.getInstance().trackEvent(appContext, "RecognizePageFailedExit", "code=" + error.getCode()  + ",msg=" + error.getMsg(), null);
            if (recognizedResultListener != null) {
                recognizedResultListener.onFinish(false, error, null);
                // Stopping the thread before needInitListeners is set means the next session's
                // first frame finds decodeThread null and creates a new one.
                stopDecodeThread();
                needInitListeners = true;
                canDoNextFrame = true;
                WLogger.d(logTag, "else serverFailCallback onFinish  canDoNextFrame" + canDoNextFrame);
            }
        }
    }

    /**
     * 保存图片文件且进行网络上传
     *
     */
    private void saveImageAndUpload(byte[] data) {
        // Picks a fixed file name per card type and pre-creates the crop file a side-specific
        // handler will fill. It then writes the frame as a JPEG and dispatches to the matching
        // upload. Each upload for the same type overwrites the same file. If the JPEG write fails,
        // the frame gate is reopened so the next frame can try again.
        WLogger.d(logTag, "saveFileAndNetRequest");
        // Same directory as ocrDirPath, built here from appContext.
        String filePath = appContext.getFilesDir().getAbsolutePath() + "/ocr/";
        File storage = new File(filePath);
        if (!storage.exists()) {
            storage.mkdirs();
        }
        String fileName = null;
        if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
            fileName = "ID_card_front";
            frontCropFile = new File(filePath + "front_crop.jpg");
            if (!frontCropFile.exists()) {
                try {
                    frontCropFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
            fileName = "ID_card_back";
            backCropFile = new File(filePath + "back_crop.jpg");
            if (!backCropFile.exists()) {
                try {
                    backCropFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)){
            fileName = "bank_card";
            bankcardFile = new File(filePath + "bankcard_no.jpg");
            if (!bankcardFile.exists()) {
                try {
                    bankcardFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
            fileName = "driver_license";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)) {
            fileName = "vehicle_license_back";
        } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)) {
            fileName = "vehicle_license_front";
        }
        // A type with no branch above leaves fileName null, and string concatenation then produces
        // "null.jpg".
        imageFile = getImageFile(fileName);
        // On success the frame gate stays closed until the upload's callback decides whether
        // scanning continues.
        boolean isSuccess = saveYuvAsJpeg(data, imageFile);
        if (isSuccess) {
            // 进行网络请求
            if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                // 来区分是身份证的正面还是反面
                String isBackSide = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide) ? "1" : "0";
                uploadIdCard(imageFile, isBackSide);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {
                uploadBankCard(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
                uploadDriverLicense(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide) || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)) {
                // Back side maps to "2" and front side to "1", matching the side check in
                // onVehicleLicenseResult.
                final String vehicleLicenseSide = (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)) ? "2" : "1";
                uploadVehicleLicense(imageFile, vehicleLicenseSide);
            }
        } else {
            allowNextFrame();
        }
    }


    /**
     * 在识别线程中开始检测
     *
     * @param data
     */
    private void startDetect(final byte[] data, final Rect captureRect, final Rect previewCaptureRect) {
        // Allows one frame in flight. The first caller to see the gate open closes it and posts
        // the frame to the decode thread. Frames arriving while it is closed are dropped, not
        // queued. detectFrame, the save path or an upload callback reopens it later.
        WLogger.d(logTag, "startDetect:" + canDoNextFrame);
        try {
            if (canDoNextFrame) {
                canDoNextFrame = false;
                decodeHandler.post(new Runnable() {
                    public void run() {
                        detectFrame(data, captureRect, previewCaptureRect);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将Yuv格式数据转jpeg并且保存在本地
     *
     * @param yuvbyte
     * @param file
     * @return 是否保存成功
     */
    private boolean saveYuvAsJpeg(byte[] yuvbyte, File file) {
        // In portrait the NV21 buffer is rotated 90 degrees and the dimensions swapped, so a
        // 1280x720 preview becomes a 720x1280 JPEG. The whole image is encoded at quality 40. It
        // returns false if the YuvImage cannot be built, the file cannot be opened, or flushing or
        // closing the stream throws.
        int imgwidth = previewWidth;
        int imgheight = previewHeight;
        byte[] rotateBytes;
        // 旋转90度
        if (isPortrait) {
            rotateBytes = Utils.rotateYUV420Degree90(yuvbyte, imgwidth, imgheight);
            int temp = imgwidth;
            imgwidth = imgheight;
            imgheight = temp;
        } else {
            rotateBytes = yuvbyte;
        }
        Rect imgRect = new Rect(0, 0, imgwidth, imgheight);
        YuvImage image;
        try {
            // The data must be NV21 of the given size. YuvImage rejects a null buffer or
            // unsupported dimensions by throwing, and that is caught here.
            image = new YuvImage(rotateBytes, ImageFormat.NV21, imgwidth,
                    imgheight, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        FileOutputStream fileOutStream;
        try {
            fileOutStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // 根据图片尺寸把图片写入输出流
        image.compressToJpeg(imgRect, 40, fileOutStream);
        try {
            fileOutStream.flush();
            fileOutStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取图片文件，如果没有则新创建
     *
     * @param imageName
     * @return
     */
    private File getImageFile(String imageName) {
        // Makes sure the OCR directory and the named file exist and returns the file. Creation
        // failures are only printed. The caller opens a FileOutputStream on it, which also creates
        // the file if it is missing.
        File dir = new File(ocrDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = new File(ocrDirPath + imageName + ".jpg");
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }

    // 初始化log参数
    private void initLogConfig() {
        // Order matters: the logger is configured first, then client logging, then the normal host
        // (last argument false), which the login retry later replaces with the fallback host.
        initLogger();
        apiUrlManager.setLogEnabled(WbCloudOcrConfig.getInstance().isEnableLog());
        apiUrlManager.setupHost(WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().getSitType(), false, false);
    }

    /**
     * Sets the default thresholds, then builds the config callback. Both of its branches send the
     * same login request with a 5 s delay, so login goes ahead whether or not the config fetch
     * succeeds.
     */
    private void initConfigAndLogin(final Context context) {
        WLogger.d(logTag, "initConfigAndLogin");
        idCardBlurThreshold = 0.5f;
        bankCardBlurThreshold = 0.55f;
        bankcardSizePercent = 0.4f;
        idCardSizePercent = 0.4f;
        pullCdnCallback = new WbCloudOcrSDK.PullCdnCallback() {
            @Override
            public void onSuccess() {
                // 登录
                String params = "idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() +
                        "&nonce=" + Param.getNonce() + "&user_id=" + Param.getUserId() + "&sign=" + Param.getSign() + "&Tag_orderNo=" + Param.getAppId() + Param.getOrderNo();
                requestLogin(context, params, 5000);
            }

            @Override
            public void onFail() {
                String params = "idap/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" + Param.getVersion()
                        + "&nonce=" + Param.getNonce() + "&user_id=" + Param.getUserId() + "&sign=" + Param.getSign() + "&Tag_orderNo=" + Param.getAppId() + Param.getOrderNo();
                requestLogin(context, params, 5000);
            }
        };
    }

    /**
     * 上传用户的银行卡照片
     */
    private void uploadBankCard(File bankCardFile) {
        // Same key, timeout and response handling as the other uploads. Success goes through
        // onBankCardResult.
        requestStartTime = System.currentTimeMillis();
        // 生成AES秘钥，用于加密请求参数
        String originAesKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(originAesKey) ? AesKeyGenerator.generateKey() : originAesKey;
        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;
        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5 * 1000;
        }
        WLogger.d(logTag, "getBankCardInfoEn 连接超时时间为=" + timeout);
        GetBankCardResultEn.requestExec(apiUrlManager.getClient(), "bankcardocrapp/uploadEn?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(), timeout, aesKey, enAESKey, bankCardFile.getAbsolutePath(), new WeReq.Callback() {
            @Override
            public void onStart(WeReq req) {

            }

            public void onSuccess(WeReq req, Object object) {
                final GetBankCardResultEn.GetBankCardResultEnResponse response = (GetBankCardResultEn.GetBankCardResultEnResponse) object;
                responseTime = System.currentTimeMillis();
                WLogger.d(logTag, "GetBankCardResultEn onSuccess");
                if (response != null) {
                    if (!TextUtils.isEmpty(response.enMsg)) {
                        WLogger.d(logTag, "GetBankCardResultEn Result begin");
                        String result = response.enMsg;
                        try {
                            final ResultOfBank resultnew = JsonDecryptor.getInstance().decrypt(result, ResultOfBank.class, aesKey);
                            WLogger.d(logTag, "GetBankCardResultEn result=" + resultnew.bankcardNo);
                            if (resultnew != null) {
                                String code = resultnew.code;
                                if ("0".equals(code)) {
                                    Properties properties = new Properties();
                                    properties.put("orderNo", resultnew.orderNo);
                                    properties.put("ocrId", resultnew.ocrId);
                                    EventReporter.getInstance().trackEvent(null, "RecognizeSucceed", null, properties);
                                    WLogger.d(logTag, "卡号 is " + resultnew.bankcardNo);
                                    onBankCardResult(resultnew);
                                } else {
                                    WLogger.d(logTag, "GetBankCardResultEn.code is " + resultnew.code);
                                    WLogger.d(logTag, "GetBankCardResultEn result is null");
                                    final String baseCode = resultnew.code;

                                    final WbCloudOcrError error = new WbCloudOcrError();
                                    if (TextUtils.isEmpty(baseCode)) {
                                        error.setCode("-30000");
                                        error.setMsg("baseResponse code is null");
                                    } else {
                                        error.setCode(baseCode);
                                        error.setMsg(resultnew.msg);
                                    }
                                    EventReporter.getInstance().trackEvent(null, "RecognizeFailed",  "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                    // Here resultnew is already known to be non-null, so only the
                                    // retry field is checked. An empty value is treated as
                                    // retryable.
                                    if (!TextUtils.isEmpty(resultnew.retry)) {
                                        handleServerFailure(resultnew.retry, error);
                                    } else {
                                        handleServerFailure("1", error);
                                    }
                                }
                            } else {
                                WLogger.d(logTag, "GetBankCardResultEn result is null");
                                final WbCloudOcrError error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setMsg("不合法请求(300102)");
                                EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                handleServerFailure("1", error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WbCloudOcrError error = new WbCloudOcrError();
                            error.setCode("300101");
                            error.setMsg("不合法请求(300102)");
                            EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                            handleServerFailure("1", error);
                        }
                    } else {
                        WLogger.d(logTag, "GetBankCardResultEn.enMsg is null");
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("300101");
                        error.setMsg("不合法请求(" + response.code + ")");
                        EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                        handleServerFailure("1", error);
                    }
                } else {
                    WbCloudOcrError error = new WbCloudOcrError();
                    error.setCode("-30000");
                    error.setMsg("bankcard response null");
                    EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                    handleServerFailure("1", error);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                WLogger.d(logTag, "onFinish onFailed");
                Properties properties = new Properties();
                properties.put("type", "bankcard");
                EventReporter.getInstance().trackNetworkEvent(appContext, "ocrservice_upload_network_fail", "code=" + code + " msg=" + errMsg + " errType=" + errType, properties);
                responseTime = System.currentTimeMillis();
                final WbCloudOcrError error = new WbCloudOcrError();
                error.setCode("100101");
                error.setMsg("errTye=" + errType + ",code=" + code + "msg=" + errMsg);
                WLogger.e(logTag, "getIDCardInfo onFailed:" + error.getMsg());
                // Network failures draw from the shared uploadRetry budget: a warning while it is
                // positive, terminal once it reaches 0.
                if (uploadRetry > 0) {
                    WLogger.d(logTag, "GetIDCardResultEn uploadRetry=" + uploadRetry);
                    // 提供重试
                    handleServerFailure("1", error);
                    EventReporter.getInstance().trackEvent(appContext, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                    --uploadRetry;
                } else {
                    handleServerFailure("0", error);
                }
            }
        });
    }

    /**
     * Same scheme as the other uploads, plus the side string.
     */
    private void uploadVehicleLicense(File vehicleFile, String vehicleLicenseSide) {
        requestStartTime = System.currentTimeMillis();
        // 生成AES秘钥，用于加密请求参数
        String originAesKey = AesKeyGenerator.generateKey();
        String aesKey = TextUtils.isEmpty(originAesKey) ? AesKeyGenerator.generateKey() : originAesKey;
        String enAESKey = null;
        try {
            enAESKey = Utils.encryptClientRandomKey(aesKey.getBytes("utf8"));
            WLogger.d(logTag, "get enAESKey:" + enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(logTag, "enAESKey failed:" + e.getLocalizedMessage());
        }
        // The side is stored in shared Param before the request is executed.
        Param.setVehicleLicenseSide(vehicleLicenseSide);
        int timeout;
        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5 * 1000;
        }
        WLogger.d(logTag, "getVehicleLicenseInfoEn 连接超时时间为=" + timeout);
        GetVehicleLicenseResultEn.requestExec(apiUrlManager.getClient(), "vehiclelicenseocrapp/uploadEn?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(), timeout, aesKey, enAESKey, vehicleFile.getAbsolutePath(), new WeReq.Callback() {
            @Override
            public void onStart(WeReq req) {

            }

            private void handleVehicleLicenseResponse(WeReq req, Object object) {
                final GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn response = (GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn) object;
                responseTime = System.currentTimeMillis();
                WLogger.d(logTag, "网络返回数据时刻耗时：" + (responseTime - requestStartTime));
                if (response != null) {
                    if (!TextUtils.isEmpty(response.enMsg)) {
                        WLogger.d(logTag, "getVehicleLicenseInfoEn Result begin");
                        String result = response.enMsg;
                        try {
                            final VehicleLicenseResult resultnew = JsonDecryptor.getInstance().decrypt(result, VehicleLicenseResult.class, aesKey);
                            WLogger.d(logTag, "getVehicleLicenseInfoEn result=" + resultnew.toString());
                            if (resultnew != null) {
                                String code = resultnew.code;
                                if ("0".equals(code)) {
                                    Properties properties = new Properties();
                                    properties.put("orderNo", resultnew.orderNo);
                                    properties.put("ocrId", resultnew.ocrId);
                                    EventReporter.getInstance().trackEvent(null, "RecognizeSucceed", null, properties);
                                    onVehicleLicenseResult(response, resultnew);
                                } else {
                                    WLogger.d(logTag, "getVehicleLicenseInfoEn.code is " + resultnew.code);
                                    WLogger.d(logTag, "getVehicleLicenseInfoEn result is null");
                                    final String baseCode = resultnew.code;
                                    final WbCloudOcrError error = new WbCloudOcrError();
                                    if (TextUtils.isEmpty(baseCode)) {
                                        error.setCode("-30000");
                                        error.setMsg("vehicle enMsg code null");
                                    } else {
                                        error.setCode(baseCode);
                                        error.setMsg(resultnew.msg);
                                    }
                                    EventReporter.getInstance().trackEvent(null, "RecognizeFailed",  "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                    if (resultnew != null && !TextUtils.isEmpty(resultnew.retry)) {
                                        // A server retry value other than "1" ends the session
                                        // through handleServerFailure.
                                        handleServerFailure(resultnew.retry, error);
                                    } else {
                                        handleServerFailure("1", error);
                                    }
                                }
                            } else {
                                WLogger.e(logTag, "getVehicleLicenseInfoEn result is null");
                                final WbCloudOcrError error = new WbCloudOcrError();
                                error.setCode("300101");
                                error.setMsg("不合法请求(300102)");
                                EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                                handleServerFailure("1", error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            final WbCloudOcrError error = new WbCloudOcrError();
                            error.setCode("300101");
                            error.setMsg("不合法请求(300102)");
                            EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                            handleServerFailure("1", error);
                        }
                    } else {
                        WLogger.e(logTag, "getVehicleLicenseInfoEn.enMsg is null");
                        WbCloudOcrError error = new WbCloudOcrError();
                        error.setCode("300101");
                        error.setMsg("不合法请求(" + response.code + ")");
                        EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                        handleServerFailure("1", error);
                    }
                } else {
                    WbCloudOcrError error = new WbCloudOcrError();
                    error.setCode("-30000");
                    error.setMsg("vehicle response null");
                    EventReporter.getInstance().trackEvent(null, "RecognizeDecryptFailed", "code=" + error.getCode() + " msg=" + error.getMsg(), null);
                    handleServerFailure("1", error);
                }
            }

            public void onSuccess(WeReq req, Object object) {
                handleVehicleLicenseResponse(req, object);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(WeReq req, WeReq.ErrType errType, int code, String errMsg, IOException e) {
                responseTime = System.currentTimeMillis();
                Properties properties = new Properties();
                properties.put("type", "vehicleLicense");
                EventReporter.getInstance().trackNetworkEvent(null, "ocrservice_upload_network_fail", "code=" + code + " msg=" + errMsg + " errType=" + errType, properties);
                final WbCloudOcrError error = new WbCloudOcrError();
                error.setCode("100101");
                error.setMsg("errTye=" + errType + ",code=" + code + "msg=" + errMsg);
                WLogger.e(logTag, "getVehicleLicenseInfoEn onFailed:" + error.getMsg());
                // Uses the same retry budget logic as the other upload types.
                if (uploadRetry > 0) {
                    WLogger.d(logTag, "GetIDCardResultEn uploadRetry=" + uploadRetry);
                    // 提供重试
                    handleServerFailure("1", error);
                    EventReporter.getInstance().trackEvent(appContext, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                    --uploadRetry;
                } else {
                    handleServerFailure("0", error);
                }
            }
        });
    }

    /**
     * 识别线程开始检测
     *
     * @param data               每一帧数据
     * @param scanRect           扫描框
     * @param previewCaptureRect 预览流在屏幕上的尺寸
     */
    private void detectFrame(byte[] data, Rect scanRect, Rect previewCaptureRect) {
        // Runs on the decode thread. It crops the frame to the scan box, converts it natively,
        // checks blur, then finds the card border and checks its area ratio. It updates the run
        // counters and either uploads after two good frames in a row or reopens the frame gate.
        // Progress callbacks are (false,true,false) for blur, (true,false,false) for no border,
        // (true,false,true) for too small, and (true,true,false) for the first good frame.
        Log.d(logTag, "preClearAndBorderDetect 捕获矩形在屏幕上尺寸captureRect:" + scanRect.toString() + ",预览流在屏幕上尺寸previewRect:" + previewCaptureRect.toString());
        // Returns before any native work when init has not reached the point of creating the
        // mapper.
        if (cameraGlobalDataUtils == null) {
            WLogger.e(logTag, "globalDataUtils is null!");
            return;
        }
        if (!preDetectStarted) {
            long preDetectTimestamp = System.currentTimeMillis();
            preDetectStarted = true;
            EventReporter.getInstance().trackEvent(null, "StartPreDetect", "time=" + preDetectTimestamp, null);
        }

        // 1 获得当前真实屏幕尺寸
        Point rtSize = cameraGlobalDataUtils.getRealDisplaySize();
        // 2 获得比例
        float xScale = (float) rtSize.x / (float) previewHeight;
        float yScale = (float) rtSize.y / (float) previewWidth;
        WLogger.d(logTag, "previewSize:" + previewWidth + "x" + previewHeight + ",screenSize:" + rtSize.toString() + ",ratioX="
                + xScale + ",ratioY=" + yScale);
        // 3 根据扫描框与整个屏幕的真实图比例进行矩形在预览图中的裁剪
        Rect previewCrop = cameraGlobalDataUtils.getPreviewCaptureRect(scanRect, previewCaptureRect, previewWidth, previewHeight);
        WLogger.d(logTag, "previewCaptureRect:" + previewCrop.toString());
        // nativeBlurDetect and nativeDetectFrame take no image argument, so they work on the
        // region nativeYUV2RGB just loaded. Init, convert and detect must run in this order for
        // each frame.
        ImageRefinerNative.nativeInit();
        ImageRefinerNative.nativeYUV2RGB(data, previewWidth, previewHeight, previewCrop.left, previewCrop.top, previewCrop.right, previewCrop.bottom);
        // Filled by native border detection with four corner points as x,y pairs.
        int[] borders = new int[8];
        // 清晰度检测
        double blur = ImageRefinerNative.nativeBlurDetect();
        // Bank cards use the adjustable bankCardBlurThreshold (0.55 after init). Other types use a
        // fixed 0.45. Example: a blur score of 0.5 passes for an ID card but fails for a bank
        // card.
        double blurThreshold = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)?bankCardBlurThreshold:0.45f;    //银行卡使用单独的清晰度阈值
        WLogger.d(logTag, "blur=" + blur + ",blurThreshold=" + blurThreshold);

        if (blur >= blurThreshold) {
            if (isPortrait) {
                WLogger.d(logTag, "isPortrait ImageRefinerNative.nativeDetectFrame");
                ImageRefinerNative.nativeDetectFrame(borders, 1.5, 2.0, 3);
            } else {
                WLogger.d(logTag, "landscape ImageRefinerNative.nativeDetectFrame");
                ImageRefinerNative.nativeDetectFrame(borders, 1.5, 2.0, 2);
            }
            // A first x coordinate of 0 is read as no border found, so a box whose first corner
            // sits exactly at x=0 also counts as missing.
            if (borders[0] != 0) {
                // 识别到边框，计算四边形面积
                Point p0 = new Point(borders[0], borders[1]);
                Point p1 = new Point(borders[2], borders[3]);
                Point p2 = new Point(borders[4], borders[5]);
                Point p3 = new Point(borders[6], borders[7]);
                Point[] smallCardBox = new Point[]{p0, p1, p2, p3};

                double sideA = Utils.distanceOf2Points(smallCardBox[0], smallCardBox[1]);//当前左上角与右上角点位距离
                double sideB = Utils.distanceOf2Points(smallCardBox[1], smallCardBox[2]);
                double sideC = Utils.distanceOf2Points(smallCardBox[2], smallCardBox[3]);
                double sideD = Utils.distanceOf2Points(smallCardBox[3], smallCardBox[0]);
                double halfPerimeter = (sideA + sideB + sideC + sideD) / 2;
                // Brahmagupta's formula, exact for a rectangle and close for a near-rectangle.
                // Example: sides 400, 250, 400, 250 give a half perimeter of 650, and
                // sqrt(250·400·250·400) = 100000 = 400×250.
                double areaOfSmallCardBox = Math.sqrt((halfPerimeter - sideA) * (halfPerimeter - sideB) * (halfPerimeter - sideC) * (halfPerimeter - sideD));
                // Border area as a fraction of the crop. Example: 100000 over a 500x320 crop
                // (160000) gives 0.625. sizePercent is 0 unless setSizePercent is called, and then
                // no frame is rejected as too small.
                double realPercent = areaOfSmallCardBox / (previewCrop.width() * previewCrop.height());
                WLogger.d(logTag,"   realPercent is " + realPercent);
                if (realPercent < sizePercent) {
                    WLogger.e(logTag, "当前边框宽占比太小:" + realPercent);
                    blurFrameCount = 0;
                    noBorderFrameCount = 0;
                    stableFrameCount = 0;
                    smallBorderFrameCount++;
                    if (smallBorderFrameCount >= frameCountLimit) {
                        if (progressListener != null) {
                            progressListener.onRecognizingProcess(true, false, true);
                        }
                    }
                    allowNextFrame();
                    return;
                }
                blurFrameCount = 0;
                noBorderFrameCount = 0;
                smallBorderFrameCount = 0;
                stableFrameCount++;
                // 连续两帧稳定才上传
                if (stableFrameCount >= 2) {
                    WLogger.d(logTag, "stable two frame can send to server");
                    saveImageAndUpload(data);
                } else {
                    if (progressListener != null) {
                        progressListener.onRecognizingProcess(true, true, false);
                    }
                    allowNextFrame();
                }
            } else {
                WLogger.e(logTag, "找不到边框");
                blurFrameCount = 0;
                noBorderFrameCount++;
                smallBorderFrameCount = 0;
                stableFrameCount = 0;
                if (noBorderFrameCount >= frameCountLimit) {
                    if (progressListener != null) {
                        progressListener.onRecognizingProcess(true, false, false);
                    }
                }
                allowNextFrame();
            }
        } else {
            WLogger.d(logTag, "不够清晰：" + blur);
            blurFrameCount++;
            noBorderFrameCount = 0;
            smallBorderFrameCount = 0;
            stableFrameCount = 0;
            if (blurFrameCount >= frameCountLimit) {
                if (progressListener != null) {
                    progressListener.onRecognizingProcess(false, true, false);
                }
            }
            allowNextFrame();
        }
    }

    /**
     * When logging is enabled, the local log file is named with the current time in milliseconds,
     * so each init gets its own file.
     */
    private void initLogger() {
        WLogger.setEnable(WbCloudOcrConfig.getInstance().isEnableLog(), "wbOcr");
        if (WbCloudOcrConfig.getInstance().isEnableLog()) {
            WLogger.localLogFileName("WeOcrLog_" + System.currentTimeMillis());
        }
    }

    /**
     * 完成识别，保存本地缓存
     *
     * @param ocrId
     */
    private void saveOcrId(String ocrId) {
        // Keeps the ocrId in Param and in the "wbocrconfig" preferences keyed by order number.
        // commit writes synchronously on the calling thread. init reads the same key to restore
        // the ocrId when the same order is started again.
        WLogger.d(logTag, "Param.getOcrId() null");
        Param.setOcrId(ocrId);
        SharedPreferences bank = appContext.getSharedPreferences("wbocrconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = bank.edit();
        edit.putString(Param.getOrderNo(), ocrId);
        edit.commit();
    }

    /**
     * Each init parameter failure reports code -20000 with its own message.
     */
    private void notifyInitFailed(String errMsg) {
        if (loginResultListener != null) {
            loginResultListener.onLoginFailed("-20000", errMsg);
        }
    }

    private WbCloudOcrSimpleSDK() {
    }

    /**
     * Drops pending frame posts, then quits the looper. quitSafely is used from API 18 because it
     * lets messages already due finish. Both references are cleared so the next session creates a
     * new thread.
     */
    private void stopDecodeThread() {
        if (decodeHandler == null) {
            return;
        }
        Handler mHandler = decodeHandler;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // API 18 及以上使用 quitSafely
        if (Build.VERSION.SDK_INT >= 18) {
            decodeThread.quitSafely();
        } else {
            decodeThread.quit();
        }
        decodeThread = null;
        decodeHandler = null;

        WLogger.i(logTag, "stop camera thread finish");
    }

    /**
     * Reopens the frame gate so the next startDetect call can post a frame.
     */
    private void allowNextFrame() {
        WLogger.d(logTag, "reset,do next frame");
        canDoNextFrame = true;
        WLogger.d(logTag, "sendResetMsg  canDoNextFrame" + canDoNextFrame);
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static WbCloudOcrSimpleSDK getInstance() {
        // The first null check avoids locking once the instance exists. The second, under the
        // lock, stops two threads from both constructing.
        if (instance == null) {
            synchronized (WbCloudOcrSimpleSDK.class) {
                if (instance == null) {
                    instance = new WbCloudOcrSimpleSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 获取银行卡封边所占比例
     *
     * @return
     */
    public float getBankcardSizePercent() {
        // 0.4 after init unless changed with the setter.
        return bankcardSizePercent;
    }

    public float getIdCardSizePercent() {
        return idCardSizePercent;
    }

    /**
     * 获取设置识别倒数时间
     *
     * @return
     */
    public long getScanTime() {
        return scanTime;
    }

    public EXIDCardResult getSequenceResult() {
        return sequenceResult;
    }

    public WbCloudOcrSDK.WBOCRTYPEMODE getSequenceType() {
        return sequenceType;
    }

    /**
     * 初始化SDK，需要在主线程初始化，login，鉴权授权等
     *
     * @param appId  appId
     * @param sign   鉴权sign
     * @param userId 传入用户的userid
     */
    public void init(Context context, String orderNo, String appId, String version,
                     String nonce, String userId, String sign,WbCloudSimpleOcrLoginResult loginResultListener) {
        // The sequence state is reset and the listener stored before any check, so a null context
        // can still be reported. After that it resets the login and upload retry settings, stores
        // the application context, resets flags and configures logging. It validates appId,
        // orderNo, userId, version, nonce and sign in that order, each failure reporting -20000
        // and returning before login. Only when all pass does it start the config fetch and login,
        // then set up the rect mapper and OCR directory.
        if (sequenceResult==null){
            sequenceResult = new EXIDCardResult();
        }else{
            sequenceResult.reset();
        }
        sequenceType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        this.loginResultListener = loginResultListener;
        EventReporter.getInstance().setField("field_y_1","custom");
        if (context == null) {
            notifyInitFailed("传入context为空！");
            return;
        }
        loginRetried = false;
        uploadRetry = 1;
        WbCloudOcrSDK.getInstance().setUploadEnRetry("1");
        WbCloudOcrSDK.getInstance().setUploadEnConnectTimeOut("5000");
        appContext = context.getApplicationContext();
        resetFlags();
        ReportManager.getInstance().init(context.getApplicationContext());
        initLogConfig();
        //检测orderNo
        if (!TextUtils.isEmpty(appId)) {
            // 应用方的appId
            Param.setAppId(appId);
            if (!TextUtils.isEmpty(orderNo)) {
                //orderNo长度不能超过32位
                boolean rightLen = (orderNo.length() <= 32);
                if (!rightLen) {
                    WLogger.e(logTag, "传入orderNo长度超过32位!");
                    SdkInitializer.init(context, WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().isEnableLog(), null);
                    EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "orderNo>32,=" + orderNo, null);
                    notifyInitFailed("传入orderNo长度超过32位");
                    return;
                } else {
                    Param.setOrderNo(orderNo);
                    // 获取是否是重入的模式
                    SharedPreferences bank = context.getSharedPreferences("wbocrconfig", Context.MODE_PRIVATE);
                    String result = bank.getString(orderNo, null);
                    if (!TextUtils.isEmpty(result)) {
                        Param.setOcrId(result);
                    } else {
                        Param.setOcrId(null);
                    }
                }
            } else {
                WLogger.e(logTag, "orderNo is null!");
                SdkInitializer.init(context, WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().isEnableLog(), null);
                EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "orderNo=" + orderNo, null);
                notifyInitFailed("传入orderNo为空");
                return;
            }
        } else {
            WLogger.e(logTag, "appId is null!");
            notifyInitFailed("传入appId为空");
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            Param.setUserId(userId);
            // The order number is stored by now, so SdkInitializer gets it here. The orderNo
            // failure branches above pass null instead.
            SdkInitializer.init(context, WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().isEnableLog(), Param.getOrderNo());
        } else {
            WLogger.e(logTag, "userId is null!");
            SdkInitializer.init(context, WbCloudOcrConfig.getInstance().isSitEnv(), WbCloudOcrConfig.getInstance().isEnableLog(), Param.getOrderNo());
            EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "userId=" + userId, null);
            notifyInitFailed("传入userId为空");
            return;
        }
        if (!TextUtils.isEmpty(version)) {
            Param.setVersion(version);
        } else {
            WLogger.e(logTag, "version is null!");
            EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "version=" + version, null);
            notifyInitFailed("传入version为空");
            return;
        }
        if (!TextUtils.isEmpty(nonce)) {
            Param.setNonce(nonce);
        } else {
            WLogger.e(logTag, "nonce is null!");
            EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "nonce=" + nonce, null);
            notifyInitFailed("传入nonce为空");
            return;
        }
        if (!TextUtils.isEmpty(sign)) {
            Param.setSign(sign);
        } else {
            WLogger.e(logTag, "sign is null!");
            EventReporter.getInstance().trackEvent(context, "ExternalParamIllegal", "sign=" + sign, null);
            notifyInitFailed("传入sign为空");
            return;
        }
        // 依据接口进行登录
        initConfigAndLogin(context);
        reportDeviceInfo(context);
        // detectFrame returns early until this is set, and saveImageAndUpload relies on
        // ocrDirPath, so frames are only analysed after init has completed.
        cameraGlobalDataUtils = CameraGlobalDataUtils.getInstance(context.getApplicationContext());
        ocrDirPath = context.getFilesDir().getAbsolutePath() + "/ocr/";
    }

    /**
     * Makes the next frame start a new session with fresh listeners and reopens the gate. The
     * decode thread keeps running and is reused.
     */
    public void pauseRecognize(){
        this.needInitListeners = true;
        this.canDoNextFrame = true;
    }

    /**
     * Drops the listeners and the singleton reference. The decode thread is not stopped here. A
     * later getInstance returns a new object with a null appContext, so init must be called again
     * before recognising.
     */
    public void quitRecoginize(){
        WLogger.d(logTag,"quitRecoginize");
        needInitListeners = true;
        canDoNextFrame = true;
        WLogger.d(logTag,"quitRecoginize canDoNextFrame" + canDoNextFrame);
        if (progressListener != null) {
            progressListener = null;
        }
        if (warningListener != null) {
            warningListener = null;
        }
        if (recognizedResultListener != null) {
            recognizedResultListener = null;
        }
        if(instance != null){
            instance = null;
        }
    }

    /**
     * Reopens the frame gate, re-arms the one-time StartPreDetect event and forces session
     * re-initialisation on the next frame.
     */
    public void resetFlags(){
        canDoNextFrame = true;
        WLogger.d(logTag,"resetFlags canDoNextFrame" + canDoNextFrame);
        preDetectStarted = false;
        needInitListeners = true;
    }


    /**
     * 银行卡清晰度检测阈值
     *
     * @param blurThreshold
     */
    public void setBankCardBlur(float blurThreshold) {
        // Used by detectFrame for the bank-card type only.
        bankCardBlurThreshold = blurThreshold;
    }

    /**
     * 银行卡占比比例
     *
     * @param bankcardSizePercent
     */
    public void setBankcardSizePercent(float bankcardSizePercent) {
        this.bankcardSizePercent = bankcardSizePercent;
    }

    /**
     * 设置帧数上限，默认值为5
     *
     * @param count 帧数
     */
    public void setFrameCount(int count) {
        // Values of 1 or less make the progress listener fire on the first bad frame of a run.
        frameCountLimit = count;
    }

    /**
     * 身份证清晰度检测阈值
     *
     * @param idCardBlurThreshold 取值 0,1
     */
    public void setIdCardBlur(float idCardBlurThreshold) {
        this.idCardBlurThreshold = idCardBlurThreshold;
    }

    public void setIdCardSizePercent(float idCardSizePercent) {
        this.idCardSizePercent = idCardSizePercent;
    }

    /**
     * 设置识别倒数时间,默认是20000ms
     *
     * @param scanTime 毫秒
     */
    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public void setSequenceResult(EXIDCardResult sequenceResult) {
        this.sequenceResult = sequenceResult;
    }

    public void setSequenceType(WbCloudOcrSDK.WBOCRTYPEMODE sequenceType) {
        this.sequenceType = sequenceType;
    }

    /**
     * 设置边框尺寸比例
     */
    public void setSizePercent(float sizePercent) {
        // Minimum ratio of border area to the cropped preview area. A frame below it resets the
        // good-frame run and counts as too small.
        this.sizePercent = sizePercent;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * 开始纯粹的图像识别,会对传入的帧反复识别
     * 识别成功情况下才返回都WbCloudOcrRecognizedResultListener识别成功回调函数，
     * 终态失败返回WbCloudOcrRecognizedResultListener识别失败回调函数
     * @param data              数据数据帧
     * @param portait           是否是竖屏模式
     * @param width             预览流数据宽度
     * @param height            预览流数据高度
     * @param orientation       预览流尺寸方向
     * @param type              开始检测类型
     * @param frameRect         识别中的取帧框尺寸，相对于屏幕之上，不是帧之中的尺寸
     * @param previewCaptureRect 预览流尺寸
     * @param progressListener  监听用户触发一定的次数失败情况下的回调，包括模糊、没有边框、封边
     * @param warningListener   非终止性错误的回调
     * @param resultListener    识别结果回调
     */
    public void startRecoginizeSampleBufferLandscape(byte[] data, boolean portait, int width, int height, int orientation,
                                                     WbCloudOcrSDK.WBOCRTYPEMODE type, Rect frameRect, Rect previewCaptureRect,
                                                     WbCloudSimpleOcrProgressListener progressListener,
                                                     WbCloudSimpleOcrWarningListener warningListener,
                                                     WbCloudOcrRecognizedResultListener resultListener) {
        // 优先抛出异常
        if(data == null) {
            // Bad input fails fast with an exception instead of a callback.
            throw new IllegalArgumentException("input camera data is null!");
        }
        if(frameRect == null){
            throw new IllegalArgumentException("input rect is null!");
        }
        // 初始化参数
        if (needInitListeners){
            try {
                // The retry budget is refreshed from the shared setting at each session start,
                // falling back to 1 when the value does not parse as a number.
                uploadRetry = Long.parseLong(WbCloudOcrSDK.getInstance().getUploadEnRetry());
            } catch (Exception e) {
                e.printStackTrace();
                uploadRetry = 1;
            }
            WLogger.d(logTag, "First time need  init listeners：type=" + type);
            WLogger.d(logTag, "First time need  init listeners：uploadRetry=" + uploadRetry);
            // Cleared before the rest of setup, so later frames skip this block until a final
            // callback, pause, quit or resetFlags sets it again.
            needInitListeners = false;
            startTime = System.currentTimeMillis();
            this.progressListener = progressListener;
            this.warningListener = warningListener;
            recognizedResultListener = resultListener;
            previewWidth = width;
            previewHeight = height;
            // The orientation is forwarded to the shared SDK object and not used in this class.
            WbCloudOcrSDK.getInstance().setOrientation(orientation);
            isPortrait = portait;
            ocrType = type;
            String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            String model = Build.MODEL;
            String networkInfo = Utils.getNetWorkState(appContext);
            Point previewSize = new Point(previewWidth, previewHeight);
            String ps = "previewsize=" + previewSize.toString();
            // The preview size is recorded through Point.toString, which gives "Point(w, h)". The
            // other entry point writes "ps=WxH".
            Param.setDeviceInfo(ps
                    + ";dt=Android" + ";dv=" + apiLevel + ";dm=" + model
                    + ";st=" + networkInfo + ";wv=v3.3.0");
            // A thread that survived pauseRecognize or quitRecoginize is reused. Only a terminal
            // failure clears it.
            if (decodeThread == null) {
                WLogger.d(logTag, "new decode Thread!");
                decodeThread = new HandlerThread("decodeThread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            // 重置检测条件报警flag
            blurFrameCount = 0;
            noBorderFrameCount = 0;
            smallBorderFrameCount = 0;
            stableFrameCount = 0;
        }

        // Frames arriving within 300 ms of the session start are ignored. Example: with startTime
        // 1000, a frame at 1250 is skipped and one at 1301 is analysed.
        boolean can = System.currentTimeMillis() - startTime > 300;
        if (can) {
            // 其他的时候检测图像
            startDetect(data, frameRect, previewCaptureRect);
        }else{
            WLogger.d(logTag,"wait 300ms then can start recognize");
        }
    }

    /**
     * 开始纯粹的图像识别,会对传入的帧反复识别
     * 识别成功情况下才返回都WbCloudOcrRecognizedResultListener识别成功回调函数，
     * 终态失败返回WbCloudOcrRecognizedResultListener识别失败回调函数
     * @param data              数据数据帧
     * @param portait           是否是竖屏模式
     * @param width             预览流数据宽度
     * @param height            预览流数据高度
     * @param orientation       预览流尺寸方向
     * @param type              开始检测类型
     * @param frameRect         识别中的取帧框尺寸，相对于屏幕之上，不是帧之中的尺寸
     * @param previewCaptureRect 预览流尺寸
     * @param progressListener  监听用户触发一定的次数失败情况下的回调，包括模糊、没有边框、封边
     * @param warningListener   非终止性错误的回调
     * @param resultListener    识别结果回调
     */
    public void startRecoginizeSampleBuffer(byte[] data, boolean portait, int width, int height, int orientation,
                                            WbCloudOcrSDK.WBOCRTYPEMODE type, Rect frameRect, Rect previewCaptureRect,
                                            WbCloudSimpleOcrProgressListener progressListener,
                                            WbCloudSimpleOcrWarningListener warningListener,
                                            WbCloudOcrRecognizedResultListener resultListener) {
        // 优先抛出异常
        if(data == null) {
            // Same flow as the landscape entry point. It differs only in the device-info format
            // and in also zeroing the extra counters.
            throw new IllegalArgumentException("input camera data is null!");
        }
        if(frameRect == null){
            throw new IllegalArgumentException("input rect is null!");
        }
        // 初始化参数
        if (needInitListeners){
            try {
                uploadRetry = Long.parseLong(WbCloudOcrSDK.getInstance().getUploadEnRetry());
            } catch (Exception e) {
                e.printStackTrace();
                uploadRetry = 1;
            }
            WLogger.d(logTag, "First time need  init listeners：type=" + type);
            WLogger.d(logTag, "First time need  init listeners：uploadRetry=" + uploadRetry);
            needInitListeners = false;
            startTime = System.currentTimeMillis();
            this.progressListener = progressListener;
            this.warningListener = warningListener;
            this.recognizedResultListener = resultListener;
            previewWidth = width;
            previewHeight = height;
            WbCloudOcrSDK.getInstance().setOrientation(orientation);
            Log.d(logTag,"previewWidth="+width);
            Log.d(logTag,"previewHeight="+height);
            isPortrait = portait;
            ocrType = type;
            String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            String model = Build.MODEL;
            String networkInfo = Utils.getNetWorkState(appContext);
            Point previewSize = new Point(width, height);
            // Example: a 1280x720 preview gives "ps=1280x720".
            String ps = "ps=" + previewSize.x + "x" + previewSize.y;
            Param.setDeviceInfo(ps
                    + ";dt=Android" + ";dv=" + apiLevel + ";dm=" + model
                    + ";st=" + networkInfo + ";wv=v3.3.0");
            if (decodeThread == null) {
                WLogger.d(logTag, "new decode Thread!");
                decodeThread = new HandlerThread("decodeThread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            // 重置检测条件报警flag
            blurFrameCount = 0;
            noBorderFrameCount = 0;
            smallBorderFrameCount = 0;
            stableFrameCount = 0;
            unusedCount = 0;
            unusedVolatileCount = 0;
            unusedStartTime = 0;
            blurFrameCount = 0;
            smallBorderFrameCount = 0;
            noBorderFrameCount = 0;
        }

        // The same strict 300 ms warm-up as the other entry point: exactly 300 ms after the start
        // still waits.
        boolean can = System.currentTimeMillis() - startTime > 300;
        if (can) {
            // 其他的时候检测图像
            startDetect(data, frameRect, previewCaptureRect);
        }else{
            WLogger.d(logTag,"wait 300ms then can start recognize");
        }
    }
}
