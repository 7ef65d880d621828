/*
 * Holds camera configuration as fluent setters that each mutate the object and return it, so
 * settings can be chained. The constant groups define the allowed codes for API type, lens, aspect
 * ratio, focus, exposure, rotation and size strategy. Source-retention annotations mark which
 * group each int parameter expects. Camera keeps one instance, reads its API type and activity,
 * writes a new API type in setApi, and passes the same object to each implementation it builds.
 */
package com.tencent.jasmine.camera.api;

import android.app.Activity;
import android.os.Handler;

import com.tencent.jasmine.camera.core.utils.CameraWorker;
import com.tencent.jasmine.camera.size.basic.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CameraOptions {

    /**
     * Exposure codes 0 to 5, with string literals below. Nothing in this class converts between
     * the two forms.
     */
    public static final int CONTROL_AE_MODE_OFF = 0;
    public static final int CONTROL_AE_MODE_ON = 1;
    public static final int CONTROL_AE_MODE_ON_AUTO_FLASH = 2;
    public static final int CONTROL_AE_MODE_ON_ALWAYS_FLASH = 3;
    public static final int CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE = 4;
    public static final int CONTROL_AE_MODE_FLASH_TORCH = 5;

    public static final String AE_MODE_OFF_LITERAL = "off";
    public static final String AE_MODE_ON_LITERAL = "auto-no-flash";
    public static final String AE_MODE_ON_AUTO_FLASH_LITERAL = "auto";
    public static final String AE_MODE_ON_AUTO_FLASH_REDEYE_LITERAL = "red-eye";
    public static final String AE_MODE_ON_ALWAYS_FLASH_LITERAL = "on";
    public static final String AE_MODE_FLASH_TORCH = "torch";

    /**
     * 相机拍照的比例
     */
    public static final int CAMERA_RATIO_1_1 = 0x0;
    public static final int CAMERA_RATIO_16_9 = 0x1;
    public static final int CAMERA_RATIO_4_3 = 0x2;
    public static final int CAMERA_RATIO_3_2 = 0x3;

    public static final int CAMERA_TYPE_FRONT = 0x0;
    public static final int CAMERA_TYPE_BACK = 0x1;
    public static final int CAMERA_TYPE_EXTERNAL = 0x2;

    /**
     * Camera.useApi maps 1 to Camera1, 2 to Camera2 and 3 to Camera1Preview; any other value
     * throws there.
     */
    public static final int CAMERA_API_1 = 0x1;
    public static final int CAMERA_API_2 = 0x2;
    public static final int CAMERA_API_1_preview = 0x3;

    /**
     * 对焦模式
     */
    public static final int CAMERA_FOCUS_MODE_MANUAL = 0x0;
    public static final int CAMERA_FOCUS_MODE_AUTO = 0x1;
    public static final int CAMERA_FOCUS_MODE_MACRO = 0x2;
    public static final int CAMERA_FOCUS_MODE_CONTINUOUS_VIDEO = 0x3;
    public static final int CAMERA_FOCUS_MODE_CONTINUOUS_PICTURE = 0x4;
    public static final int CAMERA_FOCUS_MODE_EDOF = 0x5;
    /**
     * Focus codes run 0 to 5, then 7 and 8; 6 is not used. The constant name is used as it stands.
     */
    public static final int CAMEAR_FOCUS_MODE_INFINITY = 0x7;
    public static final int CAMERA_FOCUS_MODE_FIXED = 0x8;
    public static final String CAMERA_FOCUS_MODE_MANUAL_LITERAL = "manual";

    public static final int PICTURE_ROTATE_MODE_NONE = 0x0;
    public static final int PICTURE_ROTATE_MODE_AUTO = 0x1;
    public static final int PICTURE_ROTATE_MODE_USE_EXIF_ONLY = 0x2;
    public static final int PICTURE_ROTATE_MODE_FIXED_AS_INITED = 0x3;

    public static final int CAMERA_SIZE_STRATEGY_LEGACY = 0x0;
    public static final int CAMERA_SIZE_STRATEGY_VIDEO_RESOLUTION_FIRST = 0x1;
    public static final int CAMERA_SIZE_STRATEGY_PICTURE_RATIO_FIRST = 0x2;
    public static final int CAMERA_SIZE_STRATEGY_PICTURE_RATIO_FRAME_FIRST = 0x3;
    public static final int CAMERA_SIZE_STRATEGY_PICTURE_RESOLUTION_FIRST = 0x4;

    /**
     * Defaults when no setter is called: back lens, API 1, 16:9 ratio, auto focus, the rotation
     * mode fixed as inited, and the legacy size strategy.
     */
    private int cameraType = CAMERA_TYPE_BACK;
    private int apiType = CAMERA_API_1;
    private int ratio = CAMERA_RATIO_16_9;
    /**
     * Has no default. Camera.useApi calls isFinishing() on it, so it must be set before a Camera
     * is constructed.
     */
    private Activity activity;
    private AutoFitTextureView textureView;
    //子线程的 Handler
    private Handler backgroundHandler = CameraWorker.getHandler();
    private boolean isSkipAutoProcessor = false;
    /**
     * Both suggested sizes stay null until set.
     */
    private Size suggestedPhotoSize;
    private Size suggestedVideoSize;
    private int focusMode = CAMERA_FOCUS_MODE_AUTO;
    private int pictureRotateMode = PICTURE_ROTATE_MODE_FIXED_AS_INITED;
    private LocationProvider locationProvider;
    private int cameraSizeStrategy = CAMERA_SIZE_STRATEGY_LEGACY;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Every setter returns this, for example new
     * CameraOptions().activity(a).apiType(CAMERA_API_2).ratio(CAMERA_RATIO_4_3).
     */
    public CameraOptions activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AutoFitTextureView getTextureView() {
        return textureView;
    }

    public CameraOptions textureView(AutoFitTextureView textureView) {
        this.textureView = textureView;
        return this;
    }

    public int getCameraType() {
        return cameraType;
    }

    public CameraOptions cameraType(@CameraType int cameraType) {
        this.cameraType = cameraType;
        return this;
    }

    public int getApiType() {
        return apiType;
    }

    /**
     * Camera.setApi also writes here, so any holder of this same object sees the switch.
     */
    public CameraOptions apiType(@CameraApi int apiType) {
        this.apiType = apiType;
        return this;
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Builds a new Size on each call; for example CAMERA_RATIO_4_3 (2) gives Size(4, 3). ratio()
     * does no validation, so an unknown code fails only here, with IllegalArgumentException.
     */
    public Size getRatioValue() {
        switch (ratio) {
            case CAMERA_RATIO_1_1:
                return new Size(1, 1);
            case CAMERA_RATIO_16_9:
                return new Size(16, 9);
            case CAMERA_RATIO_4_3:
                return new Size(4, 3);
            case CAMERA_RATIO_3_2:
                return new Size(3, 2);
            default:
                throw new IllegalArgumentException("不支持的宽高比类型：" + ratio);
        }
    }

    public CameraOptions ratio(@CameraRatio int ratio) {
        this.ratio = ratio;
        return this;
    }

    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    public CameraOptions backgroundHandler(Handler backgroundHandler) {
        this.backgroundHandler = backgroundHandler;
        return this;
    }

    public boolean isSkipAutoProcessor() {
        return isSkipAutoProcessor;
    }

    /**
     * Uses a set prefix unlike the other setters, but still returns this for chaining.
     */
    public CameraOptions setSkipAutoProcessor(boolean skipAutoProcessor) {
        isSkipAutoProcessor = skipAutoProcessor;
        return this;
    }

    public Size getSuggestedPhotoSize() {
        return suggestedPhotoSize;
    }

    public CameraOptions photoSize(Size suggestedPhotoSize) {
        this.suggestedPhotoSize = suggestedPhotoSize;
        return this;
    }

    public Size getSuggestedVideoSize() {
        return suggestedVideoSize;
    }

    public CameraOptions videoSize(Size suggestedVideoSize) {
        this.suggestedVideoSize = suggestedVideoSize;
        return this;
    }

    public int getFocusMode() {
        return focusMode;
    }

    public CameraOptions focusMode(@FocusMode int focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public int getPictureRotateMode() {
        return pictureRotateMode;
    }

    public CameraOptions pictureRotateMode(@PictureRotate int pictureRotateMode) {
        this.pictureRotateMode = pictureRotateMode;
        return this;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public CameraOptions locationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        return this;
    }

    public int getCameraSizeStrategy() {
        return cameraSizeStrategy;
    }

    public CameraOptions setCameraSizeStrategy(@CameraSizeStrategy int cameraSizeStrategy) {
        this.cameraSizeStrategy = cameraSizeStrategy;
        return this;
    }

    /**
     * These annotations have no members and are dropped after compilation. They name the constant
     * group a parameter expects without the compiler checking the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraApi {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraRatio {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureRotate {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraSizeStrategy {

    }

}
