/*
 * Wraps a library Camera that can switch between a photo setup and a video setup at runtime. The
 * constructor builds one CameraOptions object, installs a lifecycle listener that forwards every
 * callback to the optional caller listener and tracks whether the camera is previewing or
 * released, then calls init. takePicture and startRecord act only while previewing. A mode switch
 * made while not previewing is stored in needDelayUpdate and applied on the next
 * onCameraPreviewing. release nulls the camera, after which the null-checked methods return early;
 * the flash calls additionally skip work once onReleased has fired.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

public class ScanStreetCamera {
    /**
     * Lets switchCamera ignore requests for the mode that is already active.
     */
    private boolean currentIsPhotoMode;

    private Camera camera;
    private static final Size TARGET_PHOTO_SIZE = new Size(1920, 1440);
    private static final Size TARGET_VIDEO_SIZE = new Size(1280, 720);
    /**
     * Kept as a field so switchCamera can change this same object and send it back to the camera.
     */
    private CameraOptions cameraOption;
    private boolean isStartRecord = false;

    /**
     * These flags are written from camera callbacks and read by callers; volatile makes each write
     * visible across threads.
     */
    private volatile boolean isPreviewing = false;
    private volatile boolean needDelayUpdate = false;

    /**
     * Set by onReleased and cleared by onCameraPreviewing, so flash control is allowed again once
     * a released camera previews again.
     */
    private volatile boolean isReleased = false;

    public ScanStreetCamera(Activity activity, AutoFitTextureView aftv, boolean isPhotoMode, final CameraStatusChangedListener listener) {
        cameraOption = new CameraOptions()
                .activity(activity)
                .textureView(aftv)
                .locationProvider(new CameraLocationProvider())
                .photoSize(TARGET_PHOTO_SIZE)
                .videoSize(TARGET_VIDEO_SIZE)
                .focusMode(isPhotoMode ? 4 : 3)
                .setCameraSizeStrategy(isPhotoMode ? 4 : 1)
                .apiType(3);
        currentIsPhotoMode = isPhotoMode;
        camera = new Camera(cameraOption);
        // The listener is added before init so the earliest lifecycle callbacks reach it.
        camera.addOnCameraLifecycleListener(new CameraApi.OnCameraLifecycleListener() {
            @Override
            public void onInited() {
                // The caller listener is optional; each callback checks it for null before
                // forwarding.
                if (listener != null) {
                    listener.onInited();
                }
            }

            @Override
            public void onCameraOpen() {
                if (listener != null) {
                    listener.onCameraOpen();
                }
            }

            @Override
            public void onCameraPreviewing() {
                if (listener != null) {
                    listener.onCameraPreviewing();
                }
                isPreviewing = true;
                isReleased = false;
                // Applies a mode switch that arrived while not previewing. The null check covers a
                // release that happened before this callback arrived.
                if (needDelayUpdate) {
                    needDelayUpdate = false;
                    if (camera != null) {
                        camera.updateCameraOption(cameraOption);
                    }
                }
            }

            @Override
            public void onCameraClosed() {
                if (listener != null) {
                    listener.onCameraClosed();
                }
                // Clearing isPreviewing on close or error makes takePicture and startRecord ignore
                // requests until preview resumes.
                isPreviewing = false;
            }

            @Override
            public void onCameraError(int errorCode) {
                if (listener != null) {
                    listener.onCameraError(errorCode);
                }
                isPreviewing = false;
            }

            @Override
            public void onCameraRecovered() {
                if (listener != null) {
                    listener.onCameraRecovered();
                }
            }

            @Override
            public void onReleased() {
                if (listener != null) {
                    listener.onReleased();
                }
                isReleased = true;
            }
        });
        camera.init();
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener lis) {
        // Not null-checked, so this must be called before release.
        camera.setOnPictureTakenListener(lis);
    }

    public int getPreViewOritention() {
        if (camera == null) {
            // After release, this returns -1 instead of a direction.
            return -1;
        }
        return camera.getPreviewDirection();
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // A request made while not previewing is dropped without notice.
        if (isPreviewing) {
            camera.takePicture();
        }
    }

    public void setVideoListener(CameraApi.OnVideoRecordLifecycleListener listener) {
        camera.setOnVideoRecordLifecycleListener(listener);
    }

    public void startRecord(VideoOptions vidotops) {
        if (camera == null) {
            return;
        }

        if (isPreviewing) {
            camera.recordVideo(vidotops);
            // The flag records that recording was requested, not that the camera confirmed it
            // started.
            isStartRecord = true;
        }
    }

    /**
     * Only clears the flag and does not call the camera. It is for recordings that ended without
     * stopRecord.
     */
    public void autoStopRecord() {
        isStartRecord = false;
    }

    public void stopRecord() {
        if (camera == null) {
            return;
        }
        camera.stopRecord();
        isStartRecord = false;
    }

    public boolean isStartRecord() {
        return isStartRecord;
    }

    public void release() {
        // release itself and the listener setters use camera without a null check. The other
        // methods return early once it is null.
        camera.release();
        camera = null;
    }

    // 自定义闪光灯
    public void switchExposureMode(FlashState flashState) {
        if (camera == null) {
            return;
        }
        // Sends the FlashState's realCommand, for example 3 for ON.
        camera.setExposureMode(flashState.realCommand);
    }

    public boolean isSupportFlashLight(Context context) {
        // Checks the device's flash feature on every call and shows a toast each time it is
        // missing, so every open or close on such a device shows one.
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            // 手机不支持闪光灯
            ToastUtil.toastStr("不支持闪光灯");
            return false;
        }
        return true;
    }

    public void openFlashLight(Context context) {
        try {
            if (isSupportFlashLight(context) && camera != null) {
                // Skips the flash call after onReleased, even though the camera object still
                // exists.
                if (!isReleased) {
                    camera.openFlashManual();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Flash failures are caught and reported instead of being thrown to the caller.
            FeedBack.INSTANCE.report(e, Module.STREET, "openFlashLight");
        }
    }

    public void closeFlashLight(Context context) {
        try {
            if (isSupportFlashLight(context) && camera != null) {
                if (!isReleased) {
                    camera.closeFlashManual();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report(e, Module.STREET, "closeFlashLight");
        }
    }

    public void switchCamera(boolean isPhotoMode) {
        if (currentIsPhotoMode == isPhotoMode) {
            // A request for the current mode does nothing, so no option update is sent.
            return;
        }
        if (camera == null) {
            // After release the mode is left unchanged, so a later call with the same argument is
            // tried again.
            ToastUtil.toastStr("相机已销毁，无法切换配置，请重新进入");
            return;
        }
        currentIsPhotoMode = isPhotoMode;
        cameraOption.focusMode(currentIsPhotoMode ? 4 : 3).setCameraSizeStrategy(currentIsPhotoMode ? 4 : 1);
        // While previewing, the new options apply at once. Otherwise onCameraPreviewing applies
        // them when preview next starts.
        if (isPreviewing) {
            camera.updateCameraOption(cameraOption);
            needDelayUpdate = false;
        } else {
            needDelayUpdate = true;
        }
    }

    /**
     * One method per camera lifecycle callback, forwarded one to one by the constructor's
     * listener.
     */
    public interface CameraStatusChangedListener {

        void onInited();

        void onCameraOpen();

        void onCameraPreviewing();

        void onCameraClosed();

        void onCameraError(int errorCode);

        void onCameraRecovered();

        void onReleased();
    }
}
