/*
 * Wraps a camera library instance for taking still photos at 1920x1080. init builds the options,
 * creates the Camera, registers a lifecycle listener and then starts the camera. The listener
 * records whether a preview is running in mIsCameraOpen, which takePicture checks, and it tells
 * the OnCameraListener when previewing begins. release, takePicture and setExposureMode do nothing
 * until init has run.
 */
package com.tencent.easyearn.bus.camera;

import android.app.Activity;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

public class BusCamera {

    /**
     * Called from onCameraPreviewing, so it signals that a preview is live rather than the
     * library's own open event.
     */
    public interface OnCameraListener {

        void onCameraOpen();
    }

    private static final String TAG = BusCamera.class.getSimpleName();

    /**
     * Passed to the options as the requested photo size.
     */
    public static final Size BUS_CAMERA_SIZE = new Size(1920, 1080);

    /**
     * Flag values accepted by setExposureMode; each one is turned into an exposure mode code of
     * the camera library.
     */
    public static final int FLASH_OFF = 0;

    public static final int FLASH_ON = 1;

    public static final int FLASH_AUTO = 2;

    private Camera mCamera;

    private OnCameraListener mOnCameraListener;

    /**
     * Becomes true when the preview starts and false when the camera closes; takePicture only
     * forwards a request while it is true.
     */
    private boolean mIsCameraOpen = false;

    public void init(Activity activity, AutoFitTextureView textureView) {
        CameraOptions options = new CameraOptions()
                .focusMode(4)
                .activity(activity)
                .textureView(textureView)
                .locationProvider(new CameraLocationProvider())
                .photoSize(BUS_CAMERA_SIZE)
                .setCameraSizeStrategy(isSpecialPhone() ? 3 : 2)
                .apiType(1);

        mCamera = new Camera(options);

        // Registered before mCamera.init() so that it receives the events raised once
        // initialization starts.
        mCamera.addOnCameraLifecycleListener(new CameraApi.OnCameraLifecycleListener() {
            @Override
            public void onInited() {

            }

            @Override
            public void onCameraOpen() {

            }

            @Override
            public void onCameraPreviewing() {
                // The flag is set before the listener is notified, so a listener that calls
                // takePicture from onCameraOpen is accepted.
                mIsCameraOpen = true;
                // The listener is optional, and one set after the preview has started does not
                // receive this event for that preview.
                if (mOnCameraListener != null) {
                    mOnCameraListener.onCameraOpen();
                }
            }

            @Override
            public void onCameraError(int errorCode) {

            }

            @Override
            public void onCameraClosed() {
                mIsCameraOpen = false;
            }

            @Override
            public void onCameraRecovered() {

            }

            @Override
            public void onReleased() {

            }
        });

        mCamera.init();
    }

    public void release() {
        if (mCamera == null) {
            return;
        }
        mCamera.release();
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }

        // A request made before the preview starts or after the camera closes is dropped without
        // any callback.
        if (mIsCameraOpen) {
            mCamera.takePicture();
        }
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener listener) {
        mCamera.setOnPictureTakenListener(listener);
    }

    public void setExposureMode(int exposureMode) {

        if (mCamera == null) {
            return;
        }

        // A value other than the three flash constants leaves the exposure mode unchanged.
        if (exposureMode == FLASH_ON) {
            mCamera.setExposureMode(3);
        } else if (exposureMode == FLASH_OFF) {
            mCamera.setExposureMode(0);
        } else if (exposureMode == FLASH_AUTO) {
            mCamera.setExposureMode(2);
        }
    }

    public void setOnCameraListener(OnCameraListener listener) {
        mOnCameraListener = listener;
    }

    // Phones listed in the config use a different camera size strategy
    private boolean isSpecialPhone() {
        // Lowercases the device model and returns true if any configured entry is a substring of
        // it. For example, the model "ABC-X10" becomes "abc-x10" and matches the entry "x10". An
        // empty list gives false.
        for (String phoneType : CommonConfigManager.getInstance()
                .getSpecialCameraPhoneList()) {
            if (DeviceUtils.getPhoneModel().toLowerCase().contains(phoneType)) {
                return true;
            }
        }
        return false;
    }
}
