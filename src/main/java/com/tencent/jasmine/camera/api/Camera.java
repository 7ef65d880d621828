/*
 * Exposes a single camera facade whose calls all go to one replaceable CameraApi implementation,
 * chosen from the API type in the shared CameraOptions. useApi works in two phases. When an
 * implementation already exists, it releases it and swaps in DummyCamera. Once that implementation
 * reports onReleased, the internal lifecycle listener calls useApi again to build the new one.
 * Listeners registered on the facade are kept in local fields and lists and re-attached to every
 * new implementation, so they survive an API switch. The new implementation is initialised only
 * after RxPermissions reports the CAMERA permission as granted; denial, an error or a dead
 * activity is reported to lifecycle listeners as ERROR_NO_PERMISSION.
 */
package com.tencent.jasmine.camera.api;

import android.Manifest;
import android.os.Build;
import android.util.Log;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.jasmine.camera.core.DummyCamera;
import com.tencent.jasmine.camera.core.api1.Camera1;
import com.tencent.jasmine.camera.core.api1.Camera1Preview;
import com.tencent.jasmine.camera.core.api2.Camera2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;

/**
 * 相机代理
 */
public class Camera implements CameraApi {

    private static final Logger logger = LoggerFactory.getLogger(Camera.class);
    public static final String TAG = Camera.class.getSimpleName();

    //当前实例
    private CameraApi camera = DummyCamera.INSTANCE;
    //拍照回调
    private OnPictureTakenListener onPictureTakenListener;
    private OnFocusFinishedListener onFocusFinishedListener;
    private OnVideoRecordLifecycleListener onVideoRecordLifecycleListener;
    /**
     * Set true only by release() and set back to false when a permission grant initialises an
     * implementation. The internal onReleased and the flash methods read it. It is volatile so
     * that a write on one thread is visible to a read on another.
     */
    private volatile boolean isReleased = false;
    //内部监听：旧相机释放完成后，若未被主动释放则重新创建相机
    private OnCameraLifecycleListener onCameraLifecycleListener = new OnCameraLifecycleListener() {
        @Override
        public void onInited() {

        }

        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onCameraRecovered() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onCameraError(int errCode) {

        }

        @Override
        public void onReleased() {
            // Because release() sets the flag before releasing, a user release ends here with no
            // new camera. A switch from setApi leaves the flag false, so useApi runs again, now
            // finds DummyCamera and builds the implementation for the new API type.
            if (!isReleased) {
                useApi();
            }
        }

        @Override
        public void onCameraPreviewing() {

        }
    };
    /**
     * These lists decide which listeners each new implementation gets in useApi.
     * CopyOnWriteArrayList lets useApi and notifyCameraFatalError iterate while listeners are
     * being added or removed.
     */
    private final CopyOnWriteArrayList<OnCameraLifecycleListener> onCameraLifecycleListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnZoomChangedListener> onZoomChangedListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnScaleChangedListener> onScaleChangedListeners = new CopyOnWriteArrayList<>();

    private CameraOptions options;

    /**
     * The options must already have an activity, because useApi reads it at once. The constructor
     * throws UnsupportedOperationException for Camera2 below Lollipop or for an unknown API type.
     */
    public Camera(CameraOptions options) {
        this.options = options;
        useApi();
    }

    public int getApi() {
        return options.getApiType();
    }

    /**
     * Does nothing if the type is unchanged. Otherwise it writes the new type into the same
     * options object the implementations received, then starts the release-then-rebuild cycle in
     * useApi.
     */
    public void setApi(@CameraOptions.CameraApi int api) {
        if (options.getApiType() == api) {
            return;
        }
        options.apiType(api);
        useApi();
    }

