/*
 * Adapts a camera strategy to the process-module lifecycle: initial prepares it, destroy releases
 * it, enableCamera and disableCamera start and stop capture, and finish stops capture and reports
 * success. The module passes itself into the camera context as the error handler, so strategy
 * errors come back through handleError and are forwarded with a user-facing message through
 * notifyError.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.app.Activity;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.LocationBasedPreviewStrategy;
import com.tencent.easyearn.newlyroute.collect.process.interf.ICameraModule;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.framework.module.camera.ICameraStrategy;

/**
 * 相机模块
 */
public class CameraModule extends ICameraModule implements ICameraErrorHandle {

    private ICameraBase.CameraContext mCameraContext;
    private ICameraStrategy mCameraStrategy;

    public CameraModule(Activity activity, ICameraView uiView, String dir, long orderId, String groupId,
                        IObservableTracksDataSource dataSource,
                        IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
        // The context is built first because the strategy takes it in its constructor, and it
        // carries this module as the error handler.
        mCameraContext = new ICameraBase.CameraContext(activity, uiView, this);
        mCameraStrategy = new LocationBasedPreviewStrategy(dir, orderId, groupId, mCameraContext, dataSource);
    }

    /**
     * 拍照类初始化
     */
    @Override
    public void initial() {
        mCameraStrategy.prepare();
    }

    /**
     * 拍照类销毁
     */
    @Override
    public void destroy() {
        mCameraStrategy.release();
    }

    /**
     * 拍照类结束
     */
    @Override
    public boolean finish() {
        // Capture is stopped but the strategy is not released; destroy does that.
        disableCamera();
        return true;
    }

    @Override
    public void enableCamera() {
        mCameraStrategy.startTakePhoto();
    }

    @Override
    public void disableCamera() {
        mCameraStrategy.stopTakePhoto();
    }

    @Override
    public void handleError(int error) {
        // Codes other than the two known ones are still forwarded, with an empty message.
        String errMsg = "";
        if (error == IProcessModule.ERROR_STORAGE_EXCEPTION) {
            errMsg = "存储空间异常，请尝试重新进入采集页";
        } else if (error == IProcessModule.ERROR_CAMERA_EXCEPTION) {
            errMsg = "拍照异常，请尝试重新进入采集页";
        }
        notifyError(error, errMsg);
    }
}
