// Stand-in for the Tencent ttpic camera SDK's DeviceAttrs: camera quirks of the device model. Written
// from its callers: the flags beBlurredPreviewAfterTakePic and frontCamFlipH, the fast-capture parameter
// update and the online list check. No device list is known here, so the flags are off, parameters are
// left as they are, and the online check reports failure (its URL is the vendor's).
package com.tencent.ttpic.device;

import android.hardware.Camera;

public class DeviceAttrs {
    private static final DeviceAttrs INSTANCE = new DeviceAttrs();

    public boolean beBlurredPreviewAfterTakePic = false;
    public boolean frontCamFlipH = false;

    public static DeviceAttrs getInstance() {
        return INSTANCE;
    }

    public void updateCameraParametersFastCapture(Camera.Parameters parameters, boolean isFrontCamera) {
    }

    public void checkOnlineUpdate(String url, UpdateListener listener) {
        if (listener != null) {
            listener.onFailed("no online device list in this build");
        }
    }
}
