/*
 * Runs a camera screen's focus sequence and keeps the focus indicator in step. Shutter presses,
 * taps and the camera's autofocus callbacks move a state machine (idle, focusing, focusing with a
 * picture waiting, success, fail), and each move calls Listener for camera work and FocusUI for
 * display. A tap becomes focus and metering areas in driver coordinates through the inverse of a
 * driver-to-preview matrix, and a message on the given looper clears them after a delay.
 * Parameters plus a preview size or rect must be supplied before most methods act.
 */
package com.tencent.camerasdk;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.camerasdk.data.CameraSettings;
import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.camerasdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对焦流程：半按快门/点击对焦/拍照时决定何时对焦、何时拍照，并让界面显示对焦状态。
 * <p>
 * 状态：空闲 → 对焦中 →（成功/失败）。对焦中按下快门进入“对焦完成后拍照”，对焦回调时立即拍照。
 * 点击对焦会设置对焦与测光区域，{@link #RESET_TOUCH_FOCUS_DELAY} 毫秒后恢复为自动对焦。
 * 区域坐标用相机驱动的坐标系（[-1000, 1000]），由预览上的点换算而来。
 */
public class FocusOverlayManager {

    private static final String TAG = FocusOverlayManager.class.getSimpleName();

    /** 相机一侧的操作 */
    public interface Listener {
        void autoFocus();

        void cancelAutoFocus();

        boolean capture();

        void startFaceDetection();

        void stopFaceDetection();

        void setFocusParameters();
    }

    /** 界面一侧的显示 */
    public interface FocusUI {
        boolean hasFaces();

        void clearFocus();

        void setFocusPosition(int x, int y);

        void onFocusStarted();

        void onFocusSucceeded(boolean timeout);

        void onFocusFailed(boolean timeout);

        void pauseFaceDetection();

        void resumeFaceDetection();
    }

    /**
     * SUCCESS and FAIL persist until a capture, a cancel or a preview stop returns the state to
     * IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAIL = 4;

    /**
     * Handler message id for clearing a tap focus; RESET_TOUCH_FOCUS_DELAY is its delay in
     * milliseconds.
     */
    private static final int RESET_TOUCH_FOCUS = 0;
    private static final int RESET_TOUCH_FOCUS_DELAY = 3000;

    /** 对焦区域边长占预览短边的比例 */
    private static final float FOCUS_AREA_SCALE = 1f / 3;
    /** 测光区域比对焦区域大一些 */
    private static final float METERING_AREA_SCALE = 1.5f;
    private static final int AREA_WEIGHT = 1;

    private final Listener mListener;
    private final FocusUI mUI;
    private final Handler mHandler;
    private final CameraSettings mSettings;

    private int mState = STATE_IDLE;
    /**
     * Set only by setMatrix, once parameters and a preview size are both known; most entry points
     * do nothing while it is false.
     */
    private boolean mInitialized;
    private boolean mMirror;
    private int mDisplayOrientation;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private Rect mPreviewRect;
    /** 预览（view）坐标 → 驱动坐标 */
    private final Matrix mMatrix = new Matrix();

    private Parameters mParameters;
    private boolean mFocusAreaSupported;
    private boolean mMeteringAreaSupported;
    /**
     * True if either the auto-exposure lock or the auto-white-balance lock is supported; the lock
     * is only toggled when this is true.
     */
    private boolean mLockAeAwbNeeded;
    /**
     * Read by the camera side through getAeAwbLock; lockAeAwbIfNeeded and unlockAeAwbIfNeeded flip
     * it and then call setFocusParameters.
     */
    private boolean mAeAwbLock;
    /**
     * Non-null only while a tap focus is set; it switches getFocusMode to auto and keeps an idle
     * screen showing a focus frame.
     */
    private List<Area> mFocusArea;
    private List<Area> mMeteringArea;
    /**
     * When non-null, getFocusMode returns it ahead of every other choice.
     */
    private String mOverrideFocusMode;
    private String mFocusMode;

    public FocusOverlayManager(CameraSettings settings, Parameters parameters, Listener listener,
                               boolean mirror, Looper looper, FocusUI ui) {
        mSettings = settings;
        mListener = listener;
        mUI = ui;
        mMirror = mirror;
        // Resets run on the given looper's thread.
        mHandler = new MainHandler(looper);
        // Parameters alone do not initialize; a preview size or rect must follow.
        setParameters(parameters);
    }

    public void setParameters(Parameters parameters) {
        // A null argument leaves the previous parameters and support flags in place.
        if (parameters == null) {
            return;
        }
        mParameters = parameters;
        mFocusAreaSupported = CameraUtil.isFocusAreaSupported(parameters);
        mMeteringAreaSupported = CameraUtil.isMeteringAreaSupported(parameters);
        mLockAeAwbNeeded = CameraUtil.isAutoExposureLockSupported(parameters)
                || CameraUtil.isAutoWhiteBalanceLockSupported(parameters);
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        // The matrix is rebuilt only when the size really changes.
        if (mPreviewWidth != previewWidth || mPreviewHeight != previewHeight) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            setMatrix();
        }
    }

    public void setPreviewRect(Rect previewRect) {
        if (previewRect == null || previewRect.equals(mPreviewRect)) {
            return;
        }
        // Copied, so later changes to the caller's Rect do not move tap areas.
        mPreviewRect = new Rect(previewRect);
        setMatrix();
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        setMatrix();
    }

    public void setDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
        setMatrix();
    }

    /**
     * Builds the driver-to-preview transform and stores its inverse. Example: a 1080x1920 preview,
     * orientation 0, no mirror, scales by 0.54 and 0.96 and then shifts by (540, 960), so driver
     * (-1000,-1000) lands at (0,0); with orientation 90, driver (1000,0) rotates to (0,1000) and
     * lands at (540,1920), the bottom centre.
     */
    private void setMatrix() {
        RectF preview;
        // A non-empty preview rect wins over the plain size, but the tap area's size still comes
        // from mPreviewWidth and mPreviewHeight.
        if (mPreviewRect != null && mPreviewRect.width() > 0 && mPreviewRect.height() > 0) {
            preview = new RectF(mPreviewRect);
        } else if (mPreviewWidth > 0 && mPreviewHeight > 0) {
            preview = new RectF(0, 0, mPreviewWidth, mPreviewHeight);
        } else {
            // With neither one known, the matrix and mInitialized stay as they were.
            return;
        }
        // 驱动坐标 [-1000,1000] → 预览坐标：镜像、旋转、缩放、平移
        Matrix toView = new Matrix();
        // Mirroring is applied first, in driver space, before rotation.
        toView.setScale(mMirror ? -1 : 1, 1);
        toView.postRotate(mDisplayOrientation);
        toView.postScale(preview.width() / 2000f, preview.height() / 2000f);
        toView.postTranslate(preview.centerX(), preview.centerY());
        toView.invert(mMatrix);
        mInitialized = mParameters != null;
    }

    // ---- 快门与拍照 ----

    public void onShutterDown() {
        if (!mInitialized) {
            return;
        }
        // Starts a focus only in modes that need an explicit call; a finished SUCCESS or FAIL is
        // kept, not refocused.
        if (needAutoFocusCall() && mState != STATE_SUCCESS && mState != STATE_FAIL) {
            autoFocus();
        }
    }

    public void onShutterUp() {
        if (!mInitialized) {
            return;
        }
        // 松开快门且没有拍照时取消对焦，恢复自动
        if (needAutoFocusCall() && (mState == STATE_FOCUSING || mState == STATE_SUCCESS
                || mState == STATE_FAIL)) {
            // In continuous modes the release does nothing; otherwise a running or finished focus
            // is cancelled and tap areas are cleared.
            cancelAutoFocus();
        }
    }

    public void doSnap() {
        if (!mInitialized) {
            return;
        }
        // Captures at once in continuous or fixed modes, or when the focus result is already in.
        if (!needAutoFocusCall() || mState == STATE_SUCCESS || mState == STATE_FAIL) {
            capture();
        } else if (mState == STATE_FOCUSING) {
            // 对焦完成时再拍
            mState = STATE_FOCUSING_SNAP_ON_FINISH;
        } else if (mState == STATE_IDLE) {
            // Idle in an auto mode means no focus was started, so the picture is taken without
            // one.
            capture();
        }
    }

    /**
     * shutterButtonPressed matters only in the plain focusing state, where it triggers the
     * exposure and white-balance lock.
     */
    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        if (mState == STATE_FOCUSING_SNAP_ON_FINISH) {
            mState = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            // The waiting picture is taken whether focus succeeded or failed.
            capture();
        } else if (mState == STATE_FOCUSING) {
            mState = focused ? STATE_SUCCESS : STATE_FAIL;
            updateFocusUI();
            // A tap focus keeps its result on screen for RESET_TOUCH_FOCUS_DELAY ms before the
            // handler cancels it.
            if (mFocusArea != null) {
                mHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, RESET_TOUCH_FOCUS_DELAY);
            }
            if (shutterButtonPressed) {
                // 半按快门对焦成功后锁定曝光与白平衡，拍出来与预览一致
                lockAeAwbIfNeeded();
            }
        }
        // 空闲状态下的回调来自已取消的对焦，忽略
    }

    public void onAutoFocusMoving(boolean moving) {
        // Reports of continuous-focus motion are shown only while idle, since a running or
        // finished focus owns the indicator.
        if (!mInitialized || mState != STATE_IDLE) {
            return;
        }
        // 连续对焦：有人脸或点击区域时不打扰它们的显示
        if (mUI.hasFaces() || mFocusArea != null) {
            return;
        }
        if (moving) {
            mUI.onFocusStarted();
        } else {
            mUI.onFocusSucceeded(true);
        }
    }

    public void onSingleTapUp(int x, int y) {
        // Taps are ignored while a capture waits for focus.
        if (!mInitialized || mState == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }
        // An earlier tap focus is cancelled first, which clears its areas and returns the state to
        // IDLE.
        if (mFocusArea != null && (mState == STATE_FOCUSING || mState == STATE_SUCCESS
                || mState == STATE_FAIL)) {
            cancelAutoFocus();
        }
        // Example: a 1080x1920 preview gives a side of 360 and a metering side of 540; an unset
        // preview size gives 0 and the tap is dropped.
        int side = (int) (Math.min(mPreviewWidth, mPreviewHeight) * FOCUS_AREA_SCALE);
        if (side <= 0) {
            return;
        }
        if (mFocusAreaSupported) {
            mFocusArea = new ArrayList<>(1);
            mFocusArea.add(new Area(calculateTapArea(x, y, side), AREA_WEIGHT));
        }
        if (mMeteringAreaSupported) {
            mMeteringArea = new ArrayList<>(1);
            mMeteringArea.add(new Area(calculateTapArea(x, y, (int) (side * METERING_AREA_SCALE)), AREA_WEIGHT));
        }
        // Face detection stops while a tap area is set; resetTouchFocus starts it again.
        mUI.setFocusPosition(x, y);
        mUI.pauseFaceDetection();
        mListener.stopFaceDetection();
        // Called after the areas are built, so getFocusAreas, getMeteringAreas and getFocusMode
        // already reflect the tap.
        mListener.setFocusParameters();
        if (mFocusAreaSupported) {
            autoFocus();
        } else {
            // 只能测光：显示一下对焦框，稍后复原
            updateFocusUI();
            // Any pending reset is replaced, so the frame always stays for the full delay after
            // the latest tap.
            mHandler.removeMessages(RESET_TOUCH_FOCUS);
            mHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, RESET_TOUCH_FOCUS_DELAY);
        }
    }

    /**
     * Only the state is reset; tap areas survive a preview restart.
     */
    public void onPreviewStarted() {
        mState = STATE_IDLE;
    }

    public void onPreviewStopped() {
        // Unlike a restart, a stop also clears tap areas and the indicator.
        mState = STATE_IDLE;
        resetTouchFocus();
        updateFocusUI();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    public boolean isFocusCompleted() {
        return mState == STATE_SUCCESS || mState == STATE_FAIL;
    }

    public boolean isFocusingSnapOnFinish() {
        return mState == STATE_FOCUSING_SNAP_ON_FINISH;
    }

    public void removeMessages() {
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    public void overrideFocusMode(String focusMode) {
        mOverrideFocusMode = focusMode;
    }

    public void setAeAwbLock(boolean lock) {
        mAeAwbLock = lock;
    }

    public boolean getAeAwbLock() {
        return mAeAwbLock;
    }

    public List<Area> getFocusAreas() {
        return mFocusArea;
    }

    public List<Area> getMeteringAreas() {
        return mMeteringArea;
    }

    /**
     * 应该使用的对焦模式：有覆盖值用覆盖值；点击对焦时用 auto；否则优先连续对焦，其次 auto。
     */
    public String getFocusMode() {
        // Example: with continuous-picture supported and no tap, returns continuous-picture; after
        // a tap with focus areas supported, returns auto until the areas are cleared.
        if (mOverrideFocusMode != null) {
            return mOverrideFocusMode;
        }
        if (mParameters == null) {
            return Parameters.FOCUS_MODE_AUTO;
        }
        List<String> supported = mParameters.getSupportedFocusModes();
        if (mFocusAreaSupported && mFocusArea != null) {
            mFocusMode = Parameters.FOCUS_MODE_AUTO;
        } else if (CameraUtil.isSupported(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, supported)) {
            mFocusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (CameraUtil.isSupported(Parameters.FOCUS_MODE_AUTO, supported)) {
            mFocusMode = Parameters.FOCUS_MODE_AUTO;
        } else {
            // Neither preferred mode is supported, so the camera's current mode is kept.
            mFocusMode = mParameters.getFocusMode();
        }
        return mFocusMode;
    }

    /**
     * 按当前状态刷新对焦框的显示。
     */
    public void updateFocusUI() {
        if (!mInitialized) {
            return;
        }
        switch (mState) {
            case STATE_IDLE:
                // Idle with a tap area left, as after a capture or a preview restart, keeps the
                // frame shown.
                if (mFocusArea == null) {
                    mUI.clearFocus();
                } else {
                    mUI.onFocusStarted();
                }
                break;
            case STATE_FOCUSING:
            case STATE_FOCUSING_SNAP_ON_FINISH:
                mUI.onFocusStarted();
                break;
            case STATE_SUCCESS:
                mUI.onFocusSucceeded(false);
                break;
            case STATE_FAIL:
                mUI.onFocusFailed(false);
                break;
            default:
                break;
        }
    }

    /**
     * 清除点击对焦的区域，恢复自动对焦。
     */
    public void resetTouchFocus() {
        if (!mInitialized) {
            return;
        }
        mUI.clearFocus();
        // Remembers whether a tap had stopped face detection, so detection is restarted only then.
        boolean hadArea = mFocusArea != null || mMeteringArea != null;
        mFocusArea = null;
        mMeteringArea = null;
        if (hadArea) {
            mUI.resumeFaceDetection();
            mListener.startFaceDetection();
        }
    }

    // ---- 内部 ----

    private boolean needAutoFocusCall() {
        // Also refreshes mFocusMode as a side effect of getFocusMode. Returns true for modes such
        // as auto, and false for infinity, fixed, EDOF and both continuous modes.
        String focusMode = getFocusMode();
        return !(Parameters.FOCUS_MODE_INFINITY.equals(focusMode)
                || Parameters.FOCUS_MODE_FIXED.equals(focusMode)
                || Parameters.FOCUS_MODE_EDOF.equals(focusMode)
                || Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)
                || Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(focusMode));
    }

    private void lockAeAwbIfNeeded() {
        // Locks once per focus; a second call while locked does nothing.
        if (mLockAeAwbNeeded && !mAeAwbLock) {
            mAeAwbLock = true;
            mListener.setFocusParameters();
        }
    }

    private void unlockAeAwbIfNeeded() {
        if (mLockAeAwbNeeded && mAeAwbLock) {
            mAeAwbLock = false;
            mListener.setFocusParameters();
        }
    }

    private void autoFocus() {
        LogUtil.v(TAG, "Start autofocus.");
        mListener.autoFocus();
        mState = STATE_FOCUSING;
        mUI.pauseFaceDetection();
        updateFocusUI();
        // The pending reset is dropped, so it cannot cancel this new focus.
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    private void cancelAutoFocus() {
        LogUtil.v(TAG, "Cancel autofocus.");
        // Areas are cleared before the unlock, so its setFocusParameters call sees no tap areas;
        // updateFocusUI then clears the frame because the state is IDLE and no area is left.
        resetTouchFocus();
        mListener.cancelAutoFocus();
        unlockAeAwbIfNeeded();
        mUI.resumeFaceDetection();
        mState = STATE_IDLE;
        updateFocusUI();
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    private void capture() {
        // The state resets only when the listener reports that a picture was taken; otherwise it
        // stays as it was.
        if (mListener.capture()) {
            mState = STATE_IDLE;
            mHandler.removeMessages(RESET_TOUCH_FOCUS);
        }
    }

    /**
     * 以 (x, y) 为中心、边长 side 的方块（预览坐标），换算成驱动坐标并限制在 [-1000, 1000] 内。
     */
    private Rect calculateTapArea(int x, int y, int side) {
        // Example: a 1080x1920 preview, orientation 0, tap (100,100), side 360: left and top clamp
        // from -80 to 0, and the box (0,0,360,360) maps to about (-1000,-1000,-333,-625).
        int left = clamp(x - side / 2, 0, Math.max(0, mPreviewWidth - side));
        int top = clamp(y - side / 2, 0, Math.max(0, mPreviewHeight - side));
        RectF rectF = new RectF(left, top, left + side, top + side);
        mMatrix.mapRect(rectF);
        Rect rect = CameraUtil.rectFToRect(rectF);
        rect.left = clamp(rect.left, -1000, 1000);
        rect.top = clamp(rect.top, -1000, 1000);
        rect.right = clamp(rect.right, -1000, 1000);
        rect.bottom = clamp(rect.bottom, -1000, 1000);
        // A box squeezed to zero by the clamping falls back to a small centred area.
        if (rect.width() == 0 || rect.height() == 0) {
            rect.set(-100, -100, 100, 100);
        }
        return rect;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The delayed reset cancels the tap focus and clears the areas.
            if (msg.what == RESET_TOUCH_FOCUS) {
                cancelAutoFocus();
                mUI.resumeFaceDetection();
            }
        }
    }
}
