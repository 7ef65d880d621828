// Stand-in for the OCR SDK's camera and recogniser (com.tencent.cloud.huiyansdkocr.camera), a device
// plus the maker's recognition engine and service. Written from its caller (CaptureActivity).
// The camera part is plain Android: startCamera opens the back camera (android.hardware.Camera),
// shows the preview on the given SurfaceHolder and hands frames to the decode thread; a camera
// that cannot be opened is reported to ErrorCallback as code -11 (no camera access). The
// recogniser part has no engine here: it never recognises a card, so the capture screen's own
// timeout path ends the scan.
package com.tencent.cloud.huiyansdkocr.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import java.lang.ref.WeakReference;

public class CameraController {
    private static final String TAG = "CameraController";
    /** CameraError code: the camera could not be opened (no access, or none present). */
    public static final int ERROR_OPEN = -11;

    public interface ErrorCallback {
        void onError(CameraError error);
    }

    public static class CameraError {
        private final int code;
        private final String reason;

        public CameraError(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }
    }

    /** What the opened camera can do. */
    public static class CameraParams {
        private boolean autoFocusSupported;

        public boolean isAutoFocusSupported() {
            return autoFocusSupported;
        }
    }

    /** Recognition state of the current scan; nothing is recognised without the engine. */
    public static class Recognizer {
        private volatile boolean requesting;
        private volatile long detectTime;
        private volatile EXIDCardResult result;

        public boolean isRequesting() {
            return requesting;
        }

        public long getDetectTime() {
            return detectTime;
        }

        public EXIDCardResult getResult() {
            return result;
        }
    }

    private final ErrorCallback errorCallback;
    private final CameraParams cameraParams = new CameraParams();
    private final Recognizer recognizer = new Recognizer();
    private WeakReference<Activity> activity;
    private boolean bankSide;
    private SurfaceHolder surfaceHolder;
    private Handler decodeHandler;
    private Camera camera;
    private volatile boolean previewing;

    public CameraController(WeakReference<Activity> activity, ErrorCallback errorCallback, boolean bankSide) {
        this.activity = activity;
        this.errorCallback = errorCallback;
        this.bankSide = bankSide;
    }

    public void bindActivity(WeakReference<Activity> activity, boolean bankSide) {
        this.activity = activity;
        this.bankSide = bankSide;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setDecodeHandler(Handler handler) {
        this.decodeHandler = handler;
    }

    public synchronized void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            cameraParams.autoFocusSupported = parameters != null && parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera cam) {
                    Handler handler = decodeHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                decode(data);
                            }
                        });
                    }
                }
            });
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            WLogger.e(TAG, "startCamera failed: " + e);
            releaseCamera();
            if (errorCallback != null) {
                errorCallback.onError(new CameraError(ERROR_OPEN, String.valueOf(e.getMessage())));
            }
        }
    }

    public synchronized void stopCamera() {
        releaseCamera();
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public CameraParams getCameraParams() {
        return cameraParams;
    }

    public Recognizer getRecognizer() {
        return recognizer;
    }

    public synchronized void openFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void closeFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            WLogger.e(TAG, "flash: " + e);
        }
    }

    /** A preview frame reaches the recogniser; without the engine nothing is detected in it. */
    private void decode(byte[] frame) {
    }

    private void releaseCamera() {
        previewing = false;
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            camera.release();
            camera = null;
        }
    }
}
