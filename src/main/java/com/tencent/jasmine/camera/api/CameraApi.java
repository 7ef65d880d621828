package com.tencent.jasmine.camera.api;

import java.util.List;

/**
 * 相机抽象基类
 */
public interface CameraApi {

    /**
     * The proxy's init() does nothing; the camera is initialized internally once permission is
     * granted.
     */
    @Deprecated
    void init();

    void updateCameraOption(CameraOptions cameraOption);

    /**
     * 设置对焦模式
     *
     * @param focusMode 对焦模式
     */
    void setFocusMode(@CameraOptions.FocusMode int focusMode);

    /**
     * get focus mode
     *
     * @return int focus mode, like auto, macro, infinity and etc.
     */
    int getFocusMode();

    /**
     * 获得支持的对焦模式列表
     *
     * @return 对焦模式列表
     */
    List<Integer> getSupportedFocusModes();

    /**
     * 获得支持的自动曝光模式列表
     *
     * @return 曝光模式列表
     */
    List<Integer> getSupportedExposureModes();

    /**
     * 设置自动曝光模式
     *
     * @param mode 曝光模式
     */
    void setExposureMode(int mode);

    int getZoom();

    /**
     * get preview direction
     *
     * @return direction
     */
    int getPreviewDirection();

    /**
     * 开始对焦
     */
    void focus();

    /**
     * 根据区域对焦
     *
     * @param rects 对焦区域
     */
    void focusOnRect(List<FocusingRect> rects);

    void takePicture();

    /**
     * @param videoOptions 录像参数
     */
    void recordVideo(VideoOptions videoOptions);

    void stopRecord();

    /**
     * 设置缩放级别
     *
     * @param value 缩放级别
     */
    void setZoom(int value);

    void zoomBy(int delta);

    int getMaxZoom();

    void zoomIn();

    void zoomOut();

    /**
     * 设置图像的实际缩放
     *
     * @param scale 当前缩放大小
     */
    void setScale(float scale);

    float getMaxScale();

    /**
     * 获得图像的实际缩放
     *
     * @return 当前缩放大小
     */
    float getScale();

    void reset();

    /**
     * 释放相机所占用的资源
     */
    void release();

    void hideTextureView();

    void showTextureView();

    /**
     * 设置拍照的回调
     *
     * @param onPictureTakenListener 拍照回调
     */
    void setOnPictureTakenListener(OnPictureTakenListener onPictureTakenListener);

    /**
     * 设置录像的回调
     *
     * @param onVideoRecordLifecycleListener 录像回调
     */
    void setOnVideoRecordLifecycleListener(OnVideoRecordLifecycleListener onVideoRecordLifecycleListener);

    /**
     * 设置对焦的回调
     *
     * @param onFocusFinishedListener 对焦回调
     */
    void setOnFocusFinishedListener(OnFocusFinishedListener onFocusFinishedListener);

    void addOnCameraLifecycleListener(OnCameraLifecycleListener onCameraLifecycleListener);

    void removeOnCameraLifecycleListener(OnCameraLifecycleListener onCameraLifecycleListener);

    void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener);

    void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener);

    void addOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener);

    void removeOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener);

    void openFlashManual();

    void closeFlashManual();

    String description();

    /**
     * 拍照后的回调
     */
    interface OnPictureTakenListener {
        void onPictureTaken(byte[] data);

        void onPictureTakenError();
    }

    /**
     * Receives the start, end, and error events of a video recording.
     */
    interface OnVideoRecordLifecycleListener {

        @Deprecated
        void onVideoRecordPrepared();

        /**
         * 录像开始后调用
         */
        void onVideoRecording();

        /**
         * 录像结束后调用
         */
        void onVideoRecorded(boolean success, String path);

        /**
         * 录像出错
         */
        void onVideoRecordError();
    }

    /**
     * 对焦后的回调
     */
    interface OnFocusFinishedListener {
        /**
         * @param success 是否对焦成功
         */
        void onFocusFinished(boolean success);
    }

    /**
     * Receives camera lifecycle events. Error codes passed to onCameraError are the constants
     * below.
     */
    interface OnCameraLifecycleListener {
        int ERROR_NO_FAILED_START_PREVIEW = 996;
        int ERROR_NO_FAILED_OPEN_CAMERA = 997;
        /**
         * The proxy reports this code for every fatal setup failure, not only a denied permission.
         */
        int ERROR_NO_PERMISSION = 999;

        void onInited();

        void onCameraPreviewing();

        void onCameraOpen();

        void onCameraRecovered();

        void onCameraClosed();

        /**
         * @param errCode 错误编号
         */
        void onCameraError(int errCode);

        /**
         * The proxy uses this event to create the replacement camera when the api type changes.
         */
        void onReleased();
    }

    /**
     * 相机放大时回调
     */
    interface OnZoomChangedListener {
        void onZoomChanged(int zoom);
    }

    /**
     * 相机放大时回调
     */
    interface OnScaleChangedListener {
        void onScaleChanged(float scale);
    }

}
