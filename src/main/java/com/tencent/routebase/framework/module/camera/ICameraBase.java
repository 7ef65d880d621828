/*
 * Contract between strategies and the camera wrapper. Requests return a status code at once, their
 * outcomes arrive later through Callback, and CameraContext carries what initial needs.
 */
package com.tencent.routebase.framework.module.camera;

import android.app.Activity;

import com.tencent.routebase.framework.ICameraView;

/**
 *  ICameraBase : 相机接口，封装了相机交互操作接口
 *
 */
public interface ICameraBase {

    //0 请求失败
    int RET_REQUEST_FAIL = 0;
    //1 请求成功
    int RET_REQUEST_SUCCESS  = 1;

    // 初始化相机参数
    void initial(CameraContext ctx);

    // 销毁相机
    void destroy();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    // 对焦
    int focus();

    // 拍照
    int takePicture();


    /**
     * Outcomes of earlier requests; CameraImpl passes an empty array as data when a picture fails.
     */
    interface Callback {
        void onFocusResult(boolean suc);

        void onPictureResult(boolean suc, byte[] data);

        void onFatalError(int errorCode);

    }

    /**
     *  相机操作上下文环境
     */
    class CameraContext{
        public Activity activity;
        public ICameraView iCameraView;
        public ICameraErrorHandle errorHandle;


        /**
         * Plain holder. errorHandle may be null, and BaseCameraStrategy checks for that before
         * reporting.
         */
        public CameraContext(Activity activity, ICameraView iCameraView, ICameraErrorHandle errorHandle){
            this.activity = activity;
            this.iCameraView = iCameraView;
            this.errorHandle = errorHandle;
        }
    }
}
