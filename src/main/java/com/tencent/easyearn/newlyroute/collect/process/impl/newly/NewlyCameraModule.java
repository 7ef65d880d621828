/*
 * Camera module for newly collected routes that forwards its lifecycle to a NewlyCameraStrategy
 * and turns camera error codes into messages for the user. The constructor builds a CameraContext
 * from the activity, the view and this module. It then builds the strategy from the task id, order
 * id, sn, that context and the track data source. initial prepares the strategy, enableCamera and
 * disableCamera start and stop photo taking, and destroy releases the strategy.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.newly;

import android.app.Activity;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.camera.NewlyCameraStrategy;
import com.tencent.easyearn.newlyroute.collect.process.interf.ICameraModule;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.framework.module.camera.ICameraStrategy;

public class NewlyCameraModule extends ICameraModule implements ICameraErrorHandle {

    private ICameraStrategy mCameraStrategy;

    private ICameraBase.CameraContext mCameraContext;//引用上下文

    public NewlyCameraModule(Activity activity, ICameraView view, String taskId, long orderId, String sn, IObservableTracksDataSource dataSource, IProcessModule.ErrorHandler handler) {
        super(handler);
        mCameraContext = new ICameraBase.CameraContext(activity, view, this);
        mCameraStrategy = new NewlyCameraStrategy(taskId, orderId,sn,mCameraContext, dataSource);
    }


    @Override
    public void initial() {
        mCameraStrategy.prepare();
    }

    @Override
    public void destroy() {
        mCameraStrategy.release();
    }

    @Override
    public boolean finish() {
        // finish only stops photo taking and always reports true; the strategy is released only by
        // destroy.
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
    public void handleError(int errorCode) {
        String errorMsg;
        switch (errorCode) {
            case IProcessModule.ERROR_STORAGE_EXCEPTION:
                errorMsg = "存储空间异常，请尝试重新进入采集页";
                break;
            case IProcessModule.ERROR_CAMERA_EXCEPTION:
                errorMsg = "拍照异常，请尝试重新进入采集页";
                break;
            // Codes other than the storage and camera errors are still forwarded to notifyError,
            // with an empty message.
            default:
                errorMsg = "";
                break;
        }
        notifyError(errorCode, errorMsg);
    }
}
