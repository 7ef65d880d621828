/*
 * Declares a second set of camera contracts that mirror those in CameraCallBack. The one
 * difference in shape is the type passed to onCameraReconnectFailure. They are still separate Java
 * types, so an implementation of one nested interface does not satisfy its counterpart in the
 * other file. CameraProxy groups control of an android.hardware.Camera, and each result callback
 * receives that proxy. Most registration methods take an android.os.Handler along with the
 * callback.
 */
package com.tencent.camerasdk;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

public interface CameraInterface  {

    public static interface CameraOpenCallback {
        public void onCameraOpenAvailable(CameraProxy proxy);
        public void onCameraOpenFailure(int cameraId);
        /**
         * This receives the enclosing CameraInterface rather than CameraCallBack, so a listener
         * written for one set cannot be registered with the other.
         */
        public void onCameraReconnectFailure(CameraInterface camera);
        public void onCameraDisabled(int cameraId);
    }

    public static interface CameraShutterCallback {
        public void onShutter(CameraProxy camera);
    }

    public static interface CameraPreviewDataCallback {
        public void onPreviewFrame(byte[] data, CameraProxy camera, int takePictureSrc);
    }

    public static interface CameraPictureCallback {
        public void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public static interface CameraAFCallback {
        public void onAutoFocus(boolean focused, CameraProxy camera);
    }

    public static interface CameraAFMoveCallback {
        public void onAutoFocusMoving(boolean focused, CameraProxy camera);
    }

    // same as Camera.FaceDetectionListener
    public static interface CameraFaceDetectionCallback {
        public void onFaceDetection(Camera.Face[] faces, CameraProxy camera);
    }

    // same as Camera.ErrorCallback
    public static interface CameraRuntimeErrorCallback extends Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera);

        /**
         * This gets only an int, without the Camera that onError receives.
         */
        public void onCameraRunException(int takePictureSrc);
    }

    public static interface CameraProxy {
        public Camera getCamera();
        public void lock();
        public void release();
        public boolean reconnect(Handler h, CameraOpenCallback cb);
        public void unlock();
        public void setPreviewDisplaySync(SurfaceHolder holder);
        public void setPreviewDisplay(SurfaceHolder holder);
        public void setPreviewTexture(SurfaceTexture surfaceTexture);
        public void startPreview();
        public void stopPreview();

        public void setPreviewDataCallback(Handler h, CameraPreviewDataCallback cb);
        public void setPreviewDataCallbackWithBuffer(Handler h, CameraPreviewDataCallback cb);
        public void addCallbackBuffer(byte[] buffer);
        /**
         * This and addCallbackBuffer are the only calls here that hand byte arrays to the proxy.
         * The preview-data registrations above take none.
         */
        public void addCallbackBufferSync(byte[] buffer);
        public void setZoomChangeListener(Camera.OnZoomChangeListener listener);
        public void setDisplayOrientation(int degrees);
        public void setFaceDetectionCallback(Handler h, CameraFaceDetectionCallback cb);
        public void setErrorCallback(Camera.ErrorCallback cb);
        public void startFaceDetection();
        public void stopFaceDetection();
        public void enableShutterSound(boolean enabled);

        /**
         * Picture callbacks are given in the order raw, postView, jpeg after the shutter callback.
         * They share one type, so only their position distinguishes them.
         */
        public void takePicture(Handler h, CameraShutterCallback shutter, CameraPictureCallback raw,
                CameraPictureCallback postView, CameraPictureCallback jpeg);
        public void autoFocus(Handler h, CameraAFCallback cb);
        public void cancelAutoFocus();
        public void setAutoFocusMoveCallback(Handler h, CameraAFMoveCallback cb);

        public void setParameters(Camera.Parameters params);
        public Camera.Parameters getParameters();
        public void refreshParameters();
    }
}