    private void useApi() {
        logger.debug("Use api@@@: " + options.getApiType());
        // 已有相机时先释放，新相机在 onReleased 回调中创建
        if (camera != DummyCamera.INSTANCE) {
            // From here until the rebuild, every forwarded call reaches DummyCamera.INSTANCE. The
            // return matters: the new implementation is built only on the next useApi call from
            // onReleased.
            camera.release();
            camera = DummyCamera.INSTANCE;
            return;
        }
        switch (options.getApiType()) {
            case CameraOptions.CAMERA_API_1:
                camera = new Camera1(options);
                break;
            case CameraOptions.CAMERA_API_2:
                // The Camera2 classes exist only from API 21 (Lollipop), so older devices fail
                // here before any construction.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    throw new UnsupportedOperationException("当前手机版本" + Build.VERSION.SDK_INT + "不支持 Camera2");
                }
                camera = new Camera2(options);
                break;
            case CameraOptions.CAMERA_API_1_preview:
                camera = new Camera1Preview(options);
                break;
            default:
                throw new UnsupportedOperationException("不支持的相机 Api: " + options.getApiType());
        }
        // Re-applies the listeners stored by the setters. They may still be null if the setters
        // were never called.
        camera.setOnPictureTakenListener(onPictureTakenListener);
        camera.setOnFocusFinishedListener(onFocusFinishedListener);
        camera.setOnVideoRecordLifecycleListener(onVideoRecordLifecycleListener);
        // The internal listener goes on first so that every implementation reports onReleased back
        // to this facade, which drives the rebuild.
        camera.addOnCameraLifecycleListener(this.onCameraLifecycleListener);
        for (OnCameraLifecycleListener lifecycleListener : onCameraLifecycleListeners) {
            camera.addOnCameraLifecycleListener(lifecycleListener);
        }
        for (OnZoomChangedListener onZoomChangedListener : onZoomChangedListeners) {
            camera.addOnZoomChangedListener(onZoomChangedListener);
        }
        for (OnScaleChangedListener onScaleChangedListener : onScaleChangedListeners) {
            camera.addOnScaleChangedListener(onScaleChangedListener);
        }

