/*
 * Adapts a LocationBasedPreviewStrategy to the module lifecycle. initial prepares it, destroy
 * releases it, and openCamera and closeCamera start and stop photo taking. Camera errors come back
 * through handleError and go to the error handler given to the constructor.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import android.app.Activity;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.confirm.collect.process.LocationBasedPreviewStrategy;
import com.tencent.easyearn.confirm.collect.process.interf.ICameraModule;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.framework.module.camera.ICameraStrategy;

public class CameraModule extends ICameraModule implements ICameraErrorHandle{
    private ICameraBase.CameraContext cameraContext;
    private ICameraStrategy strategy;

    public CameraModule(Activity activity, ICameraView view,
                        String pkgName, String groupId, IObservableTracksDataSource dataSource,
                        IProcessModule.ErrorHandler errorHandler){
        super(errorHandler);
        // This module is passed as the camera's error handler, so camera failures arrive in
        // handleError.
        cameraContext = new ICameraBase.CameraContext(activity, view, this);
        strategy = new LocationBasedPreviewStrategy(pkgName, groupId, cameraContext, dataSource);
    }

    public void start() {
        strategy.prepare();
    }

    @Override
    public void handleError(int errorCode) {
        // Codes other than the storage and camera exceptions are forwarded with an empty message.
        String msg = "";

        if (errorCode == IProcessModule.ERROR_STORAGE_EXCEPTION) {
            msg = "存储空间异常，请尝试重新进入采集页";
        } else if (errorCode == IProcessModule.ERROR_CAMERA_EXCEPTION) {
            msg = "拍照异常，请尝试重新进入采集页";
        }
        notifyError(errorCode, msg);
    }

    public void stop() {
        strategy.release();
    }

    @Override
    public void initial() {
        start();
    }

    @Override
    public boolean finish() {
        return checkReady();
    }

    @Override
    public void destroy() {
        stop();
    }

    public boolean checkReady() {
        // Always returns true; its only work is stopping photo taking, so finish leaves the camera
        // closed.
        closeCamera();
        return true;
    }

    @Override
    public void openCamera() {
        strategy.startTakePhoto();
    }

    @Override
    public void closeCamera() {
        strategy.stopTakePhoto();
    }
}
