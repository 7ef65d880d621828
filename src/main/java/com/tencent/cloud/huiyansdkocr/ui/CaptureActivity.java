/*
 * Runs the card-scanning screen: it first secures the camera permission, then swaps the
 * permission-instruction layout for the preview layout, opens the camera on a shared single-thread
 * executor once the preview surface exists, and arms a scan countdown. Permission handling moves
 * between startCameraWithCheck, the rationale and settings dialogs, onRequestPermissionsResult and
 * onActivityResult (both keyed by request code 1024) until the permission is granted or the user
 * gives up. Recognition success, timeouts, user cancellation and permission failure end in
 * finishCapture, which acts at most once and either sets an activity result (single-station modes)
 * or reports to the SDK's result listener. Two HandlerThreads run beside the UI: one carries
 * delayed work such as the readiness mark and the delayed finish, the other's handler is handed to
 * the camera controller. onDestroy tears down those threads, the focus timer and the static
 * countdowns.
 */
package com.tencent.cloud.huiyansdkocr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.tencent.cloud.huiyansdkface.normal.thread.ThreadOperate;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.camera.CameraController;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.report.ReportManager;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.ui.component.HomeKeyWatcher;
import com.tencent.cloud.huiyansdkocr.ui.component.PreviewMaskView;
import com.tencent.cloud.huiyansdkocr.ui.component.TipDialog;
import com.tencent.cloud.huiyansdkocr.ui.component.WeCameraView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Acts as the preview surface's callback, so the camera only starts once the surface exists, and
 * as the click listener for the flash and close buttons.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "CaptureActivity";
    /**
     * Wall-clock milliseconds captured each time onResume runs.
     */
    public long resumeTime;
    /**
     * Set on the camera executor thread right after startCamera returns.
     */
    public long initCameraTime;

    /**
     * Created in onCameraAuthorized; it is null until the permission is granted, so code reached
     * before that point must not use it.
     */
    private CameraController cameraController;
    private HomeKeyWatcher homeKeyWatcher;
    private WeCameraView cameraView;
    private PreviewMaskView maskView;
    /**
     * Bound to cameraThread's looper; it carries the 2-second readiness mark and the 500 ms
     * delayed finish, and becomes null after stopBackgroundThread.
     */
    private Handler cameraHandler;

    /********** 权限相关 **********/
    private boolean shouldTipUser;
    /**
     * Together with shouldTipUser this decides whether onPermissionRejected offers one more
     * permission dialog or quits straight away.
     */
    private boolean hasRejectedCamera;
    /**
     * Set as soon as any exit path starts; onRestart and onStop check it so the foreground and
     * background events are not reported while the page is closing.
     */
    private boolean exitRequested;
    /********** 权限相关 **********/

    /********** 视图相关 **********/
    private HandlerThread cameraThread;
    private SurfaceView surfaceView;
    private FrameLayout rootFrame;
    private RelativeLayout bankOcrLayout;
    private LinearLayout permissionInstructionLayout;
    private TextView permissionInstructionText;
    /********** 视图相关 **********/

    //toast提示
    private TextView toastTipView;
    //尺寸百分比提示
    TextView sizePercentView;

    /**
     * May be null; non-single-station finishes then deliver nothing but still close the page.
     */
    private WbCloudOcrSDK.IDCardScanResultListener resultListener;
    /*** 预览是否已就绪 */
    private volatile boolean scanReady = false;
    /*** 扫描倒计计时结束，超时 */
    private volatile boolean countdownFinished = false;
    /**
     * Holder of the preview SurfaceView; this activity is registered on it as the callback in
     * initViews.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Read from the "ShouldFront" intent extra, default true, and flipped by onContinueNext each
     * time a side is done.
     */
    private boolean shouldFront;//当前是否识别正面

    private WbCloudOcrSDK ocrSdk;

    /**
     * Static, so they are shared by every instance of this activity; onDestroy cancels and nulls
     * each one.
     */
    private static CountDownTimer scanCountDown;
    private static CountDownTimer nextSideCountDown;
    private static CountDownTimer hintCountDown;

    private ImageView flashButton;
    /**
     * Tracks the flash state locally; it starts false and is only changed by the flash button in
     * onClick.
     */
    private boolean flashOn;

    /**
     * True for the two single-station modes chosen in initSdkParams; in that case results go back
     * through setResult instead of the listener.
     */
    private boolean standMode;//单站

    /**
     * Scan time limit in milliseconds, used as both the duration and the interval of the scan
     * countdowns; onTick is empty, so only onFinish matters.
     */
    private long scanTime;

    /**
     * Only created when the camera lacks autofocus; cancelFocusTimer stops and clears both.
     */
    private Timer focusTimer;
    private TimerTask focusTask;

    /**
     * Handed to the camera controller in initCamera; stopCameraThread clears it and quits its
     * thread.
     */
    private Handler decodeHandler;
    private HandlerThread decodeThread;

    /**
     * True only in bank-card side mode; it selects the flash button and the bank close button and
     * is passed to the camera controller.
     */
    private boolean bankSide;

    /**
     * Shared by the camera-permission dialog and the permission-denied tip; whichever method
     * builds it first fixes its texts, later calls reuse it, and setting it to null forces a
     * rebuild.
     */
    private TipDialog tipDialog = null;
    private TipDialog exitDialog;

    /**
     * Rebuilt on every showSettingsDialog call.
     */
    private TipDialog permissionDialog;

    /**
     * Guard that lets only the first finishCapture call act; later calls return at once.
     */
    private volatile boolean finishCalled = false;

    /**
     * Reacts only to error code -11, which shows the permission-denied tip with the
     * open-camera-permission message; every other error code is ignored here.
     */
    private final CameraController.ErrorCallback errorListener = new CameraController.ErrorCallback() {
        @Override
        public void onError(CameraController.CameraError error) {
            if (error.getCode() == -11) {
                String errorMessage = getResources().getString(R.string.wb_ocr_open_camera_permission);
                WLogger.e(TAG, errorMessage + ": " + error.getReason());
                showPermissionDeniedTip(errorMessage);
            }
        }
    };

    // 相机操作在专用线程中串行执行
    private static ExecutorService cameraExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // The executor is static and single-threaded, so camera start and stop requests from any
        // instance run one at a time in submission order on the thread named here.
        @Override
        public Thread newThread(Runnable r) {
            WLogger.d(TAG, "mCameraExecutor newThread");
            return new Thread(r, "WeCameraThread");
        }
    });

    /**
     * Queues camera start-up on the camera executor; it is reached from surfaceCreated, so the
     * holder is already valid when the task runs.
     */
    private void initCamera(final SurfaceHolder holder) {
        cameraExecutor.submit(new Runnable() {
            @Override
            public void run() {
                WLogger.d(TAG, "initCamera mCameraExecutor");
                // The holder and decode handler must be set before startCamera so the preview has
                // a target surface and frames have a handler to go to.
                cameraController.setSurfaceHolder(holder);
                cameraController.setDecodeHandler(decodeHandler);
                cameraController.startCamera();
                initCameraTime = System.currentTimeMillis();
                //没有自动对焦的情况下手动对焦
                if (!cameraController.getCameraParams().isAutoFocusSupported()) {
                    WLogger.d(TAG, "需要自动聚焦FUCUS");
                    final FocusCallback focusCallback = new FocusCallback();
                    focusTimer = new Timer();
                    focusTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (cameraController.getCamera() != null && cameraController.isPreviewing()) {
                                try {
                                    WLogger.d(TAG, "autoFUCUS");
                                    // Any exception from autoFocus is printed and swallowed, so a
                                    // failed pass just waits for the next tick.
                                    cameraController.getCamera().autoFocus(focusCallback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // Example: with delay 0 and period 2000, focus is requested at 0 s, 2 s, 4 s
                    // and so on until cancelFocusTimer runs in onDestroy.
                    focusTimer.schedule(focusTask, 0, 2000);
                }

                // Passes the SDK orientation to the camera view; only the preview rectangle
                // callback does work, storing the on-screen rectangle in the SDK singleton for
                // other code to read.
                cameraView.updateColorRotate(WbCloudOcrSDK.getInstance().getOrientation(), new WeCameraView.PreviewRectCallback() {
                    @Override
                    public void onBorderRectChanged(Rect rect) {
                    }

                    @Override
                    public void onPreviewRectChanged(Rect rect) {
                        WLogger.d(TAG, "回调--previewScreenRect=" + rect.toString());
                        WbCloudOcrSDK.getInstance().setPreviewRectOnScreen(rect);
                    }
                });
            }
        });
    }

    /**
     * Wires the inflated preview layout; onCameraAuthorized constructs cameraController before
     * calling this, because bindActivity below needs it.
     */
    private void initViews(View view) {
        // Looked up on the activity rather than the inflated view; this still finds it because
        // onCameraAuthorized adds the view to rootFrame before calling initViews.
        sizePercentView = (TextView) findViewById(R.id.wb_ocr_size_percent);
        toastTipView = (TextView) view.findViewById(R.id.wb_ocr_toast_tip);
        //提示文字旋转90度
        toastTipView.setRotation(90);

        cameraView = (WeCameraView) view.findViewById(R.id.wecamera_preview);
        surfaceView = cameraView.getmSurfaceView();
        surfaceView.setKeepScreenOn(true);
        surfaceHolder = surfaceView.getHolder();
        // Registering here is what later triggers surfaceCreated and therefore initCamera.
        surfaceHolder.addCallback(this);
        maskView = (PreviewMaskView) view.findViewById(R.id.camera_mask);

        cameraController.bindActivity(new WeakReference<>(this), bankSide);

        ImageView closePic;
        // Bank mode shows the flash button and uses the bank close button; other modes use the
        // general close button and set which side the mask outlines.
        if (bankSide) {
            flashButton = (ImageView) view.findViewById(R.id.wb_cloud_bank_ocr_flash);
            flashButton.setVisibility(View.VISIBLE);
            flashButton.setOnClickListener(this);
            closePic = (ImageView) view.findViewById(R.id.wb_cloud_close_pic_bank);
        } else {
            closePic = (ImageView) view.findViewById(R.id.wb_cloud_ocr_close_pic);
            // In driver-licence side mode the mask always starts on the front, whatever the
            // ShouldFront extra said.
            if (WbCloudOcrSDK.getInstance().getModeType().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
                //驾驶证正页默认先拍正面
                maskView.setShouldFront(true);
            } else {
                maskView.setShouldFront(shouldFront);
            }
        }
        closePic.setVisibility(View.VISIBLE);
        closePic.setOnClickListener(this);

        // Watching starts in startScanCountDowns and stops in onDestroy; a home press is only
        // reported, it does not close the page.
        homeKeyWatcher = new HomeKeyWatcher(getApplicationContext());
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                WLogger.w(TAG, "onHomePressed  ");
                EventReporter.getInstance().reportEvent(CaptureActivity.this, "RecognizePageBack", "点击home键", null);
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
    }

    /**
     * Reuses tipDialog if it already exists, so only the button listener is replaced; the dialog
     * is shown, and its display event reported, only while the activity is not finishing.
     */
    private void showCameraPermissionDialog(TipDialog.OnButtonClickListener buttonListener) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(CaptureActivity.this, false)
                    .setTitleText("请允许使用相机").setContentText("亲，需要您设置使用相机权限才能使用本服务")
                    .setYesText("去设置").setNoText("取消");
            tipDialog.getWindow().setBackgroundDrawableResource(R.color.wbcf_ocr_translucent_background);
        }
        tipDialog.setOnButtonClickListener(buttonListener);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            tipDialog.show();
            EventReporter.getInstance().reportEvent(this, "camera_face_alert_show", null, null);
        }
    }

    /**
     * Builds the exit dialog once with texts from the SDK singleton, but rebinds the listener on
     * each call so the reported reason is the one from the latest trigger.
     */
    private void showExitConfirmDialog(final String reason) {
        if (exitDialog == null) {
            if (bankSide) {
                exitDialog = (new TipDialog(CaptureActivity.this, !bankSide));
            } else {
                exitDialog = (new TipDialog(CaptureActivity.this, !bankSide));
            }

            exitDialog.setTitleText(WbCloudOcrSDK.getInstance().getDialogTitle())
                    .setContentText(WbCloudOcrSDK.getInstance().getDialogText())
                    .setYesText(WbCloudOcrSDK.getInstance().getDialogYes())
                    .setNoText(WbCloudOcrSDK.getInstance().getDialogNo());
            exitDialog.getWindow().setBackgroundDrawableResource(R.color.wbcf_ocr_translucent_background);
        }

        // Yes reports the exit and finishes with the cancel code; No only reports and dismisses,
        // leaving scanning running.
        exitDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
            @Override
            public void onYes() {
                EventReporter.getInstance().reportEvent(null, "camerapage_exit_self", reason, null);
                EXIDCardResult exidCardResult = null;
                // In continuous mode whatever the recognizer has gathered so far is passed along,
                // so the caller still receives a partial result on cancel; other modes pass null.
                if (cameraController != null && WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType())) {
                    exidCardResult = cameraController.getRecognizer().getResult();
                }
                finishWithError("200101", "用户取消操作", exidCardResult);
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }

            @Override
            public void onNo() {
                EventReporter.getInstance().reportEvent(null, "camerapage_exit_comfirm_cancel", null, null);//取消
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            exitDialog.show();
            EventReporter.getInstance().reportEvent(this, "camerapage_exit_comfirm_show", null, null);
        }
    }

    /**
     * Builds the denial tip only when no tipDialog exists; if one was already built by the
     * permission dialog, that instance is shown with its own texts and listener.
     */
    private void showPermissionDeniedTip(String errorMessage) {
        if (tipDialog == null) {
            // If the page is already finishing and no dialog exists, nothing is shown.
            if (isFinishing()) {
                WLogger.d(TAG, "isFinishing");
                return;
            }
            tipDialog = new TipDialog(this, false)
                    .setTitleText(getResources().getString(R.string.wb_ocr_verify_error))
                    .setContentText(errorMessage).setYesText("去设置")
                    .setNoText("取消");
            tipDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                @Override
                public void onYes() {
                    // Opens this app's system settings page in a new task; a failure to start it
                    // is printed and the page still closes below.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", CaptureActivity.this.getPackageName(), null));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Nulling the dialog makes the next call rebuild it with fresh texts.
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }

                    // This path calls finish() directly rather than finishCapture, so no result is
                    // reported from here.
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onNo() {
                    if (isFinishing()) {
                        return;
                    }
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                    // finishWithError reports through the listener, or through setResult in
                    // single-station modes, before closing.
                    finishWithError("100103", "用户没有授权相机权限", null);
                }
            });
        }
        tipDialog.setCancelable(false);
        if (!isFinishing()) {
            WLogger.d(TAG, "popTip is not Finishing");
            tipDialog.show();
        }
    }

    /**
     * Closes any open tip, reports the failure and exits; the "askPermissionError" tip value makes
     * finishCapture deliver the given code as is, even in continuous mode.
     */
    private void handleCameraAuthFailure(String event, String msg, Parcelable extra) {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        EventReporter.getInstance().reportEvent(this, "AskCameraAuthFailed", null, null);
        // Set before finishing so onStop does not report a background event for this exit.
        exitRequested = true;
        finishCapture("askPermissionError", event, msg, extra, false, true);
    }

    /**
     * No tip text and mainThread set to true, so finishCapture reports immediately instead of
     * showing a message and waiting 500 ms.
     */
    private void finishWithError(String event, String msg, Parcelable extra) {
        finishCapture(null, event, msg, extra, false, true);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; from API 23 it uses the
     * runtime check, and below that the package manager's install-time grant.
     */
    private int checkCameraPermission() {
        int hasPermission;
        if (Build.VERSION.SDK_INT >= 23) {
            hasPermission = checkSelfPermission(Manifest.permission.CAMERA);
        } else {
            hasPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName());
        }
        return hasPermission;
    }

    /**
     * Only the first rejection, and only if no rationale dialog has been shown, gets another
     * chance via the permission dialog; any later rejection exits with code 100103.
     */
    private void onPermissionRejected() {
        WLogger.e(TAG, "Didn't get permission!");
        if (!hasRejectedCamera && !shouldTipUser) {
            WLogger.d(TAG, "first reject,show confirm dialog");
            hasRejectedCamera = true;
            showCameraPermissionDialog(new TipDialog.OnButtonClickListener() {
                @Override
                public void onYes() {
                    if (CaptureActivity.this.tipDialog != null) {
                        CaptureActivity.this.tipDialog.dismiss();
                    }
                    // Re-requests with code 1024 so the answer comes back to
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(CaptureActivity.this, new String[]{Manifest.permission.CAMERA}, 1024);
                }

                @Override
                public void onNo() {
                    WLogger.e(TAG, "user didnt open permissions!");
                    if (CaptureActivity.this.tipDialog != null) {
                        CaptureActivity.this.tipDialog.dismiss();
                    }
                    handleCameraAuthFailure("100103", "用户没有授权相机权限", null);
                }
            });
        } else {
            WLogger.d(TAG, "reject,quit sdk");
            handleCameraAuthFailure("100103", "用户没有授权相机权限", null);
        }
    }

    /**
     * Reached below API 23 or when the request can no longer be shown; Yes sends the user to the
     * app settings page, No exits with code 100103.
     */
    private void showSettingsDialog() {
        permissionDialog = new TipDialog(this, false).setTitleText("设置").setContentText("是否去设置页面申请权限").setYesText("继续").setNoText("取消");
        permissionDialog.getWindow().setBackgroundDrawableResource(R.color.wbcf_ocr_translucent_background);
        permissionDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
            @Override
            public void onYes() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                permissionDialog.dismiss();
                openAppSettings();
            }

            @Override
            public void onNo() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                permissionDialog.dismiss();
                handleCameraAuthFailure("100103", "用户没有授权相机权限", null);
            }
        });
        permissionDialog.show();
    }

    /**
     * Starts the settings page for result with code 1024, so returning triggers onActivityResult
     * and a fresh permission check; if no activity can handle the intent, nothing is started.
     */
    private void openAppSettings() {
        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, 1024);
        }
    }

    /**
     * Reports the grant, then switches to the preview layout and starts scanning.
     */
    private void onPermissionGranted() {
        EventReporter.getInstance().reportEvent(this, "camera_auth_agree", null, null);
        onCameraAuthorized();
    }

    /**
     * Entry point of the permission flow, called from onCreate and again after returning from
     * settings.
     */
    public void startCameraWithCheck() {
        WLogger.d(TAG, "startCameraWithCheck");

        if (checkCameraPermission() == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above, a rationale is shown first when the system says the user
                // denied before; otherwise the system request dialog is shown directly.
                if (this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    this.showCameraRationale();
                } else {
                    this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1024);
                }
            } else {
                // Below API 23 there is no runtime request, so only the settings path is offered.
                showSettingsDialog();
            }
        }
    }

    /**
     * Must run before startCameraWithCheck, since onCameraAuthorized reads bankSide and
     * startScanCountDowns posts to cameraHandler.
     */
    private void initSdkParams() {
        ocrSdk = WbCloudOcrSDK.getInstance();
        shouldFront = getIntent().getBooleanExtra("ShouldFront", true);
        // Example: a mode of WBOCRSDKTypeNormal or WBOCRSDKTypeVehicleLicenseNormal gives
        // standMode true; any other mode gives false.
        standMode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(ocrSdk.getModeType())
                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal.equals(ocrSdk.getModeType());
        resultListener = ocrSdk.getIDCardScanResultListener();
        bankSide = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(ocrSdk.getModeType());

        //准备摄像头线程
        cameraThread = new HandlerThread("CameraBackground");
        cameraThread.start();
        // getLooper is called only after start, so the handler is bound to the running thread's
        // looper.
        cameraHandler = new Handler(cameraThread.getLooper());

        decodeThread = new HandlerThread("decodeThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        //重置倒计时状态
        countdownFinished = false;
    }

    /**
     * Starts home-key watching, the first-side scan countdown and the 2-second readiness mark; it
     * runs once per granted permission from onCameraAuthorized.
     */
    private void startScanCountDowns() {
        WLogger.d(TAG, "updateResume beginTime");
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }

        // Example: with scanTime 20000, onFinish fires about 20 s later; if a recognition request
        // is still in flight it only sets countdownFinished instead of exiting.
        nextSideCountDown = new CountDownTimer(scanTime, scanTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countdownFinished = true;
                if (!cameraController.getRecognizer().isRequesting()) {
                    WLogger.d(TAG, "nextSideCountDown onFinish ,退出sdk--" + scanTime);
                    onScanTimeout();
                } else {
                    WLogger.d(TAG, "nextSideCountDown onFinish 正在请求后台，不退出--" + scanTime);
                }
            }
        };
        nextSideCountDown.start();

        //2秒后标记预览就绪并更新边框颜色
        if (cameraHandler != null) {
            // Two seconds after the countdown starts, scanning is marked ready and the frame
            // colour reflects whether the recognizer has recorded a non-zero detect time.
            cameraHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanReady = true;
                    updateFrameColor(cameraController.getRecognizer().getDetectTime() != 0);
                }
            }, 2000);
        }
    }

    /**
     * Reports the timeout and finishes with mainThread false, so the tip "识别超时" is shown on the
     * mask before the delayed result delivery.
     */
    private void onRecognizeTimeout() {
        exitRequested = true;
        EventReporter.getInstance().reportEvent(this, "RecognizeTimeout", null, null);
        // In continuous mode the recognizer's partial result is returned with the timeout; other
        // modes return null.
        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus == WbCloudOcrSDK.getInstance().getModeType()) {
            final EXIDCardResult resu = cameraController.getRecognizer().getResult();
            finishCapture("识别超时", "200102", "识别超时", resu, false, false);
        } else {
            finishCapture("识别超时", "200102", "识别超时", null, false, false);
        }
    }

    /**
     * The SDK's own scan time wins when non-zero; example: getScanTime 0 and CDN scan time 20000
     * give scanTime 20000.
     */
    private void onCameraAuthorized() {
        scanTime = WbCloudOcrSDK.getInstance().getScanTime() != 0 ?
                WbCloudOcrSDK.getInstance().getScanTime() : WbCloudOcrSDK.getInstance().getCdnScanTime();
        WLogger.d(TAG, "cameraScanTime" + scanTime);
        EventReporter.getInstance().reportEvent(CaptureActivity.this, "AskCameraAuthSucceed", null, null);
        // Replaces the permission-instruction layout with the preview layout; the controller must
        // exist before initViews, and views before the countdowns, which use homeKeyWatcher.
        rootFrame.removeView(bankOcrLayout);
        View view = View.inflate(CaptureActivity.this, R.layout.wb_ocr_idcard_preview, null);
        rootFrame.addView(view);
        cameraController = new CameraController(new WeakReference<>(CaptureActivity.this), errorListener, bankSide);
        initViews(view);
        startScanCountDowns();
    }

    /**
     * Both are cancelled and nulled so onDestroy leaves no focus requests queued against a
     * released camera.
     */
    private void cancelFocusTimer() {
        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }
        if (focusTask != null) {
            focusTask.cancel();//cancel后的timertask不会在队列中执行
            focusTask = null;
        }
    }

    /**
     * Runs on the camera executor, so the stop is queued after any pending start.
     */
    private void pauseCamera() {
        cameraExecutor.submit(new Runnable() {
            @Override
            public void run() {
                cameraController.stopCamera();
            }
        });
    }

    /**
     * Returns at once if already stopped; removing queued messages first keeps stale work from
     * running once the thread winds down.
     */
    private void stopCameraThread() {
        if (decodeHandler == null) {
            return;
        }
        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
        }
        // quitSafely (API 18+) lets messages already due run before the looper stops, while quit
        // drops them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            decodeThread.quitSafely();
        } else {
            decodeThread.quit();
        }
        decodeThread = null;
        decodeHandler = null;
        WLogger.i(TAG, "stop camera thread finish");
    }

    public void onPreviewScale(double size) {
    }

    /**
     * Success always takes the immediate path, without the tip and delay.
     */
    public void onSuccess(final String event, final String msg, final Parcelable result) {
        finishCapture("识别成功", event, msg, result, true, false);
    }

    /* 结束识别页，回调或返回识别结果 */
    public synchronized void finishCapture(final String tipInfo, final String event, final String msg, final Parcelable resultInfo, boolean success, boolean mainThread) {
        if (finishCalled) {
            return;
        }
        finishCalled = true;
        exitRequested = true;
        if (success) {
            EventReporter.getInstance().reportEvent(CaptureActivity.this, "RecognizePageSucceedExit", null, null);

            // Single-station modes return the result in the activity result under the "cardresult"
            // extra instead of calling the listener.
            if (standMode) {
                //单站模式，下一步进入中间页
                WLogger.d(TAG, "finishCurrentActivity 准备跳转到中间页");
                Intent result = new Intent();
                result.putExtra("cardresult", resultInfo);
                setResult(0, result);
            } else if (resultListener != null) {
                // In continuous mode a result with both name and validDate set to null, or no
                // result at all, keeps the given code; otherwise it is reported as code "0",
                // success.
                if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(ocrSdk.getModeType())) {
                    EXIDCardResult resultInfoEx = (EXIDCardResult) resultInfo;
                    if (resultInfoEx == null || (resultInfoEx.name == null && resultInfoEx.validDate == null)) {
                        resultListener.onFinish(event, msg, resultInfo);
                    } else {
                        resultListener.onFinish("0", "识别成功", resultInfo);
                    }
                } else {
                    resultListener.onFinish(event, msg, resultInfo);
                }
            }
            // If finishing already started elsewhere, the final finish() below is skipped.
            if (isFinishing()) {
                return;
            }
        } else if (mainThread) {
            if (standMode) {
                //单站模式，下一步进入中间页
                WLogger.d(TAG, "finishCurrentActivity 准备跳转到中间页");
                Intent result = new Intent();
                result.putExtra("cardresult", resultInfo);
                setResult(0, result);
            } else if (resultListener != null) {
                // Permission failures always report their own code, even in continuous mode.
                if ("askPermissionError".equals(tipInfo)) {
                    resultListener.onFinish(event, msg, resultInfo);
                } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(ocrSdk.getModeType())) {
                    EXIDCardResult resultInfoEx = (EXIDCardResult) resultInfo;
                    if (resultInfoEx == null || (resultInfoEx.name == null && resultInfoEx.validDate == null)) {
                        resultListener.onFinish(event, msg, resultInfo);
                    } else {
                        resultListener.onFinish("0", "识别成功", resultInfo);
                    }
                } else {
                    resultListener.onFinish(event, msg, resultInfo);
                }
            }
            if (isFinishing()) {
                return;
            }
        } else {
            // Delayed path: the mask shows the tip first, then after 500 ms on the camera thread
            // the result is delivered on the UI thread and the page closes.
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskView.setTipInfo(tipInfo);
                }
            });

            // If the camera thread was already stopped, no result is delivered here and only the
            // finish() at the end runs.
            if (cameraHandler != null) {
                cameraHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (standMode) {
                            //单站模式，下一步进入中间页
                            WLogger.d(TAG, "finishCurrentActivity 准备跳转到中间页");
                            Intent result = new Intent();
                            result.putExtra("cardresult", resultInfo);
                            setResult(0, result);
                        } else {
                            WLogger.d(TAG, "updateTextThenFinish standMode false");
                            if (resultListener != null) {
                                ThreadOperate.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(ocrSdk.getModeType())) {
                                            EXIDCardResult resultInfoEx = (EXIDCardResult) resultInfo;
                                            if (resultInfoEx == null || (resultInfoEx.name == null && resultInfoEx.validDate == null)) {
                                                resultListener.onFinish(event, msg, resultInfo);
                                            } else {
                                                resultListener.onFinish("0", "识别成功", resultInfo);
                                            }
                                        } else {
                                            resultListener.onFinish(event, msg, resultInfo);
                                        }
                                    }
                                });
                            }
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }, 500);//保留展示给用户的时间
                return;
            } else {
                if (isFinishing()) {
                    return;
                }
            }
        }
        finish();
    }

    /**
     * Posts to the UI thread because it is called from the camera handler's thread.
     */
    public void updateFrameColor(final boolean autoFocus) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maskView.setFrameColor(autoFocus);
                maskView.invalidate();
            }
        });
    }

    /**
     * Marks that a rationale was shown, so a later rejection in onPermissionRejected exits instead
     * of offering the dialog again; it always returns true.
     */
    public boolean showCameraRationale() {
        WLogger.d(TAG, "onShouldTipUser");
        shouldTipUser = true;
        showCameraPermissionDialog(new TipDialog.OnButtonClickListener() {
            @Override
            public void onYes() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                ActivityCompat.requestPermissions(CaptureActivity.this, new String[]{Manifest.permission.CAMERA}, 1024);
            }

            @Override
            public void onNo() {
                WLogger.e(TAG, "user didnt open permissions!");
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                onPermissionRejected();
            }
        });
        return true;
    }

    public boolean isScanReady() {
        return scanReady;
    }

    /**
     * Switches to the other side: shows the toast for 2 seconds, cancels the first-side countdown
     * and starts a fresh full-length countdown.
     */
    public void onContinueNext() {
        //切换正反面
        shouldFront = !shouldFront;

        EventReporter.getInstance().reportEvent(null, "continue_next", null, null);
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toastTipView.setVisibility(View.VISIBLE);
            }
        });

        hintCountDown = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ThreadOperate.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastTipView.setVisibility(View.GONE);
                    }
                });
            }
        };
        hintCountDown.start();

        if (nextSideCountDown != null) {
            nextSideCountDown.cancel();
            nextSideCountDown = null;
        }

        // Example: scanTime 20000 and the first side done at 8 s give the second side another full
        // 20 s, not the 12 s left.
        scanCountDown = new CountDownTimer(scanTime, scanTime) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                countdownFinished = true;
                if (!cameraController.getRecognizer().isRequesting()) {
                    WLogger.d(TAG, "nextSideCountDown onFinish ,退出sdk--" + scanTime);
                    onScanTimeout();
                } else {
                    WLogger.d(TAG, "nextSideCountDown onFinish 正在请求后台，不退出--" + scanTime);
                }
            }
        };
        scanCountDown.start();
    }

    public boolean isCountdownFinished() {
        return countdownFinished;
    }

    public void onScanTimeout() {
        onRecognizeTimeout();
    }

    /**
     * Returns at once if already stopped; clearing queued messages drops any pending readiness
     * mark or delayed finish before the thread quits.
     */
    public void stopBackgroundThread() {
        WLogger.d(TAG, "stopBackgroundThread");
        if (cameraThread == null) {
            return;
        }

        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
        }

        WLogger.i(TAG, "stop camera thread");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }
        cameraThread = null;
        cameraHandler = null;
        WLogger.i(TAG, "stop camera thread finish");
    }

    public boolean isShouldFront() {
        return shouldFront;
    }

    public PreviewMaskView getMaskView() {
        return maskView;
    }
    ///// 生命周期相关、onCreate onResume 等
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WLogger.d(TAG, "requestCode=" + requestCode + " resultCode=" + resultCode);
        if (requestCode == 1024) {
            startCameraWithCheck();
        }
    }

    public void onClick(View view) {
        int i = view.getId();
        // The flash button toggles the torch; either close button opens the exit dialog.
        if (i != R.id.wb_cloud_bank_ocr_flash) {
            if (i == R.id.wb_cloud_ocr_close_pic || i == R.id.wb_cloud_close_pic_bank) {
                showExitConfirmDialog("左上角返回键：用户验证中取消");
            }
        } else {
            // Only reachable in bank mode, where the flash button is visible.
            if (flashOn) {
                cameraController.closeFlash();
                flashButton.setImageResource(R.drawable.wb_bank_ocr_flash_off);
                flashOn = false;
            } else {
                cameraController.openFlash();
                flashButton.setImageResource(R.drawable.wb_bank_ocr_flash_on);
                flashOn = true;
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WLogger.d(TAG, "newConfig " + newConfig.screenWidthDp);
        WLogger.d(TAG, "newConfig " + newConfig.screenHeightDp);
    }

    /**
     * Order matters: the layout and instruction text first, then SDK parameters and threads, then
     * the permission check, which may at once call onCameraAuthorized.
     */
    protected void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_ocr_idcard);
        rootFrame = (FrameLayout) findViewById(R.id.wb_bank_ocr_fl);
        bankOcrLayout = (RelativeLayout) findViewById(R.id.wb_bank_ocr_rl);
        // Alpha 80 out of 255 gives about 31% opaque black behind the instruction.
        bankOcrLayout.setBackgroundColor(Color.argb(80, 0, 0, 0));
        permissionInstructionLayout = (LinearLayout) findViewById(R.id.ll_wb_ocr_permission_instruction);
        permissionInstructionText = (TextView) findViewById(R.id.tv_wb_ocr_permission_instruction);
        String text = "";
        // A custom camera reason from the SDK replaces the default instruction text when it is not
        // empty.
        if (!TextUtils.isEmpty(WbCloudOcrSDK.getInstance().getCustom_cam_reason()))
            text = WbCloudOcrSDK.getInstance().getCustom_cam_reason();
        else {
            text = WbCloudOcrSDK.getInstance().getPermission_operation_instruction();
        }
        permissionInstructionText.setText(text);

        EventReporter.getInstance().reportEvent(this, "RecognizePageDidLoad", null, null);
        initSdkParams();
        startCameraWithCheck();
    }

    /**
     * Releases everything this activity started: dialogs, the focus timer, both handler threads,
     * the three static countdowns, the report manager and the home-key watcher.
     */
    protected void onDestroy() {
        super.onDestroy();
        WLogger.d(TAG, "activity onDestroy");
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        cancelFocusTimer();
        stopBackgroundThread();
        stopCameraThread();

        if (hintCountDown != null) {
            hintCountDown.cancel();
            hintCountDown = null;
        }

        if (nextSideCountDown != null) {
            nextSideCountDown.cancel();
            nextSideCountDown = null;
        }

        if (scanCountDown != null) {
            scanCountDown.cancel();
            scanCountDown = null;
        }

        WLogger.i(TAG, "close bugly report");
        ReportManager.getInstance().close();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }
    }

    /**
     * The back key opens the exit dialog instead of closing the page directly; the method returns
     * false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog("手机物理返回键：用户验证中取消");
        }
        return false;
    }

    protected void onPause() {
        WLogger.d(TAG, "activity onPause");
        super.onPause();
    }

    /**
     * An empty result, as when the request is interrupted, is ignored; a denial with a rationale
     * still available goes to onPermissionRejected, otherwise to the settings dialog.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024) {
            if (permissions.length > 0 && grantResults.length > 0) {
                int grantResult = grantResults[0];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                } else {
                    // A non-granted result is PERMISSION_DENIED, so this test turns on whether the
                    // system would still show a rationale.
                    if (Build.VERSION.SDK_INT >= 23
                            && (grantResult != PackageManager.PERMISSION_DENIED
                            || this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {
                        this.onPermissionRejected();
                    } else {
                        showSettingsDialog();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        WLogger.d(TAG, "onRestart");
        // Reports a return to the foreground only while no exit is in progress.
        if (!exitRequested) {
            WLogger.d(TAG, "程序进前台");
            EventReporter.getInstance().reportEvent(CaptureActivity.this, "EnterForeground", "Reco", null);
        }
    }

    protected void onResume() {
        WLogger.d(TAG, "activity onResume");
        resumeTime = System.currentTimeMillis();
        super.onResume();
    }

    /**
     * Stops the camera on the executor every time the page is hidden; when it returns, the
     * SurfaceView's surface is normally recreated, so surfaceCreated runs initCamera again.
     */
    protected void onStop() {
        super.onStop();
        WLogger.d(TAG, "activityCaptureActivity onStop");
        pauseCamera();
        if (!exitRequested) {
            WLogger.d(TAG, "程序进后台");
            EventReporter.getInstance().reportEvent(CaptureActivity.this, "EnterBackground", "Reco", null);
        }
    }

    /**
     * Only logs; size or format changes do not restart the camera.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        WLogger.d(TAG, "enter surfaceChanged");
        holder.getSurface();
    }

    /**
     * The camera is started from here, after the surface is ready.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        WLogger.d(TAG, "enter surfaceCreated");
        initCamera(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        WLogger.d(TAG, "surfaceDestroyed");
    }

    /**
     * Focus results are only logged; the timer keeps requesting focus whether or not a pass
     * succeeds.
     */
    class FocusCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            WLogger.d(TAG, "onAutoFocus " + success);
        }
    }
}