        //添加动态权限授予
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && options.getActivity().isDestroyed()) {
            // isDestroyed exists only from API 17, hence the version guard. A destroyed or
            // finishing activity is reported with the same ERROR_NO_PERMISSION code as a denied
            // permission. The new implementation then stays built but is never initialised.
            notifyCameraFatalError();
            return;
        }
        if (options.getActivity().isFinishing()) {
            notifyCameraFatalError();
            return;
        }

        // init() is called only from onNext with true, so the implementation does not start until
        // the CAMERA permission is granted.
        new RxPermissions(options.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyCameraFatalError();
                    }

                    @Override
                    public void onNext(Boolean isOk) {
                        if (isOk) {
                            // Clears the flag set by an earlier release(), so a later onReleased
                            // is treated as an API switch again.
                            isReleased = false;
                            // Reads the field when the result arrives, so it initialises whichever
                            // implementation is current at that moment.
                            Camera.this.camera.init();
                        } else {
                            Log.d(TAG, "Camera failed to be initialized. No Permission.");
                            notifyCameraFatalError();
                        }
                    }
                });
    }

    /**
     * Only listeners registered through addOnCameraLifecycleListener receive the error; the
     * internal listener is not in this list.
     */
    private void notifyCameraFatalError() {
        logger.debug("notifyCameraFatalError() called with: ");
        for (OnCameraLifecycleListener lifecycleListener : onCameraLifecycleListeners) {
            lifecycleListener.onCameraError(OnCameraLifecycleListener.ERROR_NO_PERMISSION);
        }
    }

    /**
     * Does nothing: initialisation happens in useApi after the permission grant.
     */
    @Override
    public void init() {
    }

    @Override
    public void updateCameraOption(CameraOptions cameraOption) {
        // This method and the plain forwarders after it act on the current implementation. Between
        // a release and the rebuild, that is DummyCamera.INSTANCE.
        camera.updateCameraOption(cameraOption);
    }

    @Override
    public void setFocusMode(@CameraOptions.FocusMode int focusMode) {
        camera.setFocusMode(focusMode);
    }

    @Override
    public int getFocusMode() {
        return camera.getFocusMode();
    }

    @Override
    public List<Integer> getSupportedFocusModes() {
        return camera.getSupportedFocusModes();
    }

    @Override
    public List<Integer> getSupportedExposureModes() {
        return camera.getSupportedExposureModes();
    }

    @Override
    public void setExposureMode(int mode) {
        camera.setExposureMode(mode);
    }

    /**
     * get preview direction
     *
     * @return direction
     */
    @Override
    public int getPreviewDirection() {
        return camera.getPreviewDirection();
    }

    /**
     * 开始对焦
     */
    @Override
    public void focus() {
        camera.focus();
    }

    /**
     * 根据区域对焦
     *
     * @param rects 对焦区域
     */
    @Override
    public void focusOnRect(List<FocusingRect> rects) {
        camera.focusOnRect(rects);
    }

    @Override
    public void takePicture() {
        camera.takePicture();
    }

    @Override
    public void recordVideo(VideoOptions videoOptions) {
        camera.recordVideo(videoOptions);
    }

    @Override
    public void stopRecord() {
        camera.stopRecord();
    }

    @Override
    public void setZoom(int zoom) {
        camera.setZoom(zoom);
    }

    @Override
    public int getZoom() {
        return camera.getZoom();
    }

    @Override
    public void zoomBy(int delta) {
        camera.zoomBy(delta);
    }

    @Override
    public int getMaxZoom() {
        return camera.getMaxZoom();
    }

    @Override
    public void zoomIn() {
        camera.zoomIn();
    }

    @Override
    public void zoomOut() {
        camera.zoomOut();
    }

    @Override
    public void setScale(float scale) {
        camera.setScale(scale);
    }

    @Override
    public float getMaxScale() {
        return camera.getMaxScale();
    }

    @Override
    public float getScale() {
        return camera.getScale();
    }

    @Override
    public void reset() {
        camera.reset();
    }

    @Override
    public void release() {
        // The flag must be set before the release, because the internal onReleased reads it to
        // decide not to rebuild.
        isReleased = true;
        camera.release();
    }

    @Override
    public void hideTextureView() {
        camera.hideTextureView();
    }

    @Override
    public void showTextureView() {
        camera.showTextureView();
    }

    @Override
    public void setOnPictureTakenListener(OnPictureTakenListener onPictureTakenListener) {
        // Stored so useApi can hand it to implementations created later, as well as to the current
        // one.
        this.onPictureTakenListener = onPictureTakenListener;
        camera.setOnPictureTakenListener(onPictureTakenListener);
    }

    @Override
    public void setOnVideoRecordLifecycleListener(OnVideoRecordLifecycleListener onVideoRecordLifecycleListener) {
        this.onVideoRecordLifecycleListener = onVideoRecordLifecycleListener;
        camera.setOnVideoRecordLifecycleListener(onVideoRecordLifecycleListener);
    }

    @Override
    public void setOnFocusFinishedListener(final OnFocusFinishedListener onFocusFinishedListener) {
        this.onFocusFinishedListener = onFocusFinishedListener;
        camera.setOnFocusFinishedListener(onFocusFinishedListener);
    }

    @Override
    public void addOnCameraLifecycleListener(OnCameraLifecycleListener onCameraLifecycleListener) {
        // Duplicates are detected with equals and ignored. A new listener is recorded locally for
        // future implementations and added to the current one.
        if (onCameraLifecycleListeners.contains(onCameraLifecycleListener)) {
            return;
        }
        onCameraLifecycleListeners.add(onCameraLifecycleListener);
        camera.addOnCameraLifecycleListener(onCameraLifecycleListener);
    }

    @Override
    public void removeOnCameraLifecycleListener(OnCameraLifecycleListener onCameraLifecycleListener) {
        // Removing it from the list as well keeps it from being re-attached at the next API
        // switch.
        onCameraLifecycleListeners.remove(onCameraLifecycleListener);
        camera.removeOnCameraLifecycleListener(onCameraLifecycleListener);
    }

    @Override
    public void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) {
        if (onZoomChangedListeners.contains(onZoomChangedListener)) {
            return;
        }
        onZoomChangedListeners.add(onZoomChangedListener);
        camera.addOnZoomChangedListener(onZoomChangedListener);
    }

    @Override
    public void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) {
        onZoomChangedListeners.remove(onZoomChangedListener);
        camera.removeOnZoomChangedListener(onZoomChangedListener);
    }

    @Override
    public void addOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        if (onScaleChangedListeners.contains(onScaleChangedListener)) {
            return;
        }
        onScaleChangedListeners.add(onScaleChangedListener);
        camera.addOnScaleChangedListener(onScaleChangedListener);
    }

    @Override
    public void removeOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        onScaleChangedListeners.remove(onScaleChangedListener);
        camera.removeOnScaleChangedListener(onScaleChangedListener);
    }

    @Override
    public void openFlashManual() {
        // Ignored after release() until a later permission grant clears the flag.
        if (!isReleased) {
            camera.openFlashManual();
        }
    }

    @Override
    public void closeFlashManual() {
        if (!isReleased) {
            camera.closeFlashManual();
        }
    }

    /**
     * Gives fixed names for API 1 and API 2, asks the implementation only for the preview variant,
     * and returns "default" for any other type.
     */
    @Override
    public String description() {
        switch (options.getApiType()) {
            case CameraOptions.CAMERA_API_1:
                return "API_1";
            case CameraOptions.CAMERA_API_2:
                return "API_2";
            case CameraOptions.CAMERA_API_1_preview:
                return camera.description();
            default:
                return "default";
        }
    }

    /**
     * Differs from description(): API 1 uses the implementation's own toString, while the preview
     * variant still returns its description().
     */
    @Override
    public String toString() {
        switch (options.getApiType()) {
            case CameraOptions.CAMERA_API_1:
                return camera.toString();
            case CameraOptions.CAMERA_API_2:
                return "API_2";
            case CameraOptions.CAMERA_API_1_preview:
                return camera.description();
            default:
                return "default";
        }
    }

}
