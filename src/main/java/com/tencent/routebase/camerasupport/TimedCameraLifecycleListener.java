/*
 * Keeps the owning TimedCamera's cameraReady flag in line with camera lifecycle events. It starts
 * a deferred loop once the camera opens, restarts a running loop after recovery, and hides the
 * texture view on the first preview when initialPreview is set.
 */
package com.tencent.routebase.camerasupport;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCameraLifecycleListener implements CameraApi.OnCameraLifecycleListener {

    TimedCamera owner;

    @Override
    public void onInited() {

    }

    @Override
    public void onCameraOpen() {
        owner.cameraReady = true;
        if (owner.pendingStart) {
            // start sees running false and cameraReady true here, so it begins the loop instead of
            // deferring again.
            owner.start();
            owner.pendingStart = false;
        }
    }

    @Override
    public void onCameraPreviewing() {
        //首次预览时执行一次
        if (owner.initialPreview) {
            // Cleared before camera.hideTextureView(), so it runs once even if onCameraPreviewing() fires again.
            owner.initialPreview = false;
            owner.camera.hideTextureView();
        }
    }

    @Override
    public void onCameraClosed() {
        owner.cameraReady = false;
    }

    @Override
    public void onCameraRecovered() {
        owner.cameraReady = true;
        if (owner.running) {
            owner.stop();
            owner.start();
        }
    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onCameraError(int i) {
        owner.cameraReady = false;
    }

}
