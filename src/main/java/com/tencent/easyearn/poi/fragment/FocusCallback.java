/*
 * Receives the camera's autofocus result and ignores it, so a tap only refocuses and whether focus
 * succeeded changes nothing.
 */
package com.tencent.easyearn.poi.fragment;

import android.hardware.Camera;

/**
 * Focus started by tapping the camera preview: it only focuses, no picture is taken.
 */
class FocusCallback implements Camera.AutoFocusCallback {

    private final POICameraFragment fragment;

    FocusCallback(POICameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
