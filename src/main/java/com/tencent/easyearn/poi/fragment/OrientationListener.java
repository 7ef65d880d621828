/*
 * Starts listening to the orientation sensor when it is built, provided the device can report
 * orientation, and remembers the last known angle for the camera page to read through
 * getOrientation.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * The camera page's device orientation: keeps the last rotation reported (0-359; not updated while
 * the phone lies flat). takePhoto reads it to set the picture's rotation.
 */
class OrientationListener extends OrientationEventListener {

    private final POICameraFragment fragment;

    /**
     * Starts at 0, so a device that cannot detect orientation always reports 0.
     */
    private int orientation = 0;

    OrientationListener(POICameraFragment fragment, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.fragment = fragment;
        if (canDetectOrientation()) {
            enable();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            this.orientation = orientation;
        }
    }

    /** The last rotation of the device, in degrees */
    int getOrientation() {
        return orientation;
    }
}
