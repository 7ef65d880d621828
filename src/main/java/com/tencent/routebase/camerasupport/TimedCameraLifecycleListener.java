package com.tencent.routebase.camerasupport;

import com.tencent.jasmine.camera.api.CameraApi;

class TimedCameraLifecycleListener implements CameraApi.OnCameraLifecycleListener {

    TimedCamera owner;

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // A start held while the camera was unready is replayed here.
        owner.cameraReady = true;
        if (owner.pendingStart) {
            owner.start();
            owner.pendingStart = false;
        }
    }

    @Override
    public void c() {
        //首次预览时执行一次
        if (owner.initialPreview) {
            // Cleared before camera.h(), so it runs once even if c() fires again.
            owner.initialPreview = false;
            owner.camera.h();
        }
    }

    @Override
    public void d() {
        owner.cameraReady = false;
    }

    @Override
    public void e() {
        owner.cameraReady = true;
        if (owner.running) {
            // stop() clears running, so start() schedules afresh rather than returning early.
            owner.stop();
            owner.start();
        }
    }

    @Override
    public void f() {

    }

    @Override
    public void a(int i) {
        owner.cameraReady = false;
    }

}
