/*
 * Connects the camera screen's switch and flash buttons to a shared CameraSettings object and
 * passes user changes on to an OnMenuListener. The constructor only finds both buttons in the
 * activity's views; initialize must run afterwards to set their icons and click handlers. Each
 * click first changes the state held in CameraSettings, then reads the new value back, refreshes
 * the icon and only then notifies the listener.
 */
package com.tencent.camerasdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.camerasdk.R;
import com.tencent.camerasdk.data.CameraSettings;
import com.tencent.camerasdk.utils.LogUtil;

public class PhotoMenu {

    private static String TAG = PhotoMenu.class.getSimpleName();

    private OnMenuListener mListener;

    private ImageView mSwitchBtn;
    private ImageView mFlashBtn;

    public PhotoMenu(Activity activity, OnMenuListener listener) {
        mSwitchBtn = (ImageView) activity.findViewById(R.id.switch_btn);
        mFlashBtn = (ImageView) activity.findViewById(R.id.flash_btn);
        mListener = listener;
    }

    public void initialize(final CameraSettings cameraSettings) {
        // If the button was not found or the device reports no flash modes, the flash button keeps
        // its layout icon and gets no handler.
        if (cameraSettings.hasSupportedFlashMode() && mFlashBtn != null) {
            mFlashBtn.setImageResource(cameraSettings.getCurrentFlashModeResId());
            mFlashBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int flashModeIndex = cameraSettings.nextFlashMode();
                    LogUtil.d(TAG, "flashModeIndex = " + flashModeIndex);
                    String flashMode = cameraSettings.getCurrentFlashMode();
                    int flashModeResId = cameraSettings.getCurrentFlashModeResId();
                    LogUtil.d(TAG, "flashMode = " + flashMode);
                    mFlashBtn.setImageResource(flashModeResId);
                    mListener.onCameraFlashChanged(flashMode);
                }
            });
        }

        if (cameraSettings.hasTwoCameraIds() && mSwitchBtn != null) {
            mSwitchBtn.setImageResource(cameraSettings.getCurrentCameraIdRes());
            mSwitchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int cameraId = cameraSettings.getCurrentCameraId();
                    // The click handler handles only ids 0 and 1: id 0 becomes 1 and any other id
                    // becomes 0. For example, 1 gives 0, and 2 would also give 0.
                    if (cameraId == 0) {
                        cameraSettings.updateCurrentCameraId(1);
                    } else {
                        cameraSettings.updateCurrentCameraId(0);
                    }
                    // cameraId still holds the id from before the switch, while the listener
                    // receives newCameraId, which is read back after the update.
                    LogUtil.d(TAG, "cameraId = " + cameraId);
                    int newCameraId = cameraSettings.getCurrentCameraId();
                    mSwitchBtn.setImageResource(cameraSettings.getCurrentCameraIdRes());
                    mListener.onCameraPickerClicked(newCameraId);
                }
            });
        }
    }

    /**
     * The method uses GONE rather than INVISIBLE, so a hidden button also gives up its layout
     * space. It does nothing if the button was not found.
     */
    public void showHideSwitchBtn(boolean visible) {
        if (mSwitchBtn != null) {
            if (visible) {
                mSwitchBtn.setVisibility(View.VISIBLE);
            } else {
                mSwitchBtn.setVisibility(View.GONE);
            }
        }
    }

    public void showHideFlashBtn(boolean visible) {
        if (mFlashBtn != null) {
            if (visible) {
                mFlashBtn.setVisibility(View.VISIBLE);
            } else {
                mFlashBtn.setVisibility(View.GONE);
            }
        }
    }

    public interface OnMenuListener {
        void onCameraPickerClicked(int cameraId);

        void onCameraFlashChanged(String flashMode);
    }
}
