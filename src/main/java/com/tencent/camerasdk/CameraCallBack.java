/*
 * Declares the callback contracts and the CameraProxy handle for a camera layer built on
 * android.hardware.Camera. CameraProxy groups preview, focus, face detection, capture and
 * parameter calls. Each result callback receives a CameraProxy. Most registration methods take an
 * android.os.Handler along with the callback. No behaviour is implemented here.
 */
package com.tencent.camerasdk;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * The deprecation warning is suppressed because the nested types use the deprecated
 * android.hardware.Camera API.
 */
@SuppressWarnings("deprecation")
public interface CameraCallBack {
    public static interface CameraOpenCallback {
        public void onCameraOpenFailure(int cameraId);

        /**
         * Unlike the other three methods, which get a camera id or a CameraProxy, this one gets
         * the enclosing CameraCallBack type.
         */
        public void onCameraReconnectFailure(CameraCallBack camera);

        public void onCameraDisabled(int cameraId);

        public void onCameraOpenAvailable(CameraProxy proxy);
    }

    public static interface CameraShutterCallback {
        public void onShutter(CameraProxy camera);
    }

    public static interface CameraPictureCallback {
        public void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public static interface CameraPreviewDataCallback {
        public void onPreviewFrame(byte[] data, CameraProxy camera, int format);
    }

    public static interface CameraAFCallback {
        public void onAutoFocus(boolean success, CameraProxy camera);
    }

    public static interface CameraAFMoveCallback {
        public void onAutoFocusMoving(boolean start, CameraProxy camera);
    }

    public static interface CameraFaceDetectionCallback {
        public void onFaceDetection(Camera.Face[] faces, CameraProxy camera);
    }

    /**
     * Because this extends Camera.ErrorCallback, an implementation can be passed straight to
     * CameraProxy.setErrorCallback. onCameraRunException gets only an int, without the Camera that
     * onError receives.
     */
    public static interface CameraRuntimeErrorCallback extends Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera);
        public void onCameraRunException(int error);
    }

    public static interface CameraProxy {
        public Camera getCamera();
        public void lock();
        public void release();
        public boolean reconnect(Handler handler, CameraOpenCallback cb);
        public void unlock();
        public void setPreviewDisplaySync(SurfaceHolder holder);
        public void setPreviewDisplay(SurfaceHolder holder);
        public void setPreviewTexture(SurfaceTexture surfaceTexture);
        public void startPreview();
        public void stopPreview();

        /**
         * Neither preview-data registration takes buffers. The two addCallbackBuffer methods are
         * the only calls here that hand byte arrays to the proxy.
         */
        public void setPreviewDataCallback(Handler handler, CameraPreviewDataCallback cb);
        public void setPreviewDataCallbackWithBuffer(Handler handler, CameraPreviewDataCallback cb);
        public void addCallbackBuffer(byte[] buffer);
        public void addCallbackBufferSync(byte[] buffer);
        public void setZoomChangeListener(Camera.OnZoomChangeListener listener);
        public void setDisplayOrientation(int degrees);
        public void setFaceDetectionCallback(Handler handler, CameraFaceDetectionCallback cb);
        public void setErrorCallback(Camera.ErrorCallback cb);
        public void startFaceDetection();
        public void stopFaceDetection();
        public void enableShutterSound(boolean enabled);

        /**
         * The callbacks come in the platform order: shutter, raw, postView, jpeg. The last three
         * share one type, so an implementation can tell them apart only by position.
         */
        public void takePicture(Handler handler, CameraShutterCallback shutter, CameraPictureCallback raw,
                CameraPictureCallback postView, CameraPictureCallback jpeg);
        public void autoFocus(Handler handler, CameraAFCallback cb);
        public void cancelAutoFocus();
        public void setAutoFocusMoveCallback(Handler handler, CameraAFMoveCallback cb);

        public void setParameters(Camera.Parameters params);
        public Camera.Parameters getParameters();
        public void refreshParameters();
    }
}
