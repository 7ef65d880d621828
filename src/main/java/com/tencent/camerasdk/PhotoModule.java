/*
 * Runs one still-photo session on the legacy android.hardware.Camera API. It asks CameraManager
 * for the device on resume and receives it in onCameraOpenAvailable. There it reads capabilities,
 * sets up focus handling, applies parameters and starts preview into the PhotoUI SurfaceTexture;
 * it stops and releases everything on pause. The integer mCameraState (stopped, idle, focusing,
 * snapshot, switching, open failed) decides whether shutter presses, taps, zoom and parameter
 * writes are accepted. FocusOverlayManager drives focusing and calls back into autoFocus,
 * cancelAutoFocus, capture and setFocusParameters; the JPEG callback then restarts preview and
 * gives the image to PhotoUI. Parameter changes are grouped as bit flags and are either written at
 * once or held back through MainHandler until the camera is idle.
 */
package com.tencent.camerasdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.location.Location;
import android.media.CameraProfile;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.tencent.camerasdk.CameraInterface.CameraAFCallback;
import com.tencent.camerasdk.CameraInterface.CameraAFMoveCallback;
import com.tencent.camerasdk.CameraInterface.CameraOpenCallback;
import com.tencent.camerasdk.CameraInterface.CameraPictureCallback;
import com.tencent.camerasdk.CameraInterface.CameraProxy;
import com.tencent.camerasdk.CameraInterface.CameraShutterCallback;
import com.tencent.camerasdk.MediaSaveManager.OnMediaSavedListener;
import com.tencent.camerasdk.adpater.CameraWrapper;
import com.tencent.camerasdk.data.CameraSettings;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.camerasdk.ui.PhotoMenu;
import com.tencent.camerasdk.ui.ShutterButton;
import com.tencent.camerasdk.utils.ApiHelper;
import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.camerasdk.utils.ExifUtil;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.camerasdk.utils.StorageUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.ttpic.device.DeviceAttrs;
import com.tencent.ttpic.device.UpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own CameraOpenCallback, so every tryOpen issued by openCamera or switchCamera
 * reports back to onCameraOpenAvailable, onCameraOpenFailure or onCameraDisabled in this class.
 */
