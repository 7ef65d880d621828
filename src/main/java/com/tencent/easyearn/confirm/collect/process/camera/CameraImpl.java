/*
 * Adapts the library Camera to ICameraBase. init builds the camera from the context's activity and
 * texture view and registers focus, picture and lifecycle listeners. Each listener passes its
 * result to the registered callbacks in the order they were added. The lifecycle events keep the
 * opened flag up to date, and startFocus and takePicture issue a request only while it is true,
 * returning RET_REQUEST_FAIL otherwise. init must run before addCallback, because the callback
 * list is created there.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

import android.util.Log;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.routebase.errorreport.other.CameraLocationProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraImpl implements ICameraBase {

    private Camera camera;
    /**
     * True from open or recovery until the next close, release or error.
     */
    private boolean opened = false;
    private List<Callback> callbacks;
    private CameraApi.OnFocusFinishedListener focusListener = new CameraApi.OnFocusFinishedListener() {
        @Override
        public void onFocusFinished(final boolean b) {
            Log.d("ACamera", "onFocusResult " + b);
            Iterator<Callback> it = callbacks.iterator();
            while(it.hasNext()) {
                Callback mCallBack = it.next();
                mCallBack.onFocusResult(b);
            }
        }
    };
    private CameraApi.OnPictureTakenListener pictureListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTaken(final byte[] b) {
            Log.d("ACamera", "onPictureTaken " + b.length);
            Iterator<Callback> it = callbacks.iterator();
            while (it.hasNext()) {
                Callback mCallback = it.next();
                mCallback.onPictureTaken(true, b);
            }
        }

        @Override
        public void onPictureTakenError() {
            Log.d("ACamera", "onPictureTakenError");
            Iterator<Callback> it = callbacks.iterator();
            while (it.hasNext()) {
                Callback mCallback = it.next();
                // Failures reach callbacks as result false with an empty array, so callbacks never
                // receive a null array from this path.
                mCallback.onPictureTaken(false, new byte[0]);
            }
        }
    };
    private CameraApi.OnCameraLifecycleListener lifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {
            Log.d("ACamera", "onInited");
        }

        @Override
        public void onCameraError(final int i) {
            Log.d("ACamera", "onCameraError");
            // Any camera error stops new requests, but only code 999 is forwarded to callbacks.
            opened = false;
            if (i == 999) {
                Iterator<Callback> it = callbacks.iterator();
                while (it.hasNext()) {
                    Callback mCallback = it.next();
                    mCallback.onError(i);
                }
            }
        }

        @Override
        public void onCameraOpen() {
            Log.d("ACamera", "onCameraOpen");
            opened = true;
        }

        @Override
        public void onCameraPreviewing() {
        }

        @Override
        public void onCameraClosed() {
            Log.d("ACamera", "onCameraClosed");
            opened = false;
        }

        @Override
        public void onCameraRecovered() {
            Log.d("ACamera", "onCameraRecovered");
            opened = true;
        }

        @Override
        public void onReleased() {
            Log.d("ACamera", "onReleased");
            opened = false;
        }
    };

    @Override
    public int startFocus() {
        // Returns without touching the camera when it is not open. The strategies treat the
        // failure code as a signal to retry a second later.
        if (!opened) {
            Log.d("ACamera", "request focus RET_REQUEST_FAIL");
            return RET_REQUEST_FAIL;
        } else {
            camera.focus();
            Log.d("ACamera", "request focus RET_REQUEST_SUCCESS");
            return RET_REQUEST_SUCCESS;
        }
    }

    @Override
    public void addCallback(Callback callback) {
        // Callbacks are kept in a list, so adding the same callback twice makes it fire twice.
        callbacks.add(callback);
    }

    @Override
    public void init(CameraContext context) {
        // The rotate mode and the API type are both chosen from the single preview-capture setting
        // read from ConfigDao.
        CameraOptions options = (new CameraOptions())
                .activity(context.activity)
                .textureView(context.view.getTextureView())
                .locationProvider(new CameraLocationProvider())
                .photoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .focusMode(4)
            .pictureRotateMode(ConfigDao.getInstance().getUsePreviewCapture() ? 0 : 3)
            .apiType(!ConfigDao.getInstance().getUsePreviewCapture() ? 1 : 3);
        this.camera = new Camera(options);
        this.camera.setOnFocusFinishedListener(this.focusListener);
        this.camera.setOnPictureTakenListener(this.pictureListener);
        this.camera.addOnCameraLifecycleListener(this.lifecycleListener);
        this.camera.init();
        // Each init creates a fresh list, which drops callbacks registered during an earlier init.
        this.callbacks = new ArrayList<>();
        Log.d("ACamera", "request initial");
    }

    @Override
    public int takePicture() {
        if (!opened) {
            Log.d("ACamera", "request takePicture RET_REQUEST_FAIL");
            return RET_REQUEST_FAIL;
        } else {
            camera.takePicture();
            Log.d("ACamera", "request takePicture RET_REQUEST_SUCCESS");
            return RET_REQUEST_SUCCESS;
        }
    }

    @Override
    public void removeCallback(Callback callback) {
        this.callbacks.remove(callback);
    }

    @Override
    public void release() {
        Log.d("ACamera", "request release");
        // The camera reference is cleared after release, so init must run again before this object
        // can focus or shoot.
        this.camera.release();
        this.camera = null;
    }
}
