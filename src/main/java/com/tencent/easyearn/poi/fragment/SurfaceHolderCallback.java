/*
 * Ties the camera's lifetime to the preview surface by passing the three surface events to the
 * camera page in the order the platform sends them: created, changed with the new size, then
 * destroyed.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.SurfaceHolder;

/**
 * The camera page's preview surface: the camera opens when the surface is there, is set up for
 * the surface's size when it changes, and is released when the surface goes.
 */
class SurfaceHolderCallback implements SurfaceHolder.Callback {

    private final POICameraFragment fragment;

    SurfaceHolderCallback(POICameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        fragment.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Can run more than once, whenever the surface size or format changes.
        fragment.configureCamera(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        fragment.releaseCamera();
    }
}
