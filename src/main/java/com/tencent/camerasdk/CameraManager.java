/*
 * Runs every android.hardware.Camera call on one background "CameraThread", so callers never touch
 * the device directly. tryOpen queues an OPEN_CAMERA message; on success the camera thread builds
 * a CameraProxyImpl and hands it to the client through a forwarding callback. Each proxy method
 * turns into a message code that CameraHandler.handleMessage runs in queue order, and the blocking
 * ones wait for the queue to drain through waitDone. The *Forward classes wrap client callbacks
 * and repost each camera event onto the client's Handler. mCamera, the open flag, the current id
 * and the cached parameters are shared between caller threads and the camera thread.
 */
package com.tencent.camerasdk;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.tencent.camerasdk.adpater.CameraWrapper;
import com.tencent.camerasdk.utils.ApiHelper;
import com.tencent.camerasdk.utils.CameraUtil;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.ttpic.device.DeviceAttrs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraManager implements CameraInterface {
    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * Message codes for CameraHandler, grouped by hundreds: lifecycle 1 to 5, preview 101 to 107,
     * parameters 201 to 203, focus and zoom 301 to 304, face detection and error callback 461 to
     * 464, shutter sound and orientation 501 to 502. The switch only needs them to be distinct.
     */
    private static final int OPEN_CAMERA = 1;
    private static final int RELEASE = 2;
    private static final int RECONNECT = 3;
    private static final int UNLOCK = 4;
    private static final int LOCK = 5;
    private static final int SET_PREVIEW_TEXTURE_ASYNC = 101;
    private static final int START_PREVIEW_ASYNC = 102;
    private static final int STOP_PREVIEW = 103;

    private static final int SET_PREVIEW_CALLBACK_WITH_BUFFER = 104;
    private static final int ADD_CALLBACK_BUFFER = 105;
    private static final int SET_PREVIEW_DISPLAY = 106;
    private static final int SET_PREVIEW_CALLBACK = 107;

    private static final int SET_PARAMETERS = 201;
    private static final int GET_PARAMETERS = 202;
    private static final int REFRESH_PARAMETERS = 203;

    private static final int AUTO_FOCUS = 301;
    private static final int CANCEL_AUTO_FOCUS = 302;
    private static final int SET_AUTO_FOCUS_MOVE_CALLBACK = 303;
    private static final int SET_ZOOM_CHANGE_LISTENER = 304;

    private static final int SET_FACE_DETECTION_LISTENER = 461;
    private static final int START_FACE_DETECTION = 462;
    private static final int STOP_FACE_DETECTION = 463;

    private static final int SET_ERROR_CALLBACK = 464;

    private static final int ENABLE_SHUTTER_SOUND = 501;
    private static final int SET_DISPLAY_ORIENTATION = 502;
    public static final String KEY_CAMERA_ID = "camera_id";
    /**
     * Created lazily by the synchronized getInstance, so only one camera thread and one device
     * handle exist per process.
     */
    private static CameraManager mInstance;
    public static final String ERROR_ACTION_CAMERA_MEDIA_DIE = "error_action_camera_media_die";
    public static final String ERROR_ACTION_CAMERA_RUN_FAILED = "error_action_camera_run_exception";
    public static final String ERROR_ACTION_CAMERA_OPEN_FAILED = "error_action_camera_open_failed";
    /**
     * Within this class it is assigned only on the camera thread, by OPEN_CAMERA, RELEASE and the
     * exception recovery. It is null whenever no device is held, and every handler case that
     * dereferences it without a check falls into that recovery.
     */
    public Camera mCamera = null;
    private CameraHandler mCameraHandler = null;
    /**
     * Written by the RECONNECT case on the camera thread and read by CameraProxyImpl.reconnect
     * after waitDone returns, which is what makes the read see the latest outcome. It is null
     * after a successful reconnect.
     */
    private IOException mReconnectIOException;
    /**
     * Holds the parameter object that SET_PARAMETERS fills from a flattened string and pushes to
     * the device. It is fetched from the device only on the first successful open while still
     * null, and kept across later opens.
     */
    private Camera.Parameters mParamsToSet = null;
    /**
     * The parameter snapshot returned by getParameters. It is refreshed from the device only when
     * mParametersIsDirty is set.
     */
    private Camera.Parameters mParameters = null;
    /**
     * Set on open, on every SET_PARAMETERS and on REFRESH_PARAMETERS, and cleared once
     * GET_PARAMETERS has re-read the device.
     */
    private boolean mParametersIsDirty;
    /**
     * Set on the camera thread after Camera.open returns a device, and cleared by RELEASE and by
     * the exception recovery. tryOpen reads it on the caller thread, and the OPEN_CAMERA case
     * checks it again.
     */
    private boolean mCameraOpened;
    /**
     * Id of the camera that is currently open, or -1 when none is held.
     */
    private int mCameraId = -1;
    /**
     * One CameraInfo per camera index, filled once in the constructor and never refreshed.
     */
    private final Camera.CameraInfo[] mInfo;
    private final int mNumberOfCameras;
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;

    /**
     * Starts the camera thread before anything else, because every later camera call is posted to
     * the handler built on its looper. It then reads the facing of every camera once.
     */
    private CameraManager() {
        HandlerThread t = new HandlerThread("CameraThread");
        t.start();
        mCameraHandler = new CameraHandler(t.getLooper());
        mNumberOfCameras = CameraWrapper.getNumberOfCameras();
        LogUtil.d(TAG, "[CameraHolder] mNumberOfCameras = " + mNumberOfCameras);
        mInfo = new Camera.CameraInfo[mNumberOfCameras];
        for (int i = 0; i < mNumberOfCameras; i++) {
            mInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, mInfo[i]);
        }
        // Keeps the first back-facing and the first front-facing index. For cameras [back, front,
        // back], mBackCameraId becomes 0 and mFrontCameraId becomes 1, and index 2 is ignored. An
        // id stays -1 when no camera faces that way, including on a device with zero cameras.
        for (int i = 0; i < mNumberOfCameras; i++) {
            if (mBackCameraId == -1 && mInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mBackCameraId = i;
            } else if (mFrontCameraId == -1 && mInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mFrontCameraId = i;
            }
        }
    }



    /**
     * Thrown and caught within tryOpen only, to route a device policy refusal into the
     * onCameraDisabled path.
     */
    private final class CameraDisabledException extends Exception {
        private CameraDisabledException() {
        }
    }


    /**
     * Like every *Forward class here, it is registered with the framework camera and re-posts each
     * event onto the client's Handler, passing the proxy instead of the raw Camera.
     */
    private static class FaceDetectionCallbackForward implements Camera.FaceDetectionListener {
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraFaceDetectionCallback mCallback;

        private FaceDetectionCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraFaceDetectionCallback cb) {
            mHandler = h;
            mCamera = camera;
            mCallback = cb;
        }

        /**
         * Returns null when any argument is null, and the message then carries null in place of a
         * listener.
         */
        public static FaceDetectionCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                CameraInterface.CameraFaceDetectionCallback cb) {
            return handler == null || camera == null || cb == null ? null : new FaceDetectionCallbackForward(handler, camera, cb);
        }

        @Override
        public void onFaceDetection(final Camera.Face[] faces, Camera camera) {
            // Camera events arrive on the looper of the thread that called Camera.open, which is
            // the camera thread here, so the post moves the client callback onto the client's
            // thread.
            LogUtil.d(CameraManager.TAG, "[onFaceDetection] faces = " + faces + ", length = " + faces.length);
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.FaceDetectionCallbackForward.this.mCallback.onFaceDetection(faces, CameraManager.FaceDetectionCallbackForward.this.mCamera);
                }
            });
        }
    }

    /**
     * Runs an on-device face count on preview frames before forwarding them, and drops frames that
     * arrive too soon after the last detection.
     */
    private static class PreviewCallbackForward implements Camera.PreviewCallback {
        /**
         * Static, so the throttle is shared by every instance, including a replaced callback. It
         * starts at 0, so the first frame is always processed.
         */
        private static long mFaceDetectStartTime;
        /**
         * Set only by setPreviewDataCallbackWithBuffer, after construction.
         */
        private boolean mWithBuffer;
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraPreviewDataCallback mCallback;

        private PreviewCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraPreviewDataCallback cb) {
            this.mHandler = h;
            this.mCamera = camera;
            this.mCallback = cb;
        }

        public static PreviewCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                CameraInterface.CameraPreviewDataCallback cb) {
            return handler == null || camera == null || cb == null ? null : new PreviewCallbackForward(handler, camera, cb);
        }

        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            LogUtil.d(CameraManager.TAG, "[onPreviewFrame] data = " + data + ", camera = " + camera);
            // Drops frames for 600 ms after the last detection finished. If a detection ends at
            // t=1000 ms, a frame at 1300 is dropped, and a frame at 1600 is processed because
            // 1600-1000 is not below 600.
            if (System.currentTimeMillis() - mFaceDetectStartTime < 600) {
                // In buffer mode the dropped frame's buffer goes back to the camera's queue.
                if (mWithBuffer) {
                    camera.addCallbackBuffer(data);
                }
                return;
            }

            // The preview size is read from the device on every processed frame, so the data is
            // taken to be NV21 at that size.
            Camera.Size mPreviewSize = camera.getParameters().getPreviewSize();
            final int previewWidth = mPreviewSize.width;
            final int previewHeight = mPreviewSize.height;
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null);
            final int compressQuality = 80;

            final ByteArrayOutputStream compressedDataStream = new ByteArrayOutputStream();
            // Encodes the full frame to JPEG at quality 80 so that BitmapFactory can decode it
            // into a Bitmap.
            yuvImage.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), compressQuality, compressedDataStream);
            final byte[] compressedBytes = compressedDataStream.toByteArray();

            final BitmapFactory.Options opts = new BitmapFactory.Options();
            final int sampleSize = 2;
            // Decodes at half width and half height. A 1280x720 preview becomes a 640x360 bitmap,
            // which makes detection cheaper.
            opts.inSampleSize = sampleSize;
            Bitmap detectBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length, opts);
            LogUtil.d(CameraManager.TAG, "[onPreviewFrame] detectBitmap = " + detectBitmap + ", size = " +
                    detectBitmap.getWidth() + " * " + detectBitmap.getHeight());
            // android.media.FaceDetector works only on RGB_565 bitmaps, so the decoded bitmap is
            // copied to that config and then recycled at once.
            final Bitmap bitmap565 = detectBitmap.copy(Bitmap.Config.RGB_565, true);
            CameraUtil.tryRecycle(detectBitmap);
            LogUtil.d(CameraManager.TAG, "[onPreviewFrame] bitmap565 = " + bitmap565 + ", size = " +
                    bitmap565.getWidth() + " * " + bitmap565.getHeight());

            // With at most one face requested, faceCount is always 0 or 1.
            final int maxDetectFaceNum = 1;
            FaceDetector fd = new FaceDetector(bitmap565.getWidth(), bitmap565.getHeight(), maxDetectFaceNum);
            FaceDetector.Face[] mFaces = new FaceDetector.Face[maxDetectFaceNum];
            int faceCount = fd.findFaces(bitmap565, mFaces);

            LogUtil.i(CameraManager.TAG, "[onPreviewFrame] faceCount = " + faceCount);
            CameraUtil.tryRecycle(bitmap565);

            // Stamped after detection, so the 600 ms window counts from the end of the work, not
            // from the frame's arrival.
            mFaceDetectStartTime = System.currentTimeMillis();
            // The client gets the original NV21 bytes, not the scaled bitmap, together with the
            // face count.
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.PreviewCallbackForward.this.mCallback.onPreviewFrame(data, CameraManager.PreviewCallbackForward.this.mCamera, faceCount);
                }
            });
        }
    }

    /**
     * Wraps one of the raw, postview or jpeg picture callbacks passed to takePicture.
     */
    private static class PictureCallbackForward implements Camera.PictureCallback {
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraPictureCallback mCallback;

        private PictureCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraPictureCallback cb) {
            this.mHandler = h;
            this.mCamera = camera;
            this.mCallback = cb;
        }

        public static PictureCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                                                            CameraInterface.CameraPictureCallback cb) {
            return handler == null || camera == null || cb == null ? null : new PictureCallbackForward(handler, camera, cb);
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.PictureCallbackForward.this.mCallback.onPictureTaken(data, CameraManager.PictureCallbackForward.this.mCamera);
                }
            });
        }
    }

    /**
     * Wraps the shutter callback for takePicture.
     */
    private static class ShutterCallbackForward implements Camera.ShutterCallback {
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraShutterCallback mCallback;

        private ShutterCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraShutterCallback cb) {
            this.mHandler = h;
            this.mCamera = camera;
            this.mCallback = cb;
        }

        public static ShutterCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                CameraInterface.CameraShutterCallback cb) {
            return handler == null || camera == null || cb == null ? null : new ShutterCallbackForward(handler, camera, cb);
        }

        @Override
        public void onShutter() {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.ShutterCallbackForward.this.mCallback.onShutter(CameraManager.ShutterCallbackForward.this.mCamera);
                }
            });
        }
    }

    /**
     * Wraps the continuous autofocus movement callback.
     */
    private static class AFMoveCallbackForward implements Camera.AutoFocusMoveCallback {
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraAFMoveCallback mCallback;

        private AFMoveCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraAFMoveCallback cb) {
            this.mHandler = h;
            this.mCamera = camera;
            this.mCallback = cb;
        }

        public static AFMoveCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                CameraInterface.CameraAFMoveCallback cb) {
            return handler == null || camera == null || cb == null ? null : new AFMoveCallbackForward(handler, camera, cb);
        }

        @Override
        public void onAutoFocusMoving(final boolean start, Camera camera) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.AFMoveCallbackForward.this.mCallback.onAutoFocusMoving(start, CameraManager.AFMoveCallbackForward.this.mCamera);
                }
            });
        }
    }

    /**
     * Wraps the one-shot autofocus result callback.
     */
    private static class AFCallbackForward implements Camera.AutoFocusCallback {
        private final Handler mHandler;
        private final CameraInterface.CameraProxy mCamera;
        private final CameraInterface.CameraAFCallback mCallback;

        private AFCallbackForward(Handler h, CameraInterface.CameraProxy camera, CameraInterface.CameraAFCallback cb) {
            this.mHandler = h;
            this.mCamera = camera;
            this.mCallback = cb;
        }

        public static AFCallbackForward getNewInstance(Handler handler, CameraInterface.CameraProxy camera,
                CameraInterface.CameraAFCallback cb) {
            return handler == null || camera == null || cb == null ? null : new AFCallbackForward(handler, camera, cb);
        }

        @Override
        public void onAutoFocus(final boolean success, Camera camera) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.AFCallbackForward.this.mCallback.onAutoFocus(success, CameraManager.AFCallbackForward.this.mCamera);
                }
            });
        }
    }

    /**
     * The handle given to clients after a successful open. Each method becomes one message on the
     * camera thread. Methods that call waitDone block until the thread has handled every earlier
     * message, and the rest return immediately.
     */
    private class CameraProxyImpl implements CameraInterface.CameraProxy {
        private CameraProxyImpl() {
            // Built only in the OPEN_CAMERA case after Camera.open returned a device, so the
            // assertion holds there.
            CameraUtil.Assert(CameraManager.this.mCamera != null);
        }

        @Override
        public Camera getCamera() {
            return CameraManager.this.mCamera;
        }

        @Override
        public void release() {
            // Blocks until the device is released, so the caller can reopen or exit knowing the
            // camera is free.
            CameraManager.this.mCameraHandler.sendEmptyMessage(RELEASE);
            CameraManager.this.mCameraHandler.waitDone();
        }

        @Override
        public boolean reconnect(Handler handler, CameraInterface.CameraOpenCallback cb) {
            // Waits so that mReconnectIOException holds this reconnect's result before it is read
            // below.
            CameraManager.this.mCameraHandler.sendEmptyMessage(RECONNECT);
            CameraManager.this.mCameraHandler.waitDone();
            CameraOpenCallbackForward forwardCb = CameraManager.CameraOpenCallbackForward.getNewInstance(handler, cb);
            // The failure is reported through the client handler only when both handler and cb are
            // non-null. The return value reports it in any case.
            if (CameraManager.this.mReconnectIOException != null) {
                if (forwardCb != null) {
                    forwardCb.onCameraReconnectFailure(CameraManager.this);
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public void unlock() {
            // unlock waits for the camera thread, while lock below only queues its message.
            CameraManager.this.mCameraHandler.sendEmptyMessage(UNLOCK);
            CameraManager.this.mCameraHandler.waitDone();
        }

        @Override
        public void lock() {
            CameraManager.this.mCameraHandler.sendEmptyMessage(LOCK);
        }

        @Override
        public void setPreviewTexture(SurfaceTexture surfaceTexture) {
            // Asynchronous. The handler skips this silently when no device is open, and logs an
            // IOException from the device instead of running the recovery.
            CameraManager.this.mCameraHandler.obtainMessage(SET_PREVIEW_TEXTURE_ASYNC, surfaceTexture).sendToTarget();
        }

        @Override
        public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
            CameraManager.this.mCameraHandler.obtainMessage(SET_PREVIEW_DISPLAY, surfaceHolder).sendToTarget();
        }

        @Override
        public void setPreviewDisplaySync(SurfaceHolder mSurfaceHolder) {
            // Same message as setPreviewDisplay, but it returns only after the display has been
            // set or the failure has been handled.
            CameraManager.this.mCameraHandler.obtainMessage(SET_PREVIEW_DISPLAY, mSurfaceHolder).sendToTarget();
            CameraManager.this.mCameraHandler.waitDone();
        }

        @Override
        public void startPreview() {
            CameraManager.this.mCameraHandler.sendEmptyMessage(START_PREVIEW_ASYNC);
        }

        @Override
        public void stopPreview() {
            // Waits, so preview frames have stopped by the time this returns.
            CameraManager.this.mCameraHandler.sendEmptyMessage(STOP_PREVIEW);
            CameraManager.this.mCameraHandler.waitDone();
        }

        @Override
        public void setPreviewDataCallback(Handler handler, CameraInterface.CameraPreviewDataCallback cb) {
            // Non-buffer mode. Frames dropped by the 600 ms throttle are not handed back to the
            // camera.
            CameraManager.this.mCameraHandler.obtainMessage(SET_PREVIEW_CALLBACK, CameraManager.PreviewCallbackForward.getNewInstance(handler, this, cb))
                    .sendToTarget();
        }

        @Override
        public void setPreviewDataCallbackWithBuffer(Handler handler, CameraInterface.CameraPreviewDataCallback cb) {
            // The flag is set before the message is queued, so the forward already knows it is in
            // buffer mode when the first frame arrives.
            CameraManager.PreviewCallbackForward forward = CameraManager.PreviewCallbackForward.getNewInstance(handler, this, cb);
            if (forward != null) {
                forward.mWithBuffer = true;
            }
            CameraManager.this.mCameraHandler.obtainMessage(SET_PREVIEW_CALLBACK_WITH_BUFFER, forward)
                    .sendToTarget();
        }

        @Override
        public void addCallbackBuffer(byte[] callbackBuffer) {
            CameraManager.this.mCameraHandler.obtainMessage(ADD_CALLBACK_BUFFER, callbackBuffer).sendToTarget();
        }

        @Override
        public void addCallbackBufferSync(byte[] callbackBuffer) {
            // Blocks until the buffer has been queued on the device.
            CameraManager.this.mCameraHandler.obtainMessage(ADD_CALLBACK_BUFFER, callbackBuffer).sendToTarget();
            CameraManager.this.mCameraHandler.waitDone();
        }

        @Override
        public void autoFocus(Handler handler, CameraInterface.CameraAFCallback cb) {
            CameraManager.this.mCameraHandler.obtainMessage(AUTO_FOCUS, CameraManager.AFCallbackForward.getNewInstance(handler, this, cb))
                    .sendToTarget();
        }

        @Override
        public void cancelAutoFocus() {
            // Drops any autofocus request still waiting in the queue, so it cannot start after the
            // cancel.
            CameraManager.this.mCameraHandler.removeMessages(AUTO_FOCUS);
            CameraManager.this.mCameraHandler.sendEmptyMessage(CANCEL_AUTO_FOCUS);
        }

        @Override
        public void setAutoFocusMoveCallback(Handler handler, CameraInterface.CameraAFMoveCallback cb) {
            CameraManager.this.mCameraHandler.obtainMessage(SET_AUTO_FOCUS_MOVE_CALLBACK, CameraManager.AFMoveCallbackForward.getNewInstance(handler, this, cb))
                    .sendToTarget();
        }

        @Override
        public void takePicture(Handler handler, CameraInterface.CameraShutterCallback shutter, CameraInterface.CameraPictureCallback raw,
                CameraInterface.CameraPictureCallback postview, CameraInterface.CameraPictureCallback jpeg) {
            // Goes through requestTakePicture instead of a message code. Each of the four
            // callbacks is wrapped separately and is null when its own argument or the handler is
            // null.
            CameraManager.this.mCameraHandler.requestTakePicture(CameraManager.ShutterCallbackForward.getNewInstance(handler,
                    this, shutter), CameraManager.PictureCallbackForward.getNewInstance(handler, this, raw),
                    CameraManager.PictureCallbackForward.getNewInstance(handler, this, postview), CameraManager.PictureCallbackForward
                            .getNewInstance(handler, this, jpeg));

        }

        @Override
        public void setDisplayOrientation(int degrees) {
            // Degrees travel in arg1.
            CameraManager.this.mCameraHandler.obtainMessage(SET_DISPLAY_ORIENTATION, degrees, 0).sendToTarget();
        }

        @Override
        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            CameraManager.this.mCameraHandler.obtainMessage(SET_ZOOM_CHANGE_LISTENER, listener).sendToTarget();
        }

        @Override
        public void setFaceDetectionCallback(Handler handler, CameraInterface.CameraFaceDetectionCallback cb) {
            CameraManager.this.mCameraHandler.obtainMessage(SET_FACE_DETECTION_LISTENER, CameraManager.FaceDetectionCallbackForward.getNewInstance(handler, this, cb))
                    .sendToTarget();
        }

        @Override
        public void startFaceDetection() {
            CameraManager.this.mCameraHandler.sendEmptyMessage(START_FACE_DETECTION);
        }

        @Override
        public void stopFaceDetection() {
            CameraManager.this.mCameraHandler.sendEmptyMessage(STOP_FACE_DETECTION);
        }

        @Override
        public void setErrorCallback(Camera.ErrorCallback cb) {
            CameraManager.this.mCameraHandler.obtainMessage(SET_ERROR_CALLBACK, cb).sendToTarget();
        }

        @Override
        public Camera.Parameters getParameters() {
            // Blocks until the camera thread has refreshed the snapshot if it was dirty, then
            // returns the cached object itself.
            CameraManager.this.mCameraHandler.sendEmptyMessage(GET_PARAMETERS);
            CameraManager.this.mCameraHandler.waitDone();
            return CameraManager.this.mParameters;
        }

        @Override
        public void setParameters(Camera.Parameters params) {
            if(params == null) {
                LogUtil.v(TAG, "null parameters in setParameters()");
                return;
            }
            try {
                // Flattened to a String on the caller thread, so later changes to params do not
                // affect the queued command.
                CameraManager.this.mCameraHandler.obtainMessage(SET_PARAMETERS, params.flatten()).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void refreshParameters() {
            // Only marks the cache dirty, so the next getParameters re-reads the device.
            CameraManager.this.mCameraHandler.sendEmptyMessage(REFRESH_PARAMETERS);
        }

        @Override
        public void enableShutterSound(boolean enable) {
            // Encoded as 1 or 0 in arg1. The handler enables the sound only for arg1 == 1.
            CameraManager.this.mCameraHandler.obtainMessage(ENABLE_SHUTTER_SOUND, enable ? 1 : 0, 0).sendToTarget();
        }
    }

    /**
     * Forwards open results to the client thread. The same object is also used directly for a
     * reconnect failure.
     */
    private static class CameraOpenCallbackForward implements CameraInterface.CameraOpenCallback {
        private final Handler mHandler;
        private final CameraInterface.CameraOpenCallback mCallback;

        private CameraOpenCallbackForward(Handler h, CameraInterface.CameraOpenCallback cb) {
            this.mHandler = h;
            this.mCallback = cb;
        }

        public static CameraOpenCallbackForward getNewInstance(Handler handler, CameraInterface.CameraOpenCallback cb) {
            // Returns null when either argument is null. OPEN_CAMERA then skips both result
            // callbacks, and a failed open falls back to a toast.
            return handler == null || cb == null ? null : new CameraOpenCallbackForward(handler, cb);
        }

        @Override
        public void onCameraDisabled(final int cameraId) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.CameraOpenCallbackForward.this.mCallback.onCameraDisabled(cameraId);
                }
            });
        }

        @Override
        public void onCameraOpenFailure(final int cameraId) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.CameraOpenCallbackForward.this.mCallback.onCameraOpenFailure(cameraId);
                }
            });
        }

        @Override
        public void onCameraReconnectFailure(final CameraInterface mgr) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.CameraOpenCallbackForward.this.mCallback.onCameraReconnectFailure(mgr);
                }
            });
        }

        @Override
        public void onCameraOpenAvailable(final CameraInterface.CameraProxy cameraProxy) {
            LogUtil.d(CameraManager.TAG, "[onCameraOpenAvailable] post callback runnable by mHandler, cameraProxy = " + cameraProxy);
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CameraManager.CameraOpenCallbackForward.this.mCallback.onCameraOpenAvailable(cameraProxy);
                }
            });
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and one camera thread.
     */
    public static synchronized CameraManager getInstance() {
        if (mInstance == null) {
            mInstance = new CameraManager();
        }

        return mInstance;
    }

    /**
     * Queues an open and returns before it runs. The result arrives through cb on handler, and a
     * disabled camera is reported through onCameraDisabled.
     */
    public void tryOpen(Activity activity, final Handler handler, final int cameraId, final CameraOpenCallback cb) {
        // mCameraOpened is set on the camera thread, so two calls made before the first open runs
        // both queue OPEN_CAMERA. The OPEN_CAMERA case then ignores the second one.
        if(!mCameraOpened) {
            try {
                // When device policy disables cameras, no message is sent at all.
                if (ApiHelper.HAS_GET_CAMERA_DISABLED) {
                    DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    if (dpm.getCameraDisabled(null)) {
                        throw new CameraDisabledException();
                    }
                }
                LogUtil.v(TAG, "[cameraOpen] send OPEN_CAMERA_MSG, cameraId = " + cameraId);

                // arg1 carries the camera id, and obj carries the forwarded callback or null.
                mCameraHandler.obtainMessage(OPEN_CAMERA, cameraId, 0, CameraManager.CameraOpenCallbackForward.getNewInstance(handler, cb))
                        .sendToTarget();
            } catch (CameraDisabledException e) {
                // Posts directly, without the forward wrapper, so handler and cb must be non-null
                // on this path.
                handler.post(new Runnable() {
                    public void run() {
                        cb.onCameraDisabled(cameraId);
                    }
                });
            }
        }
    }

    public int getNumberOfCameras() {
        return this.mNumberOfCameras;
    }

    /**
     * Returns the internal array, so callers share the instances filled in the constructor.
     */
    public Camera.CameraInfo[] getCameraInfo() {
        return this.mInfo;
    }

    public int getBackCameraId() {
        return this.mBackCameraId;
    }

    public int getFrontCameraId() {
        return this.mFrontCameraId;
    }

    /**
     * Compares the id of the currently open camera with the first front-facing index.
     */
    public boolean isFrontCamera() {
        return mCameraId == mFrontCameraId;
    }

    /**
     * The single consumer of the message queue. Every device call, callback registration and cache
     * update runs here, one at a time.
     */
    private class CameraHandler extends Handler {
        CameraHandler(Looper looper) {
            super(looper);
        }

        /**
         * Posted as a runnable, not a message, so cancelAutoFocus's removeMessages does not affect
         * it. It still runs in queue order after earlier commands.
         */
        public void requestTakePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw, final Camera.PictureCallback postview, final Camera.PictureCallback jpeg) {
            // Waits 300 ms before capturing when the device attributes set
            // beBlurredPreviewAfterTakePic, and 0 ms otherwise.
            int delay = DeviceAttrs.getInstance().beBlurredPreviewAfterTakePic ? 300 : 0;
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no device held, no capture is made and the jpeg callback is called
                        // with null data instead.
                        if (CameraManager.this.mCamera != null) {
                            CameraManager.this.mCamera.takePicture(shutter, raw, postview,jpeg);
                        } else {
                            jpeg.onPictureTaken(null, null);
                        }
                    } catch (RuntimeException e) {
                        LogUtil.e(CameraManager.TAG, "take picture failed.", e);
                        // This runnable is dispatched outside handleMessage, so the
                        // release-and-toast recovery there does not apply. The exception is logged
                        // and not rethrown on the camera thread.
                    }
                }
            }, delay);
        }

        /**
         * Blocks the caller until every message queued before it has been handled. It must not be
         * called on the camera thread itself, because the runnable could then never run while that
         * thread waits.
         */
        public boolean waitDone() {
            LogUtil.e(CameraManager.TAG, "[waitDone]");
            final Object waitDoneLock = new Object();
            final Runnable unlockRunnable = new Runnable() {
                public void run() {
                    synchronized(waitDoneLock) {
                        waitDoneLock.notifyAll();
                    }

                }
            };
            // The lock is taken before posting, so the camera thread cannot notify until wait()
            // below has released it, and the wakeup is not lost.
            synchronized(waitDoneLock) {
                CameraManager.this.mCameraHandler.post(unlockRunnable);

                try {
                    waitDoneLock.wait();
                    // Returns true once the runnable has run, and false only if the waiting thread
                    // is interrupted first.
                    return true;
                } catch (InterruptedException e) {
                    LogUtil.v(CameraManager.TAG, "waitDone interrupted");
                    return false;
                }
            }
        }

        /**
         * Runs one command per message. Any RuntimeException, including the NullPointerException
         * from a command that reaches a null mCamera, goes to the shared recovery in the catch.
         */
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case OPEN_CAMERA:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] OPEN_CAMERA");
                        // A second OPEN_CAMERA for an already open device is dropped without
                        // calling any callback.
                        if (CameraManager.this.mCameraOpened) {
                            break;
                        }
                        // Opened on this thread, so the framework delivers the camera's callbacks
                        // to this looper.
                        CameraManager.this.mCamera = Camera.open(msg.arg1);
                        if(CameraManager.this.mCamera != null) {
                            CameraManager.this.mCameraOpened = true;
                            CameraManager.this.mCameraId = msg.arg1;
                            // Marks the cache dirty so that the first getParameters reads the
                            // newly opened device.
                            CameraManager.this.mParametersIsDirty = true;
                            if(CameraManager.this.mParamsToSet == null) {
                                CameraManager.this.mParamsToSet = CameraManager.this.mCamera.getParameters();
                                LogUtil.d(CameraManager.TAG, "[handleMessage] OPEN_CAMERA, mParameter = " + CameraManager.this.mParamsToSet);
                            }

                            // obj is a CameraOpenCallbackForward, so the proxy reaches the client
                            // on the client's handler thread.
                            if(msg.obj != null) {
                                ((CameraOpenCallback)msg.obj).onCameraOpenAvailable(CameraManager.this.new CameraProxyImpl());
                            }
                        } else if(msg.obj != null) {
                            ((CameraOpenCallback)msg.obj).onCameraOpenFailure(msg.arg1);
                        }
                        LogUtil.d(CameraManager.TAG, "[handleMessage] OPEN_CAMERA, open result mCamera = " + CameraManager.this.mCamera);
                        break;
                    case RELEASE:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] RELEASE");
                        // Resets the open flag and the id together with the device, so
                        // isFrontCamera and tryOpen see no open camera afterwards.
                        CameraManager.this.mCamera.release();
                        CameraManager.this.mCamera = null;
                        CameraManager.this.mCameraOpened = false;
                        CameraManager.this.mCameraId = -1;
                        break;
                    case RECONNECT:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] RECONNECT");
                        // Cleared first, so a stale failure from an earlier reconnect is not
                        // reported again.
                        CameraManager.this.mReconnectIOException = null;

                        try {
                            CameraManager.this.mCamera.reconnect();
                        } catch (IOException e) {
                            CameraManager.this.mReconnectIOException = e;
                        }
                        break;
                    case UNLOCK:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] UNLOCK");
                        CameraManager.this.mCamera.unlock();
                        break;
                    case LOCK:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] LOCK");
                        CameraManager.this.mCamera.lock();
                        break;

                    case SET_PREVIEW_TEXTURE_ASYNC:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_PREVIEW_TEXTURE_ASYNC");
                        try {
                            // The only command here that checks for a missing device. It does
                            // nothing instead of entering the recovery.
                            if(CameraManager.this.mCamera != null) {
                                CameraManager.this.mCamera.setPreviewTexture((SurfaceTexture)msg.obj);
                            }
                        } catch (IOException e) {
                            LogUtil.e(CameraManager.TAG, "Could not set preview texture", e);
                        }
                        break;
                    case START_PREVIEW_ASYNC:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] START_PREVIEW_ASYNC");
                        CameraManager.this.mCamera.startPreview();
                        break;
                    case STOP_PREVIEW:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] STOP_PREVIEW");
                        CameraManager.this.mCamera.stopPreview();
                        break;

                    case SET_PREVIEW_CALLBACK_WITH_BUFFER:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_PREVIEW_CALLBACK_WITH_BUFFER, obj = " + msg.obj);
                        CameraManager.this.mCamera.setPreviewCallbackWithBuffer((Camera.PreviewCallback)msg.obj);
                        break;
                    case ADD_CALLBACK_BUFFER:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] ADD_CALLBACK_BUFFER");
                        // Returns a buffer to the queue that setPreviewCallbackWithBuffer draws
                        // from.
                        CameraManager.this.mCamera.addCallbackBuffer((byte[])((byte[])msg.obj));
                        break;
                    case SET_PREVIEW_DISPLAY:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_PREVIEW_DISPLAY");
                        try{
                            CameraManager.this.mCamera.setPreviewDisplay((SurfaceHolder)msg.obj);
                        } catch (IOException e) {
                            // Wrapped so that a failed display binding releases the camera like
                            // any other failure.
                            throw new RuntimeException(e);
                        }
                        break;
                    case SET_PREVIEW_CALLBACK:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_PREVIEW_CALLBACK, obj = " + msg.obj);
                        CameraManager.this.mCamera.setPreviewCallback((Camera.PreviewCallback)msg.obj);
                        break;

                    case SET_AUTO_FOCUS_MOVE_CALLBACK:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_AUTO_FOCUS_MOVE_CALLBACK");
                        // Silently ignored when ApiHelper.hasJellyBean() is false.
                        if(ApiHelper.hasJellyBean()) {
                            CameraManager.this.mCamera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback)msg.obj);
                        }
                        break;

                    case ENABLE_SHUTTER_SOUND:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] ENABLE_SHUTTER_SOUND");
                        // Silently ignored when ApiHelper.hasJellyBeanMR1() is false.
                        if(ApiHelper.hasJellyBeanMR1()) {
                            CameraManager.this.mCamera.enableShutterSound(msg.arg1 == 1);
                        }
                        break;
                    case SET_DISPLAY_ORIENTATION:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_DISPLAY_ORIENTATION");
                        CameraManager.this.mCamera.setDisplayOrientation(msg.arg1);
                        break;
                    case AUTO_FOCUS:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] AUTO_FOCUS");
                        CameraManager.this.mCamera.autoFocus((Camera.AutoFocusCallback)msg.obj);
                        break;
                    case CANCEL_AUTO_FOCUS:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] CANCEL_AUTO_FOCUS");
                        CameraManager.this.mCamera.cancelAutoFocus();
                        break;

                    case SET_PARAMETERS:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_PARAMETERS");
                        CameraManager.this.mParametersIsDirty = true;
                        // Depends on mParamsToSet being set by an earlier successful open.
                        // Otherwise this throws a NullPointerException and reaches the recovery.
                        CameraManager.this.mParamsToSet.unflatten((String)msg.obj);
                        CameraManager.this.mCamera.setParameters(CameraManager.this.mParamsToSet);
                        break;
                    case GET_PARAMETERS:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] GET_PARAMETERS");
                        // Reads the device only when something has changed since the last read.
                        // Otherwise the cached snapshot is left as it is.
                        if(CameraManager.this.mParametersIsDirty) {
                            CameraManager.this.mParameters = CameraManager.this.mCamera.getParameters();
                            CameraManager.this.mParametersIsDirty = false;
                        }
                        break;
                    case REFRESH_PARAMETERS:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] REFRESH_PARAMETERS");
                        CameraManager.this.mParametersIsDirty = true;
                        break;

                    case SET_ZOOM_CHANGE_LISTENER:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_ZOOM_CHANGE_LISTENER");
                        CameraManager.this.mCamera.setZoomChangeListener((Camera.OnZoomChangeListener)msg.obj);
                        break;

                    case SET_FACE_DETECTION_LISTENER:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_FACE_DETECTION_LISTENER, FaceDetectionListener obj = " + msg.obj);
                        CameraManager.this.mCamera.setFaceDetectionListener((Camera.FaceDetectionListener)msg.obj);
                        break;
                    case START_FACE_DETECTION:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] START_FACE_DETECTION");
                        CameraManager.this.mCamera.startFaceDetection();
                        break;
                    case STOP_FACE_DETECTION:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] STOP_FACE_DETECTION");
                        CameraManager.this.mCamera.stopFaceDetection();
                        break;

                    case SET_ERROR_CALLBACK:
                        LogUtil.d(CameraManager.TAG, "[handleMessage] SET_ERROR_CALLBACK");
                        CameraManager.this.mCamera.setErrorCallback((Camera.ErrorCallback)msg.obj);
                        break;
                    default:
                        // An unknown code is treated like a failing command and reaches the
                        // recovery below.
                        throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                }
                return;

            } catch (RuntimeException e) {
                // Shared recovery for every failing command, including an unknown message code and
                // the wrapped preview display IOException. For any command but RELEASE, a held
                // camera is released and dropped, and a warning toast is shown when
                // CameraUtil.mContext is set. mCameraOpened and mCameraId are reset with it.
                if(msg.what != RELEASE && CameraManager.this.mCamera != null) {
                    // A RELEASE that throws while mCamera is still set matches neither branch, so
                    // its exception is only swallowed.
                    LogUtil.e(CameraManager.TAG, "mCamera != null, but RuntimeException");
                    try{
                        // Release is guarded separately so that a second failure cannot leave the
                        // flags below un-reset.
                        CameraManager.this.mCamera.release();
                    } catch (Exception ex){
                        LogUtil.e(CameraManager.TAG, "Fail to release the camera.");
                    }
                    CameraManager.this.mCamera = null;
                    CameraManager.this.mCameraOpened = false;
                    CameraManager.this.mCameraId = -1;
                    if(CameraUtil.mContext != null) {
                        ToastUtil.toastStr(CameraUtil.mContext.getResources().getString(R.string.warning_camera_exception),
                                Toast.LENGTH_LONG);
                    }
                } else if(CameraManager.this.mCamera == null) {
                    // For example, if Camera.open throws for id 1, mCamera stays null and
                    // onCameraOpenFailure(1) goes to the client. Without a callback, the toast is
                    // shown instead.
                    if(msg.what == OPEN_CAMERA) {
                        LogUtil.e(CameraManager.TAG, "mCamera == null Since Camera is disabled");
                        if(msg.obj != null) {
                            ((CameraOpenCallback)msg.obj).onCameraOpenFailure(msg.arg1);
                        } else if(CameraUtil.mContext != null) {
                            ToastUtil.toastStr(CameraUtil.mContext.getResources().getString(R.string.warning_camera_exception),
                                    Toast.LENGTH_LONG);
                        }
                    } else {
                        // Any command other than OPEN_CAMERA, including RELEASE, that reaches a
                        // null device ends here, for example START_PREVIEW_ASYNC sent after the
                        // camera was released.
                        LogUtil.e(CameraManager.TAG, "mCamera == null, Cannot handle message, ");
                        if(CameraUtil.mContext != null) {
                            ToastUtil.toastStr(CameraUtil.mContext.getResources().getString(R.string.warning_camera_exception),
                                    Toast.LENGTH_LONG);
                        }
                    }
                }
            }
        }
    }
}
