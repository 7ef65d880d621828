/*
 * Contract for a camera that focuses and captures on request and reports outcomes asynchronously
 * through registered callbacks. It also defines the context bundle used to initialise it.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

import android.app.Activity;

import com.tencent.routebase.errorreport.other.ICameraView;

public interface ICameraBase {

    /**
     * Return values of startFocus and takePicture. Fail means the request was not issued.
     */
    static final int RET_REQUEST_FAIL = 0;
    static final int RET_REQUEST_SUCCESS = 1;

    public interface Callback {

        void onFocusResult(boolean result);

        void onPictureTaken(boolean result, byte[] data);

        void onError(int error);
    }

    public class CameraContext {

        /**
         * These fields are package-private and are read directly by the camera and strategy
         * classes.
         */
        Activity activity;
        ICameraView view;
        ICameraErrorHandle errorHandle;

        public CameraContext(Activity activity, ICameraView view, ICameraErrorHandle errorHandle) {
            this.activity = activity;
            this.view = view;
            this.errorHandle = errorHandle;
        }
    }

    void init(CameraContext context);

    void release();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    int startFocus();

    int takePicture();

}