public class PhotoModule
        implements CameraModule,
        PhotoController,
        ShutterButton.OnShutterButtonListener,
        FocusOverlayManager.Listener,
        PhotoMenu.OnMenuListener,
        CameraOpenCallback {

    private static final String TAG = PhotoModule.class.getSimpleName();
    /**
     * Keep-screen-on timeout in milliseconds: 2 * 60 * 1000 = 120000, so the screen may dim two
     * minutes after the last call to keepScreenOnAwhile.
     */
    private static final int SCREEN_DELAY = 2 * 60 * 1000;
    /**
     * Bit flags that setCameraParameters tests with AND and that callers combine with OR, e.g.
     * UPDATE_PARAM_ZOOM | UPDATE_PARAM_FOCUS = 2 | 8 = 10 runs only the zoom and focus sections.
     */
    private static final int UPDATE_PARAM_INITIALIZE = 1;
    private static final int UPDATE_PARAM_ZOOM = 1 << 1;
    private static final int UPDATE_PARAM_PREFERENCE = 1 << 2;
    private static final int UPDATE_PARAM_FOCUS = 1 << 3;
    private static final int UPDATE_PARAM_FAST_CPATURE = 1 << 4;
    /**
     * All bits are set in -1, so every flag test in setCameraParameters passes and each section
     * runs.
     */
    private static final int UPDATE_PARAM_ALL = -1;
    /**
     * What values for MainHandler; SET_CAMERA_PARAMETERS_WHEN_IDLE is also checked with
     * hasMessages so that at most one deferred parameter write is queued at a time.
     */
    private static final int MSG_ON_OPEN_CAMERA_FAILED = 3;
    private static final int MSG_CAMERA_DISABLED = 5;
    private static final int MSG_CHECK_DISPLAY_ROTATION = 7;
    private static final int MSG_CLEAR_SCREEN_DELAY = 8;
    private static final int SET_CAMERA_PARAMETERS_WHEN_IDLE = 9;
    private static final int MSG_SWITCH_CAMERA_START_ANIMATION = 11;
    private static final int MSG_CHECK_ONLINE_LIST_UPDATE = 12;
    /**
     * Values of mCameraState, switched through setCameraState; STATE_UNKNOW is the value before
     * the first preview, and startPreview treats it like a stopped preview.
     */
    public static final int STATE_PREVIEW_STOPPED = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_FOCUSING = 2;
    public static final int STATE_SNAPSHOT_IN_PROGRESS = 3;
    public static final int STATE_SWITCHING_CAMERA = 4;
    public static final int STATE_OPEN_FAILED = 5;
    public static final int STATE_UNKNOW = -1;
    public static final String EXTRA_KEY_SP = "sharedperference_tecent";
    public static final String EXTRA_KEY_NEED_UPDATE_SETTING = "EXTRA_KEY_NEED_UPDATE_SETTING";
    /**
     * Callback objects reused for every capture and focus request; the shutter and JPEG callbacks
     * are made fresh per capture in capture().
     */
    private final PostViewPictureCallback mPostViewPictureCallback = new PostViewPictureCallback();
    private final RawPictureCallback mRawPictureCallback = new RawPictureCallback();
    private final AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    /**
     * Null when the platform helper reports no focus-move callback; it is cast and registered only
     * in updateAutoFocusMoveCallback, which runs only when that same flag is true.
     */
    private final Object mAutoFocusMoveCallback = ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK ? new AutoFocusMoveCallback() : null;
    /**
     * When false, onSingleTapUp returns at once, so touch focus and metering are off regardless of
     * camera state.
     */
    public boolean mSingleTapEnable = true;
    /**
     * Delay in milliseconds between receiving the JPEG and restarting preview; 0 restarts at once,
     * and setPreviewSpan stores a value 1000 less than it is given.
     */
    public long mPreviewSpan = 0;

    private CameraInterface.CameraProxy mCameraDevice;

    public PhotoUI mUI;
    public CameraSettings mCameraSetting;
    private CameraRootView mCameraModuleRootView;
    private String mSceneMode;
    private FocusOverlayManager mFocusManager;
    /**
     * mParameters is the working copy that setCameraParameters writes back to the device;
     * mInitialParameters is a snapshot from initializeCapabilities used for capability checks and
     * given to a newly made FocusOverlayManager.
     */
    private Parameters mParameters;
    private Parameters mInitialParameters;
    private Activity mActivity;
    private Context mContext;
    private int mCameraId;
    private int mZoomValue;
    private long mOnResumeTime;

    private int mDisplayRotation;
    private int mCameraDisplayOrientation;
    /**
     * Timestamps used only for timing logs and the public mShutterLag/mAutoFocusTime figures.
     */
    private long mJpegPictureCallbackTime;
    private long mShutterCallbackTime;
    private long mRawPictureCallbackTime;
    private long mPostViewPictureCallbackTime;
    public long mAutoFocusTime;
    private long mFocusStartTime;
    public long mCaptureStartTime;

    public long mShutterLag;
    public long mJpegCallbackFinishTime;
    private boolean mOpenCameraFail;
    private boolean mCameraDisabled;
    private int mDisplayOrientation;
    public String mDefaultFlashMode = Parameters.FLASH_MODE_OFF;
    public float focusDistance = 0;
    private CameraOrientationEventListener mOrientationListener;
    private int mLastRawOrientation;
    private int mJpegRotation;
    /**
     * Update flags collected by setCameraParametersWhenIdle while the camera is busy; reset to 0
     * after they are applied or when no device is open.
     */
    private int mUpdateSet;
    private boolean mContinuousFocusSupported;
    /**
     * Starts at STATE_UNKNOW; onCameraDisabled and onCameraOpenFailure assign STATE_OPEN_FAILED
     * directly, bypassing setCameraState's gesture toggling.
     */
    private int mCameraState = STATE_UNKNOW;
    private boolean mFaceDetectionStarted = false;
    /**
     * -1 means no switch pending; onCameraPickerClicked ignores clicks while it holds an id, and
     * switchCamera and onPause reset it to -1.
     */
    private int mPendingSwitchCameraId = -1;
    /**
     * Set when a shutter click arrives during a focus-then-snap or an in-progress snapshot;
     * startPreview then replays the click once preview is running again.
     */
    private boolean mSnapshotOnIdle = false;
    private MainHandler mHandler = new MainHandler();
    private CameraErrorCallback mErrorCallback = new CameraErrorCallback();
    /**
     * Rounded device orientation from the orientation listener, ORIENTATION_UNKNOWN until the
     * first reading; capture uses it for JPEG rotation and continueStartPreview for EXIF
     * adjustment.
     */
    private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * EXIF orientation read from the last JPEG (mOriginExifOrientation) and the value after
     * mirror/orientation adjustment (mAdjustExifOrientation).
     */
    private int mAdjustExifOrientation;
    private int mOriginExifOrientation;
    private CameraExternalInterface mCameraExternalInterface;
    private boolean mFocusAreaSupported;
    private boolean mMeteringAreaSupported;
    private boolean mAeLockSupported;
    private boolean mAwbLockSupported;
    private boolean mMirror;
    private ContentResolver mContentResolver;
    private boolean mPaused;
    private long mInitTime;
    private boolean mFirstTimeInitialized;
    /**
     * Becomes true only in onCameraOpenAvailable after the focus manager exists, so startPreview
     * does nothing if the surface becomes ready before the device has opened.
     */
    private boolean mCameraPreviewParamsReady = false;

    /**
     * Filled once from onCameraOpenListener on the first successful open and never reset here, so
     * later resumes and camera switches reuse the same size overrides.
     */
    private InjectParameters configCameraParameters = null;
    private OnCameraOpenListener onCameraOpenListener = null;
    /**
     * onMediaSaved broadcasts a saved URI only when the content resolver reports an image/ MIME
     * type; null URIs and other types are only logged.
     */
    private OnMediaSavedListener mOnMediaSavedListener = new OnMediaSavedListener() {
        @Override
        public void onMediaSaved(Uri uri) {
            LogUtil.v(TAG, "[onMediaSaved] + BEGIN, uri = " + uri);
            if (uri != null) {
                if (mContentResolver != null) {
                    String mimeType = mContentResolver.getType(uri);
                    if (mimeType != null && mimeType.startsWith("image/")) {
                        CameraUtil.broadcastNewPicture(mContext, uri);
                    }
                }
            }
            LogUtil.v(TAG, "[onMediaSaved] + END");
        }

        @Override
        public void onSavingQueueFull(boolean appControl) {
            if (mUI != null) {
                mUI.enableShutter(!appControl);
            }
        }
    };

    /**
     * init hands the value held at that moment to PhotoUI; this setter changes only the field, so
     * call it before init for the UI to receive it.
     */
    public void setCameraExternalInterface(CameraExternalInterface cameraExternalInterface) {
        mCameraExternalInterface = cameraExternalInterface;
    }

    public void setPreviewSpan(long previewSpan) {
        // The stored delay is 1000 ms shorter than the argument: 3000 gives a 2000 ms wait before
        // preview restarts, and 1000 gives 0, which restarts at once.
        mPreviewSpan = previewSpan - 1000;
    }

    /**
     * Called from onCameraOpenAvailable with the freshly read Parameters; the returned sizes
     * replace the automatic size choice in updateCameraParametersPreference.
     */
    public interface OnCameraOpenListener {
        InjectParameters onCameraOpen(Parameters parameters);
    }

    /**
     * Optional preview and picture sizes held as Points (x = width, y = height); a null field
     * leaves that size untouched, and once any InjectParameters is in use
     * updateCameraParametersSize is skipped altogether.
     */
    public static final class InjectParameters {
        private Point mPreviewSize = null;
        private Point mPictureSize = null;

        public InjectParameters() {

        }

        /**
         * Returns this so calls chain, e.g. new InjectParameters().setPreviewSize(1920,
         * 1080).setPictureSize(1920, 1080).
         */
        public InjectParameters setPreviewSize(int width, int height) {
            this.mPreviewSize = new Point(width, height);
            return this;
        }

        public InjectParameters setPictureSize(int width, int height) {
            this.mPictureSize = new Point(width, height);
            return this;
        }


    }

    public void init(Context activity, View parent, OnCameraOpenListener listener) {
        // Stored before the two-argument init so the listener is in place before onResume opens
        // the camera.
        onCameraOpenListener = listener;
        this.init(activity, parent);
    }

    /**
     * Only CAMERA_ERROR_SERVER_DIED shows a toast; other error codes are only logged, and
     * mCameraState is never changed here.
     */
    public class CameraErrorCallback implements android.hardware.Camera.ErrorCallback {
        private final String TAG = CameraErrorCallback.class.getSimpleName();

        @Override
        public void onError(int error, android.hardware.Camera camera) {
            LogUtil.e(TAG, "Got camera error callback. error = " + error);
            if (error == android.hardware.Camera.CAMERA_ERROR_SERVER_DIED) {
                ToastUtil.toastStr("相机服务启动失败，请重启APP重试", 1);
            }
        }
    }

    /**
     * The context is cast to Activity and the parent to CameraRootView, so other types throw
     * ClassCastException; the camera itself is opened later in onResume.
     */
    @Override
    public void init(Context context, View parent) {
        LogUtil.d(TAG, "[init] + BEGIN");
        mInitTime = System.currentTimeMillis();
        mContext = context;
        mActivity = (Activity) context;
        mCameraModuleRootView = (CameraRootView) parent;
        mContentResolver = mActivity.getContentResolver();
        mOrientationListener = new CameraOrientationEventListener(mActivity);
        mUI = new PhotoUI(mActivity, this, mCameraModuleRootView);
        // PhotoUI gets whatever external interface is set at this moment, possibly null.
        mUI.setCameraInterface(mCameraExternalInterface);
        mCameraSetting = new CameraSettings(mActivity);
        // The preferred camera id is written back to the settings so later reads of the current
        // camera agree with mCameraId.
        mCameraId = mCameraSetting.getPreferredCameraId(mActivity);
        mCameraSetting.updateCurrentCameraId(mCameraId);
        // The shared MediaSaveManager follows this module's lifecycle: onCreate here, onPause in
        // onPause, onDestroy in onDestroy.
        MediaSaveManager manager = MediaSaveManager.getInstance();
        manager.onCreate();
        LogUtil.e(TAG, "[init] from init to now, time cost = "
                + (System.currentTimeMillis() - mInitTime));
        LogUtil.d(TAG, "[init] + END");
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "[onStart] + BEGIN");
        LogUtil.d(TAG, "[onStart] + END");
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "[onResume] + BEGIN");
        mPaused = false;
        LogUtil.v(TAG, "[onResumeTasks] + BEGIN");

        // Both flags are set only by MainHandler and never cleared in this class, so after such a
        // message every later resume returns here without opening the camera.
        if (mOpenCameraFail || mCameraDisabled) {
            LogUtil.e(TAG, "mOpenCameraFail || mCameraDisabled, return");
            return;
        }
        mJpegPictureCallbackTime = 0;
        mZoomValue = 0;
        // The device comes back through onCameraOpenAvailable, not a return value; openCamera
        // first releases any held device, so setTextureSurfaceView only attaches the texture if
        // the device is already present.
        openCamera();
        setTextureSurfaceView();
        mUI.onResume();

        // The first resume runs UI first-time setup and sets mFirstTimeInitialized; later resumes
        // give PhotoUI the current mParameters, which still belong to the last session if the
        // callback has not yet run.
        if (!mFirstTimeInitialized) {
            initializeFirstTime();
        } else {
            initializeSecondTime();
        }
        keepScreenOnAwhile();
        mOrientationListener.enable();
        // Recorded after opening starts; checkDisplayRotation keeps re-checking display rotation
        // for 5000 ms from this time.
        mOnResumeTime = System.currentTimeMillis();
        LogUtil.e(TAG, "[onResume] from init to now, time cost = "
                + (System.currentTimeMillis() - mInitTime));
        LogUtil.d(TAG, "[onResume] + END");
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "[onPause] + BEGIN");
        mPaused = true;
        // Autofocus is cancelled only while a preview is running, before the preview is stopped.
        if ((mCameraDevice != null) && (mCameraState != STATE_PREVIEW_STOPPED)) {
            mCameraDevice.cancelAutoFocus();
        }

        stopPreview();
        // Clears every pending message and runnable: deferred parameter writes, the screen
        // timeout, rotation checks, delayed continueStartPreview runs and replayed shutter clicks.
        mHandler.removeCallbacksAndMessages(null);
        closeCamera();
        mUI.onPause();
        resetScreenOn();
        // Cleared so a camera switch can be requested again after resume.
        mPendingSwitchCameraId = -1;

        if (mFocusManager != null) {
            mFocusManager.removeMessages();
        }

        MediaSaveManager manager = MediaSaveManager.getInstance();
        manager.onPause();
        mOrientationListener.disable();

        LogUtil.d(TAG, "[onPause] + END");
    }

    @Override
    public void onStop() {
        LogUtil.d(TAG, "[onStop] + BEGIN");
        LogUtil.d(TAG, "[onStop] + END");
    }


    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "[onDestroy] + BEGIN");
        MediaSaveManager manager = MediaSaveManager.getInstance();
        manager.onDestroy();
        LogUtil.d(TAG, "[onDestroy] + END");
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Recomputes display rotation and pushes the orientation to UI, focus manager and device.
        setDisplayOrientation();
    }

    @Override
    public void updateCameraOrientation() {
        // Recomputes only when the display rotation differs from the last value stored by
        // setDisplayOrientation.
        if (mDisplayRotation != CameraUtil.getDisplayRotation(mActivity)) {
            setDisplayOrientation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onUserInteraction() {
        // Each user interaction restarts the two-minute keep-screen-on timer, unless the activity
        // is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            keepScreenOnAwhile();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-down press starts focus and shows the shutter pressed, and its release in onKeyUp
        // takes the picture; the camera key takes the picture on press. getRepeatCount() == 0
        // ignores auto-repeat while a key is held.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mFirstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonFocus(true);
                    mUI.pressShutterButton();
                }
                // Volume-down is consumed even before first initialization, so it never changes
                // volume in this module.
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                if (mFirstTimeInitialized && event.getRepeatCount() == 0) {
                    onShutterButtonClick();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_FOCUS:
                if (mFirstTimeInitialized) {
                    if (event.getRepeatCount() == 0) {
                        onShutterButtonFocus(true);
                    }
                    return true;
                }
                // Before first initialization volume-up and focus keys are not consumed, leaving
                // them to the system.
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys capture on release only after first initialization; otherwise they
                // are passed on.
                if (mFirstTimeInitialized) {
                    onShutterButtonClick();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_FOCUS:
                if (mFirstTimeInitialized) {
                    onShutterButtonFocus(false);
                }
                // Focus key release clears the focus lock via onShutterButtonFocus(false) and is
                // always consumed.
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCameraDisabled(int cameraId) {
        LogUtil.e(TAG, "[onCameraDisabled] cameraId = " + cameraId);
        ToastUtil.toastStr("相机被禁用，请到系统设置中打开相机访问权限！", 1);
        // Set without setCameraState, so gesture enabling in PhotoUI is left as it was.
        mCameraState = STATE_OPEN_FAILED;
    }

    @Override
    public void onCameraOpenAvailable(CameraProxy camera) {
        // Stored before the null check, so a failed open leaves mCameraDevice null and
        // mCameraPreviewParamsReady unchanged.
        mCameraDevice = camera;
        if (null == mCameraDevice) {
            Log.e(TAG, "[onCameraOpenAvailable] Failed to open camera:" + mCameraId);
            return;
        }
        mParameters = mCameraDevice.getParameters();
        // The listener is asked only while configCameraParameters is null, i.e. on the first
        // successful open.
        if (this.onCameraOpenListener != null && this.configCameraParameters == null) {
            this.configCameraParameters = this.onCameraOpenListener.onCameraOpen(mParameters);
        }
        // mCameraId must be a valid index into CameraManager's CameraInfo array; a front-facing
        // camera turns on mirroring.
        final CameraInfo cameraInfo = CameraManager.getInstance().getCameraInfo()[mCameraId];
        mMirror = (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT);
        LogUtil.d(TAG, "[onCameraOpenAvailable] mMirror = " + mMirror);
        mCameraDevice.setErrorCallback(mErrorCallback);
        // Capabilities are read before the focus manager is made, because initializeFocusManager
        // passes mInitialParameters to it.
        initializeCapabilities();
        // The first open creates the focus manager; later opens (resume, camera switch) keep it
        // and give it the new mirror flag and parameters.
        if (null == mFocusManager) {
            initializeFocusManager();
        } else {
            mFocusManager.setMirror(mMirror);
            mFocusManager.setParameters(mParameters);
        }
        // Zoom returns to 0 for each new device session; the UPDATE_PARAM_ALL write in
        // startPreview sends 0 to the device when zoom is supported.
        mZoomValue = 0;
        mCameraPreviewParamsReady = true;
        LogUtil.d(TAG, "[openCamera] invoke startPreview()");
        startPreview();
        // The focus overlay gets the root view's current pixel size, which is 0 x 0 before layout;
        // onPreviewSizeChanged corrects it later.
        if (mUI != null && mFocusManager != null) {
            final View rootView = mUI.getRootView();
            int viewWidth = rootView.getWidth();
            int viewHeight = rootView.getHeight();
            LogUtil.d(TAG, "[onCameraOpened] width = " + viewWidth + ", height = " + viewHeight);
            mFocusManager.setPreviewSize(viewWidth, viewHeight);
        }
        // Preferences and rotation are applied after startPreview, so the preference write happens
        // at once or is deferred depending on the state startPreview left.
        openCameraCommon();
        checkDisplayRotation();
    }

    @Override
    public void onCameraOpenFailure(int cameraId) {
        LogUtil.e(TAG, "[onDeviceOpenFailure] cameraId = " + cameraId);
        ToastUtil.toastStr("相机访问权限被关闭，请进入手机设置或第三方安全软件，授权访问相机。或重启设备"
                , 1);
        mCameraState = STATE_OPEN_FAILED;
    }

    @Override
    public void onCameraReconnectFailure(CameraInterface cameraInterface) {
        ToastUtil.toastStr("无法连接到相机!", 1);
    }

    @Override
    public void onShutterButtonFocus(boolean pressed) {
        LogUtil.i(TAG, "[onShutterButtonFocus] + BEGIN, pressed = " + pressed);
        // Ignored before the focus manager exists, while paused, during a snapshot, or with
        // preview stopped.
        if (null == mFocusManager || mPaused || mCameraState == STATE_SNAPSHOT_IN_PROGRESS ||
                mCameraState == STATE_PREVIEW_STOPPED) {
            return;
        }
        // A press also needs canTakePicture (idle and enough storage); a release is not checked
        // this way, so onShutterUp can reach the focus manager without a matching onShutterDown.
        if (pressed && !canTakePicture()) {
            return;
        }
        if (pressed) {
            mFocusManager.onShutterDown();
        } else {
            mFocusManager.onShutterUp();
        }
        LogUtil.i(TAG, "[onShutterButtonFocus] + END");
    }

    @Override
    public void onShutterButtonClick() {
        LogUtil.i(TAG, "[onShutterButtonClick] + BEGIN");

        // The external onStart callback runs before any check, so it fires even for clicks refused
        // below.
        if (mCameraExternalInterface != null) {
            mCameraExternalInterface.onStart();
        }

        if (mPaused || mCameraState == STATE_SWITCHING_CAMERA
                || mCameraState == STATE_PREVIEW_STOPPED) {
            LogUtil.e(TAG, "mCameraState=" + mCameraState);
            LogUtil.e(TAG, "mPaused=" + mPaused);
            return;
        }

        if (!StorageUtil.isStorageEnough()) {
            ToastUtil.toastStr(mContext.getString(R.string.warning_sd_cannot_used), 1);
            return;
        }

        LogUtil.d(TAG, "mCameraState = " + mCameraState);

        // A snap starts only when the focus manager exists, is not already waiting to snap after
        // focusing, and no snapshot is in progress; otherwise the click is queued in
        // mSnapshotOnIdle for startPreview to replay.
        if (mFocusManager != null && !mFocusManager.isFocusingSnapOnFinish() && mCameraState != STATE_SNAPSHOT_IN_PROGRESS) {
            mSnapshotOnIdle = false;
            mFocusManager.doSnap();
        } else {
            mSnapshotOnIdle = true;
            LogUtil.e(TAG, "mSnapshotOnIdle = true, return");
            return;
        }
        LogUtil.i(TAG, "[onShutterButtonClick] + END");
    }

    @Override
    public int onZoomChanged(int index) {
        // Not useful to change zoom value when the activity is paused.
        if (mPaused) {
            return index;
        }
        // mZoomValue keeps the requested index, while the return value is the zoom the device
        // reports after the write, which can differ from the request.
        mZoomValue = index;
        if (mParameters != null && mCameraDevice != null) {
            mParameters.setZoom(mZoomValue);
            mCameraDevice.setParameters(mParameters);
            Parameters parameters = mCameraDevice.getParameters();
            if (parameters != null) {
                index = parameters.getZoom();
            }
        }
        return index;
    }

    @Override
    public void onSingleTapUp(View view, int x, int y) {
        if (!mSingleTapEnable) {
            return;
        }
        // Taps need a live, initialized, idle-enough camera; any snapshot, switch or stopped
        // preview drops them.
        if (mPaused || mCameraDevice == null || !mFirstTimeInitialized
                || mCameraState == STATE_SNAPSHOT_IN_PROGRESS
                || mCameraState == STATE_SWITCHING_CAMERA || mCameraState == STATE_PREVIEW_STOPPED) {
            return;
        }
        // Check if metering area or focus area is supported.
        if (!mFocusAreaSupported && !mMeteringAreaSupported) {
            return;
        }
        mFocusManager.onSingleTapUp(x, y);

        if (mCameraExternalInterface != null) {
            // Settings are hidden only after the tap has been passed to the focus manager.
            mCameraExternalInterface.hideSetting();
        }
    }

    @Override
    public void startFaceDetection() {
    }

    @Override
    public void stopFaceDetection() {
    }

    private void initializeFirstTime() {
        LogUtil.i(TAG, "[initializeFirstTime] + BEGIN");
        // Guards against running twice and against setup while paused; the flag is set only after
        // the UI setup finishes.
        if (mFirstTimeInitialized || mPaused) {
            LogUtil.e(TAG, "mFirstTimeInitialized || mPaused, do return");
            return;
        }
        mUI.initializeFirstTime();
        mFirstTimeInitialized = true;
        LogUtil.i(TAG, "[initializeFirstTime] + END");
    }

    private void initializeSecondTime() {
        LogUtil.i(TAG, "[initializeSecondTime] + BEGIN");
        // Passes the current mParameters, which may still hold values from the previous device
        // session.
        mUI.initializeSecondTime(mParameters);
        LogUtil.i(TAG, "[initializeSecondTime] + END");
    }

    private void initializeFocusManager() {
        // An existing manager only has its pending messages cleared; a new one is built on the
        // main looper with the initial parameters and the facing-based mirror flag.
        if (mFocusManager != null) {
            mFocusManager.removeMessages();
        } else {
            CameraInfo cameraInfo = CameraManager.getInstance().getCameraInfo()[mCameraId];
            mMirror = (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT);
            mFocusManager = new FocusOverlayManager(mCameraSetting, mInitialParameters, this,
                    mMirror, mActivity.getMainLooper(), mUI);
        }
    }

    private void initializeCapabilities() {
        mInitialParameters = mCameraDevice.getParameters();
        // Mirrored (front) cameras always report focus and metering areas as unsupported, whatever
        // the hardware says.
        if (mMirror) {
            mFocusAreaSupported = false;
            mMeteringAreaSupported = false;
        } else {
            mFocusAreaSupported = CameraUtil.isFocusAreaSupported(mInitialParameters);
            mMeteringAreaSupported = CameraUtil.isMeteringAreaSupported(mInitialParameters);
        }

        mAeLockSupported = CameraUtil.isAutoExposureLockSupported(mInitialParameters);
        mAwbLockSupported = CameraUtil.isAutoWhiteBalanceLockSupported(mInitialParameters);

        // mContinuousFocusSupported is assigned only when a focus-mode list is available;
        // otherwise it keeps its earlier value.
        if (mInitialParameters != null && CameraWrapper.getSupportedFocusMode(mInitialParameters) != null) {
            mContinuousFocusSupported = CameraWrapper.getSupportedFocusMode(mInitialParameters)
                    .contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    private void openCameraCommon() {
        // Settings are refreshed from the device before the UI reads them; the flash preference is
        // then reset to mDefaultFlashMode (off unless changed) on every open.
        mCameraSetting.updateCameraPreference(mParameters);
        mUI.onCameraOpened(mParameters, mCameraSetting, this);
        mCameraSetting.setCurrentFlashMode(mDefaultFlashMode);
        // Applies the preference group at once if isCameraIdle holds, otherwise it retries through
        // MainHandler.
        setCameraParametersWhenIdle(UPDATE_PARAM_PREFERENCE);
    }

    private boolean canTakePicture() {
        // Needs isCameraIdle and enough free storage.
        return (isCameraIdle() && StorageUtil.isStorageEnough());
    }

    @Override
    public boolean isCameraIdle() {
        // True in IDLE or PREVIEW_STOPPED, or in any state but switching once the focus manager
        // reports focus complete; so FOCUSING with finished focus counts as idle, while a focus
        // still running does not.
        return (mCameraState == STATE_IDLE ||
                mCameraState == STATE_PREVIEW_STOPPED) ||
                ((mFocusManager != null) && mFocusManager.isFocusCompleted()
                        && (mCameraState != STATE_SWITCHING_CAMERA));
    }

    private void startPreview() {
        LogUtil.i(TAG, "[startPreview] + BEGIN");
        // Needs an active module, an open device and parameters marked ready by
        // onCameraOpenAvailable, which also guarantees mFocusManager is non-null for the unchecked
        // uses below.
        if (mPaused || mCameraDevice == null) {
            LogUtil.e(TAG, "[startPreview] mPaused || mCameraDevice == null");
            return;
        }
        if (!mCameraPreviewParamsReady) {
            LogUtil.e(TAG, "[startPreview] parameters for preview is not ready.");
            return;
        }
        if (mFocusManager != null) {
            mFocusManager.resetTouchFocus();
        }
        // A running preview is stopped first; STATE_UNKNOW (never started) and
        // STATE_PREVIEW_STOPPED skip the stop.
        if (mCameraState != STATE_PREVIEW_STOPPED &&
                mCameraState != STATE_UNKNOW) {
            LogUtil.d(TAG, "[startPreview] invoke stopPreview");
            stopPreview();
        }
        setDisplayOrientation();
        // When a click is queued, continuous autofocus is not cancelled and the AE/AWB lock is
        // kept for the replayed snapshot.
        if (!mSnapshotOnIdle) {
            if (Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mFocusManager.getFocusMode())) {
                mCameraDevice.cancelAutoFocus();
            }
            mFocusManager.setAeAwbLock(false);
        }
        // Writes every parameter group, fast-capture tuning included, before the preview starts.
        setCameraParameters(UPDATE_PARAM_ALL);
        // Without a ready SurfaceTexture the parameters are still written but preview does not
        // start; onPreviewUIReady calls back into this method once the texture exists.
        if (mUI.isSurfaceTextureReady()) {
            if (mCameraDevice != null) {
                mCameraDevice.setPreviewTexture(mUI.getSurfaceTexture());
                mCameraDevice.startPreview();
                mFocusManager.onPreviewStarted();
                setCameraState(STATE_IDLE);
                startFaceDetection();

                // The queued click is posted rather than called so it runs after startPreview has
                // returned and the state is IDLE.
                if (mSnapshotOnIdle) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onShutterButtonClick();
                        }
                    });
                }
                LogUtil.i(TAG, "[startPreview] + END");
            }
        }
    }

    @Override
    public void stopPreview() {
        LogUtil.i(TAG, "[stopPreview] + BEGIN");
        // The preview data callback is cleared before stopping; with no device or an already
        // stopped preview the device is left alone.
        if (mCameraDevice != null && mCameraState != STATE_PREVIEW_STOPPED) {
            LogUtil.d(TAG, "[stopPreview] do setPreviewDataCallback(null)");
            mCameraDevice.setPreviewDataCallback(null, null);
            LogUtil.d(TAG, "[stopPreview] do stopPreview");
            mCameraDevice.stopPreview();
        }
        // State and the focus manager are set to stopped even when no device call was made.
        setCameraState(STATE_PREVIEW_STOPPED);
        if (mFocusManager != null) {
            mFocusManager.onPreviewStopped();
        }
        LogUtil.i(TAG, "[stopPreview] + END");
    }

    @Override
    public void onPreviewUIReady() {
        startPreview();
    }

    @Override
    public void onPreviewUIDestroyed() {
        if (mCameraDevice == null) {
            return;
        }
        // The preview texture is detached before stopping, where the platform supports
        // SurfaceTexture.
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            mCameraDevice.setPreviewTexture(null);
        }
        stopPreview();
    }

    @Override
    public void onPreviewRectChanged(Rect previewRect) {
        LogUtil.d(TAG, "[onPreviewRectChanged] previewRect = " + previewRect);
        if (mFocusManager != null) {
            mFocusManager.setPreviewRect(previewRect);
        }
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        LogUtil.d(TAG, "[onPreviewSizeChanged] width = " + width + ", height = " + height);
        if (mFocusManager != null) {
            mFocusManager.setPreviewSize(width, height);
        }
    }

    /**
     * Called by FocusOverlayManager; the result arrives through mAutoFocusCallback on mHandler,
     * which sets the state back to IDLE. Assumes mCameraDevice is non-null.
     */
    @Override
    public void autoFocus() {
        mFocusStartTime = System.currentTimeMillis();
        mCameraDevice.autoFocus(mHandler, mAutoFocusCallback);
        setCameraState(STATE_FOCUSING);
    }

    @Override
    public void cancelAutoFocus() {
        // After cancelling, the focus group is rewritten so the device gets the focus mode and
        // areas the focus manager now reports.
        mCameraDevice.cancelAutoFocus();
        setCameraState(STATE_IDLE);
        setCameraParameters(UPDATE_PARAM_FOCUS);
    }

    @Override
    public boolean capture() {
        LogUtil.i(TAG, "[capture] + BEGIN");

        // Refused with no device, during a snapshot or switch, or when the save queue is full;
        // returning false tells the focus manager no capture was started.
        if (mCameraDevice == null
                || mCameraState == STATE_SNAPSHOT_IN_PROGRESS
                || mCameraState == STATE_SWITCHING_CAMERA
                || MediaSaveManager.getInstance().isSavingQueueFull()) {
            LogUtil.e(TAG, "mCameraDevice = " + mCameraDevice);
            LogUtil.e(TAG, "mCameraState = " + mCameraState);
            LogUtil.e(TAG, "mMediaSaveManager queue full");
            return false;
        }

        mPostViewPictureCallbackTime = 0;
        int natual = mOrientation;
        LogUtil.d(TAG, "[capture] natural orientation = " + natual);
        mJpegRotation = CameraUtil.getJpegRotation(mCameraId, natual);
        LogUtil.d(TAG, "[capture] setRotation = " + mJpegRotation);
        // Rotations other than right angles are rounded to the nearest multiple of 90: 100 becomes
        // (100 + 45) / 90 * 90 % 360 = 90, and 330 becomes 375 / 90 * 90 % 360 = 0.
        if (mJpegRotation == 0 || mJpegRotation == 90 ||
                mJpegRotation == 180 || mJpegRotation == 270) {
            mParameters.setRotation(mJpegRotation);
        } else {
            mJpegRotation += 45;
            mJpegRotation = (mJpegRotation / 90 * 90) % 360;

            try {
                mParameters.setRotation(mJpegRotation);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The rotation must reach the device before takePicture so the JPEG carries it.
        mCameraDevice.setParameters(mParameters);
        mCaptureStartTime = System.currentTimeMillis();
        // A fresh ShutterCallback with animation and a JpegPictureCallback with no location are
        // used for each shot; all callbacks are delivered through mHandler.
        mCameraDevice.takePicture(mHandler,
                new ShutterCallback(true),
                mRawPictureCallback,
                mPostViewPictureCallback,
                new JpegPictureCallback(null));
        mFaceDetectionStarted = false;
        // Moving to SNAPSHOT_IN_PROGRESS blocks further captures, taps and shutter focus until the
        // JPEG callback restarts preview.
        setCameraState(STATE_SNAPSHOT_IN_PROGRESS);
        LogUtil.i(TAG, "[capture] + END");
        return true;
    }

    @Override
    public void setFocusParameters() {
        setCameraParameters(UPDATE_PARAM_FOCUS);
    }

    @SuppressWarnings("deprecation")
    private void openCamera() {
        LogUtil.i(TAG, "[openCamera] + BEGIN");
        // Any device still held is released first, so this module holds at most one camera.
        if (mCameraDevice != null) {
            closeCamera();
        }
        // The open result is reported to this object's CameraOpenCallback methods, using mHandler.
        CameraManager.getInstance().tryOpen(mActivity, mHandler, mCameraId, this);
        LogUtil.i(TAG, "[openCamera] + END");
    }

    @SuppressWarnings("deprecation")
    private void closeCamera() {
        LogUtil.i(TAG, "[closeCamera] + BEGIN");
        if (mCameraDevice != null) {
            // Listeners and callbacks are detached before release so the device makes no further
            // calls into this module.
            mCameraDevice.setZoomChangeListener(null);
            if (ApiHelper.HAS_FACE_DETECTION) {
                mCameraDevice.setFaceDetectionCallback(null, null);
            }
            mCameraDevice.setErrorCallback(null);
            LogUtil.d(TAG, "[closeCamera] do setPreviewDataCallback(null)");
            mCameraDevice.setPreviewDataCallback(null, null);
            mCameraDevice.release();
            mFaceDetectionStarted = false;
            mCameraDevice = null;
            setCameraState(STATE_PREVIEW_STOPPED);
            // Relies on mFocusManager existing, which holds whenever a device was opened through
            // onCameraOpenAvailable.
            mFocusManager.onCameraReleased();
        }
        LogUtil.i(TAG, "[closeCamera] + END");
    }

    private void switchCamera() {
        LogUtil.d(TAG, "[switchCamera] + BEGIN");
        if (mPaused) {
            return;
        }

        LogUtil.v(TAG, "[switchCamera] start to switch camera_id = " + mPendingSwitchCameraId);

        // Takes the pending id and clears it at once, so the picker accepts a new request while
        // the new camera opens.
        mCameraId = mPendingSwitchCameraId;
        mPendingSwitchCameraId = -1;
        mCameraSetting.updateCurrentCameraId(mCameraId);

        closeCamera();
        mUI.clearFaces();
        if (mFocusManager != null) {
            mFocusManager.removeMessages();
        }
        mCameraSetting.updateCurrentCameraId(mCameraId);
        // Reopening goes through the same callback, so onCameraOpenAvailable redoes capabilities,
        // mirroring, focus setup and preview for the new id.
        CameraManager.getInstance().tryOpen(mActivity, mHandler, mCameraId, this);
        LogUtil.d(TAG, "[switchCamera] + END");
    }

    @Override
    public int getCameraState() {
        return mCameraState;
    }

    private void setCameraState(int state) {
        mCameraState = state;
        // Gestures are on only in IDLE; STATE_UNKNOW and STATE_OPEN_FAILED fall through the switch
        // and leave gesture enabling as it was.
        switch (state) {
            case STATE_PREVIEW_STOPPED:
            case STATE_SWITCHING_CAMERA:
            case STATE_FOCUSING:
            case STATE_SNAPSHOT_IN_PROGRESS:
                mUI.enableGestures(false);
                break;
            case STATE_IDLE:
                mUI.enableGestures(true);
        }
    }

    @Override
    public void onCameraFlashChanged(String flashMode) {
        LogUtil.d(TAG, "[onCameraFlashChanged] flashMode = " + flashMode);
        if (mPaused) {
            return;
        }
        // The flashMode argument is only logged; updateCameraParametersFlashMode reads the mode
        // from mCameraSetting.
        setCameraParametersWhenIdle(UPDATE_PARAM_PREFERENCE);
    }

    @Override
    public void onCameraPickerClicked(int cameraId) {
        LogUtil.d(TAG, "[onCameraPickerClicked] cameraId = " + cameraId);
        // Ignored while paused or while an earlier switch request still holds
        // mPendingSwitchCameraId.
        if (mPaused || mPendingSwitchCameraId != -1) {
            return;
        }

        mPendingSwitchCameraId = cameraId;
        switchCamera();
    }

    /**
     * Sections run in a fixed order (initialize, zoom, preference, focus, fast capture) and end in
     * one setParameters call; the preference section also runs the focus section itself, so
     * UPDATE_PARAM_ALL updates focus twice. Callers must ensure mCameraDevice is non-null.
     */
    private void setCameraParameters(int updateSet) {
        LogUtil.i(TAG, "[setCameraParameters] + BEGIN, updateSet = " + updateSet);
        if ((updateSet & UPDATE_PARAM_INITIALIZE) != 0) {
            updateCameraParametersInitialize();
        }
        if ((updateSet & UPDATE_PARAM_ZOOM) != 0) {
            updateCameraParametersZoom();
        }
        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            updateCameraParametersPreference();
        }
        if ((updateSet & UPDATE_PARAM_FOCUS) != 0) {
            updateCameraParametersFocus();
        }
        if ((updateSet & UPDATE_PARAM_FAST_CPATURE) != 0) {
            updateCameraParametersFastCapture();
        }
        mCameraDevice.setParameters(mParameters);
        LogUtil.i(TAG, "[setCameraParameters] + END");
    }

    private void setCameraParametersWhenIdle(int additionalUpdateSet) {
        // Flags merge with earlier pending ones, e.g. pending 4 (preference) plus 8 (focus) gives
        // 12, written in one call.
        mUpdateSet |= additionalUpdateSet;
        // With no device, pending flags are thrown away rather than kept for the next device.
        if (mCameraDevice == null) {
            mUpdateSet = 0;
            return;
        }
        if (isCameraIdle()) {
            setCameraParameters(mUpdateSet);
            mUpdateSet = 0;
        } else if (!mHandler.hasMessages(SET_CAMERA_PARAMETERS_WHEN_IDLE)) {
            mHandler.sendEmptyMessageDelayed(SET_CAMERA_PARAMETERS_WHEN_IDLE, 1000);
        }
    }

    private void updateCameraParametersInitialize() {
        LogUtil.d(TAG, "[updateCameraParametersInitialize] + BEGIN");
        // The first two entries of the range from CameraUtil are used as minimum and maximum
        // preview fps.
        int[] fpsRange = CameraUtil.getPhotoPreviewFpsRange(mParameters);
        if (fpsRange != null && fpsRange.length > 0) {
            mParameters.setPreviewFpsRange(
                    fpsRange[0],
                    fpsRange[1]);
        }
        LogUtil.d(TAG, "[updateCameraParametersInitialize] + END");
    }

    private void updateCameraParametersZoom() {
        LogUtil.d(TAG, "[updateCameraParametersZoom] + BEGIN");
        // Zoom is written only when the device supports it, so unsupported devices keep their own
        // value.
        if (mParameters.isZoomSupported()) {
            mParameters.setZoom(mZoomValue);
        }
        LogUtil.d(TAG, "[updateCameraParametersZoom] + END");
    }

    private void updateCameraParametersExposure() {
        LogUtil.d(TAG, "[updateCameraParametersExposure] + BEGIN");
        LogUtil.d(TAG, "[updateCameraParametersExposure] + END");
    }


    private void updateCameraParametersFocus() {
        LogUtil.d(TAG, "[updateCameraParametersFocus] + BEGIN");
        Parameters parameters = mParameters;
        if (parameters == null) {
            return;
        }
        // Scene mode AUTO is preferred; if unsupported, the device's current scene mode is kept,
        // falling back to AUTO when it reports none.
        mSceneMode = Parameters.SCENE_MODE_AUTO;
        if (parameters != null && CameraUtil.isSupported(mSceneMode, parameters.getSupportedSceneModes())) {
            if (!mParameters.getSceneMode().equals(mSceneMode)) {
                mParameters.setSceneMode(mSceneMode);
            }
        } else {
            if (parameters != null) {
                mSceneMode = parameters.getSceneMode();
            }
            if (TextUtils.isEmpty(mSceneMode)) {
                mSceneMode = Parameters.SCENE_MODE_AUTO;
            }
        }

        // Set focus mode.
        if (Parameters.SCENE_MODE_AUTO.equals(mSceneMode)) {
            if (mFocusManager != null && mParameters != null) {
                mFocusManager.overrideFocusMode(null);
                String focusModeNew = mFocusManager.getFocusMode();
                LogUtil.e(TAG, "[updateCameraParametersFocus] focusMode = " + focusModeNew);
                if (focusModeNew != null && focusModeNew.length() > 0) {
                    mParameters.setFocusMode(focusModeNew);
                }
            }
        } else {
            if (mFocusManager != null) {
                if (mParameters != null) {
                    String parameterValue = mParameters.getFocusMode();
                    LogUtil.e(TAG, "[updateCameraParametersFocus] overrideFocusMode = " + parameterValue);
                    mFocusManager.overrideFocusMode(parameterValue);
                }
            }
        }

        String tempfocusMode = mParameters.getFocusMode();
        if (tempfocusMode != null && tempfocusMode.length() > 0) {
            // Set focus time and metering area
            if (!Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equalsIgnoreCase(tempfocusMode)) {
                setFocusAreasIfSupported();
                setMeteringAreasIfSupported();
            }
        }

        // For continuous autofocus, register this callback to ensure
        // AutoFocusMoveCallback.onAutoFocusMoving only deal with
        // continuous autofocus. If the application focuses, takes a picture,
        // and calls autoFocus again, under continuous autofocus mode, since no
        // cancelAutoFocus is called, it does not trigger another call of
        // onAutoFocusMoving(true). Because the focus has been locked, it should
        // not call onAutoFocusMoving(false) either. So, register the callback
        // only under continuous autofocus mode.
        if (mContinuousFocusSupported && ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK) {
            updateAutoFocusMoveCallback();
        }
        LogUtil.d(TAG, "[updateCameraParametersFocus] + END");

    }

    private void updateCameraParametersFlashMode() {
        LogUtil.d(TAG, "[updateCameraParametersFlashMode] + BEGIN");
        Parameters parameters = mParameters;
        if (parameters == null) {
            return;
        }
        // Same scene-mode choice as the focus section, so flash follows the user setting only
        // under AUTO.
        mSceneMode = Parameters.SCENE_MODE_AUTO;
        if (CameraUtil.isSupported(mSceneMode, parameters.getSupportedSceneModes())) {
            if (!mParameters.getSceneMode().equals(mSceneMode)) {
                mParameters.setSceneMode(mSceneMode);
            }
        } else {
            mSceneMode = mParameters.getSceneMode();
            if (mSceneMode == null) {
                mSceneMode = Parameters.SCENE_MODE_AUTO;
            }
        }
        // Set flash mode.
        if (Parameters.SCENE_MODE_AUTO.equals(mSceneMode)) {
            String flashModeNew = mCameraSetting.getCurrentFlashMode();
            List<String> supportedFlash = CameraWrapper.getSupportedFlashMode(
                    CameraManager.getInstance().isFrontCamera(), mParameters);
            // The user flash mode is written only when it appears in the supported list for the
            // current facing.
            if (CameraUtil.isFlashModeSupported(flashModeNew, supportedFlash)) {
                mParameters.setFlashMode(flashModeNew);
            } else {
                CameraWrapper.getFlashMode(
                        CameraManager.getInstance().isFrontCamera(), mParameters);
            }
        }
        LogUtil.d(TAG, "[updateCameraParametersFlashMode] + END");

    }

    private void updateCameraParametersPreference() {
        LogUtil.d(TAG, "[updateCameraParametersPreference] + BEGIN");
        // 属性只有需要才默认设置，的确要自定义的由 configCameraParameters 初始化

        setAutoExposureLockIfSupported();
        setAutoWhiteBalanceLockIfSupported();

        // Injected sizes win over the automatic choice; a null injected size leaves that size as
        // the device had it.
        if (configCameraParameters != null) {
            if (configCameraParameters.mPreviewSize != null) {
                mParameters.setPreviewSize(configCameraParameters.mPreviewSize.x,
                        configCameraParameters.mPreviewSize.y);
            }
            if (configCameraParameters.mPictureSize != null) {
                mParameters.setPictureSize(configCameraParameters.mPictureSize.x,
                        configCameraParameters.mPictureSize.y);
            }
        } else {
            updateCameraParametersSize();
        }

        int quality;
        // JPEG quality is the platform's high-quality level for this camera id.
        quality = CameraProfile.getJpegEncodingQualityParameter(mCameraId, CameraProfile.QUALITY_HIGH);
        if (mParameters != null) {
            mParameters.setJpegQuality(quality);
        }

        // Focus, exposure and flash are refreshed as part of every preference update.
        updateCameraParametersFocus();
        updateCameraParametersExposure();
        updateCameraParametersFlashMode();
        LogUtil.d(TAG, "[updateCameraParametersPreference] + END");
    }

    // settings size, when picture size > 1080p, use 1080p
    @SuppressLint("LongLogTag")
    private void updateCameraParametersSize() {
        LogUtil.d(TAG, "[updateCameraParametersSize] + BEGIN");
        if (mParameters == null) {
            return;
        }
        Point screenResolution = CameraUtil.getDefaultDisplaySize(mActivity, new Point());
        LogUtil.d(TAG, "screen size = " + screenResolution);
        // Change to landscape display ratio, width is longer side.
        int minlength = Math.min(screenResolution.x, screenResolution.y);
        int maxlength = Math.max(screenResolution.x, screenResolution.y);
        float landscapeRatio = (float) maxlength / (float) minlength;
        LogUtil.v(TAG, "targetHeight = " + minlength + ", targetWidght = " + maxlength
                + ", screenRatio = " + landscapeRatio);

        LogUtil.d(TAG, "===== Match Preview Size (BEGIN) ===== ");
        List<Size> previewSizes = mParameters.getSupportedPreviewSizes();
        Size optimalPreviewSize = CameraUtil.getOptimalPreviewSize(mActivity, previewSizes, landscapeRatio);
        LogUtil.v(TAG, "optimalPreviewSize width = " + optimalPreviewSize.width
                + ", height = " + optimalPreviewSize.height);
        Size original = mParameters.getPreviewSize();
        LogUtil.v(TAG, "originPreviewSize width = " + original.width
                + ", height = " + original.height);
        // Size.equals compares width and height, so the preview size is rewritten only when the
        // optimal one differs.
        if (!original.equals(optimalPreviewSize)) {
            LogUtil.d(TAG, "original != optimalSize, setPreviewSize");
            mParameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }
        // The preview view's aspect is updated only for a non-zero size, e.g. 1920 x 1080 gives
        // 1.78.
        if (optimalPreviewSize.width != 0 && optimalPreviewSize.height != 0) {
            // Modify preview surface ratio to match preview size.
            float previewRatio = (float) optimalPreviewSize.width / (float) optimalPreviewSize.height;
            LogUtil.v(TAG, "previewSize Width = " + optimalPreviewSize.width
                    + ", height = " + optimalPreviewSize.height
                    + ", previewRatio = " + previewRatio);
            mUI.updatePreviewAspectRatio(previewRatio);
        }
        LogUtil.d(TAG, "===== Match Preview Size (END) ===== ");

        try {
            List<Size> sizeList = mParameters.getSupportedPictureSizes();
            int captureWidth = 0;
            int captureHeigh = 0;
            for (Size size : sizeList) {
                // 选择不大于1080p的最大16:9尺寸
                if (size.width >= captureWidth && size.width <= 1920 && size.height <= 1080) {
                    if (size.height * 16 / size.width == 9) {
                        captureWidth = size.width;
                        captureHeigh = size.height;
                    }
                }
            }

            if (captureWidth == 0) {
                Log.d(TAG, "没有合适比例的拍照尺寸，尝试设置比例不一致的并且小于设置值的面积最大的尺寸");

                List<Size> newSize = new ArrayList<>();
                for (Size size : sizeList) {
                    if (size.width <= 1920 || size.height <= 1080) {
                        newSize.add(size);
                    }
                }

                if (newSize.isEmpty()) {
                    Log.d(TAG, "大人，居然这都没有找到，我们就用它默认尺寸拍吧！");
                } else {
                    // Sorts by area, largest first, so 1920 x 1080 (2073600) comes before 1280 x
                    // 720 (921600), and the first entry is used.
                    Collections.sort(newSize, new Comparator<Size>() {
                        @Override
                        public int compare(Size lhs, Size rhs) {
                            return rhs.height * rhs.width - lhs.width * lhs.height;
                        }
                    });
                    Log.d(TAG, "设置拍照的尺寸：" + newSize.get(0).width + ", " + newSize.get(0).height);
                    mParameters.setPictureSize(newSize.get(0).width, newSize.get(0).height);
                }

            } else {
                Log.d(TAG, "设置拍照的尺寸：" + captureWidth + ", " + captureHeigh);
                mParameters.setPictureSize(captureWidth, captureHeigh);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "设置拍照尺寸失败", e);
        }

        LogUtil.d(TAG, "===== Match Picture Size (END) ===== ");
        LogUtil.d(TAG, "[updateCameraParametersSize] + END");
    }

    private void updateCameraParametersFastCapture() {
        LogUtil.d(TAG, "[updateCameraParametersFastCapture] + BEGIN");
        LogUtil.d(TAG, "[updateCameraParametersFastCapture] try OPEN fast mode,"
                + " isFrontCamera = " + mMirror);

        // Fast-capture tuning is done entirely by DeviceAttrs, given the front-camera flag.
        DeviceAttrs.getInstance().updateCameraParametersFastCapture(mParameters, mMirror);
        LogUtil.d(TAG, "[updateCameraParametersFastCapture] + END");
    }

    private void setAutoExposureLockIfSupported() {
        if (mAeLockSupported) {
            // Uses mFocusManager unchecked; it exists whenever parameters are being written.
            mParameters.setAutoExposureLock(mFocusManager.getAeAwbLock());
        }
    }

    private void setAutoWhiteBalanceLockIfSupported() {
        if (mAwbLockSupported) {
            mParameters.setAutoWhiteBalanceLock(mFocusManager.getAeAwbLock());
        }
    }

    private void setFocusAreasIfSupported() {
        if (mFocusAreaSupported) {
            mParameters.setFocusAreas(mFocusManager.getFocusAreas());
        }
    }

    private void setMeteringAreasIfSupported() {
        if (mMeteringAreaSupported) {
            mParameters.setMeteringAreas(mFocusManager.getMeteringAreas());
        }
    }

    private void updateAutoFocusMoveCallback() {
        // The move callback is registered only in continuous-picture mode and removed otherwise.
        if (mParameters.getFocusMode().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            mCameraDevice.setAutoFocusMoveCallback(mHandler,
                    (CameraAFMoveCallback) mAutoFocusMoveCallback);
        } else {
            mCameraDevice.setAutoFocusMoveCallback(null, null);
        }
    }

    private void checkDisplayRotation() {
        // Display orientation is recomputed at once if the rotation changed since the last
        // setDisplayOrientation.
        if (CameraUtil.getDisplayRotation(mActivity) != mDisplayRotation) {
            LogUtil.d(TAG, "invoke setDisplayOrientation()");
            setDisplayOrientation();
        }

        // MSG_CHECK_DISPLAY_ROTATION calls back into this method, so checks repeat about once a
        // second until 5000 ms after resume.
        if ((System.currentTimeMillis() - mOnResumeTime) < 5000) {
            // delay 1s to compare display rotation and handle it.
            // because sometimes we are unable to get correct display rotation immediately.
            LogUtil.d(TAG, "invoke send MSG_CHECK_DISPLAY_ROTATION delay 1000");
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_DISPLAY_ROTATION, 1000);
        }
    }

    private void setDisplayOrientation() {
        // Display orientation comes from the display rotation and camera id; mDisplayOrientation
        // and mCameraDisplayOrientation always hold the same value.
        mDisplayRotation = CameraUtil.getDisplayRotation(mActivity);
        mDisplayOrientation = CameraUtil.getDisplayOrientation(mDisplayRotation, mCameraId);
        mCameraDisplayOrientation = mDisplayOrientation;
        mUI.setDisplayOrientation(mCameraDisplayOrientation);

        LogUtil.d(TAG, "mOrientation = " + mOrientation);
        LogUtil.d(TAG, "mDisplayRotation = " + mDisplayRotation);
        LogUtil.d(TAG, "mDisplayOrientation = " + mDisplayOrientation);
        LogUtil.d(TAG, "mCameraDisplayOrientation = " + mCameraDisplayOrientation);

        if (mFocusManager != null) {
            mFocusManager.setDisplayOrientation(mDisplayOrientation);
        }
        // The device gets the orientation only when open; onCameraOpenAvailable calls
        // checkDisplayRotation to cover opens that arrive later.
        if (mCameraDevice != null) {
            mCameraDevice.setDisplayOrientation(mCameraDisplayOrientation);
        }
    }

    /**
     * Receives the final JPEG for a capture; the location given in capture() is null.
     */
    private final class JpegPictureCallback implements CameraPictureCallback {
        Location mLocation;
        public JpegPictureCallback(Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(final byte[] jpegData, CameraProxy camera) {
            LogUtil.v("sphinx", "[onPictureTaken] FastCapture, time cost = "
                    + (System.currentTimeMillis() - mCaptureStartTime));
            // The shutter is enabled again before the paused check, so it is enabled even when the
            // picture arrives after onPause.
            mUI.enableShutter(true);
            if (mPaused) {
                return;
            }

            if (mCameraExternalInterface != null) {
                mCameraExternalInterface.onTakePictureFinish();
            }

            // Preview restarts at once for a span of 0, otherwise after mPreviewSpan ms; onPause's
            // removeCallbacksAndMessages drops a pending delayed restart.
            if (mPreviewSpan == 0) {
                continueStartPreview(jpegData);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        continueStartPreview(jpegData);
                    }
                }, mPreviewSpan);
            }
        }

        private void continueStartPreview(byte[] jpegData) {
            // EXIF orientation is read from the JPEG and adjusted for mirroring and the current
            // device orientation before the capture animation uses it.
            int exifOrientation = ExifUtil.getOrientation(ExifUtil.getExif(jpegData));
            mOriginExifOrientation = exifOrientation;
            mAdjustExifOrientation = CameraWrapper.adjustExifOrientation(mMirror,
                    exifOrientation, mOrientation);
            if (mAdjustExifOrientation != mOriginExifOrientation) {
                exifOrientation = mAdjustExifOrientation;
            }

            // Restarting preview sets the state back to IDLE and replays any shutter click queued
            // during the snapshot.
            startPreview();

            mUI.animateCapture(jpegData, exifOrientation, mMirror);
            mFocusManager.updateFocusUI();
        }
    }

    private final class ShutterCallback
            implements CameraShutterCallback {
        private boolean mNeedsAnimation;

        public ShutterCallback(boolean needsAnimation) {
            mNeedsAnimation = needsAnimation;
        }

        @Override
        public void onShutter(CameraProxy camera) {
            LogUtil.v(TAG, "[onShutter] CameraProxy = " + camera);
            mShutterCallbackTime = System.currentTimeMillis();
            // Shutter lag is shutter time minus capture start, e.g. a capture at t and a shutter
            // callback at t + 120 ms gives 120.
            mShutterLag = mShutterCallbackTime - mCaptureStartTime;
            LogUtil.d(TAG, "mShutterLag = " + mShutterLag + "ms");
            if (mNeedsAnimation) {
                // The flash animation is posted to the UI thread because PhotoUI views are
                // touched.
                mActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                mUI.animateFlash();
                            }
                        }
                );
            }
        }
    }

    private final class PostViewPictureCallback implements CameraPictureCallback {
        @Override
        public void onPictureTaken(byte[] data, CameraProxy camera) {
            // Only records when the postview callback arrived, relative to the shutter.
            mPostViewPictureCallbackTime = System.currentTimeMillis();
            LogUtil.v(TAG, "mShutterToPostViewCallbackTime = "
                    + (mPostViewPictureCallbackTime - mShutterCallbackTime) + "ms");
        }
    }

    private final class RawPictureCallback implements CameraPictureCallback {
        @Override
        public void onPictureTaken(byte[] rawData, CameraProxy camera) {
            // Only records when the raw callback arrived, relative to the shutter.
            mRawPictureCallbackTime = System.currentTimeMillis();
            LogUtil.v(TAG, "mShutterToRawCallbackTime = "
                    + (mRawPictureCallbackTime - mShutterCallbackTime) + "ms");
        }
    }

    private final class AutoFocusCallback implements CameraAFCallback {
        @SuppressLint("LongLogTag")
        @Override
        public void onAutoFocus(boolean focused, CameraProxy camera) {
            // Results arriving after onPause are ignored, leaving the state as onPause set it.
            if (mPaused) {
                LogUtil.e(TAG, "[onAutoFocus] is mPaused, do return");
                return;
            }
            mAutoFocusTime = System.currentTimeMillis() - mFocusStartTime;
            LogUtil.v(TAG, "[onAutoFocus] focused = " + focused
                    + ", mAutoFocusTime = " + mAutoFocusTime + "ms");
            // State goes back to IDLE before the focus manager is told, so a snap it starts from
            // onAutoFocus sees an idle camera.
            setCameraState(STATE_IDLE);

            Parameters parameters = camera.getParameters();
            float[] disancesAll = new float[3];
            // getFocusDistances fills near, optimal and far distances; only the optimal one is
            // kept in the public focusDistance.
            parameters.getFocusDistances(disancesAll);
            focusDistance = disancesAll[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX];
            LogUtil.v(TAG, "[focusDistance11]  " + focusDistance);

            if (mFocusManager != null && mUI != null) {
                // Passes the focus result along with whether the shutter is still held.
                mFocusManager.onAutoFocus(focused, mUI.isShutterPressed());
            }
        }
    }

    private final class AutoFocusMoveCallback implements CameraAFMoveCallback {
        @Override
        public void onAutoFocusMoving(boolean start, CameraProxy camera) {
            LogUtil.v(TAG, "[onAutoFocusMoving] moving = " + start
                    + ", mAutoFocusTime = " + mAutoFocusTime);
            if (mFocusManager != null) {
                mFocusManager.onAutoFocusMoving(start);
            }
            // When focus movement stops, the optimal focus distance is read again from the device.
            if (!start) {
                Parameters parameters = camera.getParameters();
                float[] disances = new float[3];
                parameters.getFocusDistances(disances);
                focusDistance = disances[Camera.Parameters.FOCUS_DISTANCE_OPTIMAL_INDEX];
                LogUtil.v(TAG, "[focusDistance]  " + focusDistance);
            }
        }
    }

    private void keepScreenOnAwhile() {
        // Any pending timeout is replaced, so the screen stays on for a full SCREEN_DELAY after
        // the latest call.
        if (mHandler.hasMessages(MSG_CLEAR_SCREEN_DELAY)) {
            mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        }
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(MSG_CLEAR_SCREEN_DELAY, SCREEN_DELAY);
    }

    private void resetScreenOn() {
        // Clears keep-screen-on at once and cancels the pending timeout.
        if (mHandler.hasMessages(MSG_CLEAR_SCREEN_DELAY)) {
            mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        }
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setTextureSurfaceView() {
        // Attaches the texture only when both the UI surface and the device are ready; otherwise
        // startPreview attaches it later.
        if (mUI.isSurfaceTextureReady() && mCameraDevice != null) {
            mCameraDevice.setPreviewTexture(mUI.getSurfaceTexture());
        }
    }

    /**
     * Built by a field initializer with the no-argument Handler constructor, so it runs on the
     * looper of the thread that creates PhotoModule; camera callbacks, deferred parameter writes
     * and rotation checks all run there.
     */
    private final class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_OPEN_CAMERA_FAILED: {
                    LogUtil.d(TAG, "[handleMessage] MSG_ON_OPEN_CAMERA_FAILED");
                    // Sets the flag that makes every later onResume return without opening the
                    // camera.
                    mOpenCameraFail = true;
                    onCameraOpenFailure(mCameraId);
                    break;
                }
                case MSG_CAMERA_DISABLED: {
                    LogUtil.d(TAG, "[handleMessage] MSG_CAMERA_DISABLED");
                    // Like an open failure, this flag stops later resumes from opening the camera.
                    mCameraDisabled = true;
                    ToastUtil.toastStr("CAMERA_DISABLED", 1);
                    break;
                }
                case MSG_CLEAR_SCREEN_DELAY: {
                    LogUtil.d(TAG, "[handleMessage] MSG_CLEAR_SCREEN_DELAY");
                    // Fires SCREEN_DELAY after the last keepScreenOnAwhile and lets the screen
                    // dim.
                    mActivity.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                }
                case MSG_CHECK_ONLINE_LIST_UPDATE: {
                    // Runs the online check on a new background thread; on success it stores false
                    // under EXTRA_KEY_NEED_UPDATE_SETTING in the private EXTRA_KEY_SP preferences.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceAttrs.getInstance().checkOnlineUpdate(
                                    "http://updates.camera-sdk.example/opData/5ac1f19a5f3ee.zip",
                                    new UpdateListener() {
                                        @Override
                                        public void onSuccess(String okMsg) {
                                            LogUtil.d(TAG, "[checkBlackUrl][onSuccess] okMsg = " + okMsg);
                                            mContext.getSharedPreferences(EXTRA_KEY_SP, Context.MODE_PRIVATE).edit().putBoolean(EXTRA_KEY_NEED_UPDATE_SETTING, false).apply();
                                        }

                                        @Override
                                        public void onFailed(String errorMsg) {
                                            LogUtil.w(TAG, "[checkBlackUrl][onFailed] errorMsg = " + errorMsg);
                                        }
                                    });
                        }
                    }).start();
                    // falls through to the idle parameter update
                }
                case SET_CAMERA_PARAMETERS_WHEN_IDLE: {
                    LogUtil.d(TAG, "[handleMessage] SET_CAMERA_PARAMETERS_WHEN_IDLE");
                    // Passes 0 so no new flags are added; the flags collected in mUpdateSet are
                    // applied if the camera is now idle.
                    setCameraParametersWhenIdle(0);
                    break;
                }
                case MSG_CHECK_DISPLAY_ROTATION: {
                    LogUtil.d(TAG, "[handleMessage] MSG_CHECK_DISPLAY_ROTATION");
                    // Continues the periodic rotation check started by checkDisplayRotation.
                    checkDisplayRotation();
                    break;
                }
                case MSG_SWITCH_CAMERA_START_ANIMATION: {
                    LogUtil.d(TAG, "[handleMessage] MSG_SWITCH_CAMERA_START_ANIMATION");
                    // Only logged; no action is taken.
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Enabled in onResume and disabled in onPause; it only updates mOrientation and
     * mLastRawOrientation.
     */
    private final class CameraOrientationEventListener extends OrientationEventListener {

        public CameraOrientationEventListener(Context context) {
            super(context);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user
            // first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            mLastRawOrientation = orientation;
            // CameraUtil.roundOrientation gets the previous rounded value along with the new raw
            // reading; the rounded result drives JPEG rotation in capture().
            mOrientation = CameraUtil.roundOrientation(orientation, mOrientation);
            LogUtil.d(TAG, "[onOrientationChanged] last raw orientation = " + mLastRawOrientation
                    + ", after round orientation = " + mOrientation);
        }
    }

}
