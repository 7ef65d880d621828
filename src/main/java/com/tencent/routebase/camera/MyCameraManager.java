/*
 * Process-wide singleton that opens the back Camera1 device, configures its picture and preview
 * sizes, focus, scene and flash, starts or restarts the preview, and tears the device down. It
 * picks a capture mode from the system version level and lazily builds the matching
 * ICameraStrategy. It forwards track points, pause, resume, release and statistic getters to that
 * strategy. Call setCameraCommon before getCameraStrategy, and call openCamera with a surface
 * before initCamera. Resolve the mode first too, because initCamera reads it to choose focus and
 * format settings. clearCamera releases the device, while release drops only the strategy and
 * shared state.
 */
package com.tencent.routebase.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.TrackPoint;
import com.tencent.routebase.utils.SystemInfoUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyCameraManager {
    private static String TAG = "MyCameraManager";
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        static MyCameraManager instance = new MyCameraManager();
    }

    /**
     * 相机实例
     */
    private Camera camera;
    //相机id
    private int cameraId;
    private CameraState cameraState = CameraState.IDLE;

    /**
     * 相机当前运行模式
     */
    private CameraStrategy strategy = CameraStrategy.INIT_CAMERA_STRATEGY;

    /**
     * Built lazily by getCameraStrategy and cleared by release. Every forwarding method below
     * treats null as having no strategy.
     */
    ICameraStrategy cameraStrategy = null;
    CameraCommon cameraCommon = null;

    /**
     * Only initCamera sets this, and only to true, when take-picture mode finds auto focus
     * supported.
     */
    private boolean autoFocusEnabled = false;

    /**
     * 拍照时的照片大小、品质
     */
    private static int maxPictureSize = 1921;
    /**
     * Both bounds are inclusive limits on the width and the height of a chosen size: 1920x1080
     * qualifies, 2560x1440 does not.
     */
    private static int maxPreviewSize = 1921;
    /**
     * Passed to setJpegQuality, whose accepted range is 1 to 100.
     */
    private static int jpegQuality = 100;


    private List<OnTakePicListener> listeners = new ArrayList<>();

    /**
     * 选择图片最大的
     * 按照指定最大的来选择
     */
    private double configurePictureSize(Camera.Parameters parameters) {
        // 0.1 is returned when no size can be chosen at all, or when an exception is thrown before
        // the ratio is computed.
        double res = 0.1;
        try {
            int maxWidth = 0;
            int maxHeight = 0;

            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            for (Camera.Size size : sizes) {
                // Keeps the last size whose width is at least the best so far and whose sides both
                // fit the bound. Ties on width go to the later entry, so with 1920x1080 listed
                // before 1920x1440, the second one wins.
                if (size.width >= maxWidth && size.width <= maxPictureSize
                        && size.height <= maxPictureSize) {
                    maxWidth = size.width;
                    maxHeight = size.height;
                }
            }

            // When nothing fits, the device's current picture size is kept. The toast appears only
            // when there is no current size either.
            if (maxWidth != 0)
                parameters.setPictureSize(maxWidth, maxHeight);
            else if (parameters.getPictureSize() == null) {
                Toast.makeText(ContextHolder.getInstance().getContext(), "无法拍照", Toast.LENGTH_SHORT).show();
                //have not pic size and cant set default ,return 0.1
                return res;
            }
            // Width over height of the chosen size; for example, 1920 / 1080 gives about 1.78.
            res = (double) maxWidth / (double) maxHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static MyCameraManager getInstance() {
        return Holder.instance;
    }

    //根据维度分辨率排序
    class SizeComparator implements Comparator {
        /**
         * Sorts by width ascending, then by height: 1280x720 comes before 1280x960, which comes
         * before 1920x1080.
         */
        public int compareSizes(Camera.Size l, Camera.Size r) {

            if ((l.width < r.width) || ((l.width == r.width) && (l.height < r.height))) {
                return -1;
            }
            if ((l.width == r.width) && (l.height == r.height)) {
                return 0;
            }
            return 1;
        }

        /**
         * A raw Comparator, so any element that is not a Camera.Size throws ClassCastException
         * here.
         */
        public int compare(Object a, Object b) {
            return compareSizes((Camera.Size) a, (Camera.Size) b);
        }
    }

    /**
     * Same ordering reversed: the larger width, then the larger height, comes first.
     */
    class SizeComparator1 implements Comparator {
        public int compareSizes(Camera.Size l, Camera.Size r) {

            if ((l.width < r.width) || ((l.width == r.width) && (l.height < r.height))) {
                return 1;
            }
            if ((l.width == r.width) && (l.height == r.height)) {
                return 0;
            }
            return -1;
        }

        public int compare(Object a, Object b) {
            return compareSizes((Camera.Size) a, (Camera.Size) b);
        }
    }



    /**
     * 选择最大的预览分辨率
     */
    private boolean configurePreviewSize(Camera.Parameters parameters) {
        try {
            int maxWidth = 0;
            int maxHeight = 0;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Same selection rule as for picture sizes, bounded by maxPreviewSize, with ties on
            // width again going to the later entry.
            for (Camera.Size size : sizes) {
                if (size.width >= maxWidth && size.width <= maxPreviewSize
                        && size.height <= maxPreviewSize) {
                    maxWidth = size.width;
                    maxHeight = size.height;
                }
            }
            parameters.setPreviewSize(maxWidth, maxHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A device without flash returns a null mode list. That throws in the loop, logs the failure
     * and returns false.
     */
    private boolean setFlashOff(Camera.Parameters parameters) {
        try {
            List<String> flashModes = parameters.getSupportedFlashModes();
            for (int i = 0; i < flashModes.size(); i++) {
                Log.d(TAG, "flash Modes:" + flashModes.get(i));
                String s = flashModes.get(i);
                // Matching is by substring, so any mode name containing "off" counts, but the
                // exact value "off" is what gets set.
                if (s.contains("off")) {
                    parameters.setFlashMode("off");
                    return true;
                }
            }
        } catch (Exception e) {
            cameraCommon.logger.writeLog("设置闪光灯模式失败");
        }
        return false;
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes affect the registered
     * listeners directly.
     */
    public List<OnTakePicListener> getListeners() {
        return listeners;
    }

    /**
     * Opens a device only while none is held; later calls keep the current camera and surface. The
     * loop leaves cameraId at the last back-facing camera. With none found it keeps its previous
     * value, which starts at 0. Any failure releases whatever was opened.
     */
    public void openCamera(SurfaceHolder holder) {
        Log.d("TakePicture", "open camera");
        try {
            if (camera == null) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int camCount = Camera.getNumberOfCameras();
                for (int i = 0; i < camCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                    }
                }
                camera = Camera.open(cameraId);
                // The surface must be bound before initCamera calls startPreview for preview
                // frames to be drawn.
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            clearCamera();
            if (cameraCommon != null) {
                cameraCommon.logger.writeLog("初始化相机异常 opencamera failed - > clearCamera \n");
                cameraCommon.logger.writeLog(e.toString());
            }
        }
    }

    /**
     * Call this before getCameraStrategy so the strategy's init receives the shared state; release
     * sets it back to null.
     */
    public void setCameraCommon(CameraCommon common) {
        cameraCommon = common;
    }

    /**
     * A new mode set after the strategy is built changes the branch initCamera takes, but does not
     * rebuild cameraStrategy.
     */
    public void setStrategy(CameraStrategy strategy) {
        this.strategy = strategy;
    }


    /**
     * 所有拍照的listener
     */
    public void addListener(OnTakePicListener listener) {
        listeners.add(listener);
    }

    //全自动场景模式
    boolean setSceneAuto(Camera.Parameters parameters) {
        try {
            List<String> list = parameters.getSupportedSceneModes();
            // A null list returns false either way: here when cameraCommon is set, otherwise
            // through the exception list.size() throws below.
            if (list == null && cameraCommon != null) {
                cameraCommon.logger.writeLog("error: getSupportedSceneModes failed ,return");
                return false;
            }
            for (int i = 0; i < list.size(); i++) {
                Log.d(TAG, "scene Modes:" + list.get(i));
                String s = list.get(i);
                // Any mode name containing "auto" matches, but the exact value "auto" is what gets
                // set.
                if (s.contains("auto")) {
                    parameters.setSceneMode("auto");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraCommon != null)
                cameraCommon.logger.writeLog("setSceneMode failed");
        }
        return false;
    }

    /**
     * Returns true only when a strategy existed to receive the point.
     */
    public boolean dispatchTrackPoint(TrackPoint trackPoint) {
        boolean result = false;
        if (cameraStrategy != null) {
            result = true;
            cameraStrategy.onTrackPoint(trackPoint);
        }
        return result;
    }

    /**
     * 监听器
     */
    public interface OnTakePicListener {
        TrackPoint getTrackPoint();
    }

    public void removeListener(OnTakePicListener listener) {
        listeners.remove(listener);
    }

    /**
     * 拍照模式
     */
    public enum CameraStrategy {
        /**
         * INIT means the mode is not yet resolved; resolveStrategy replaces it with one of the two
         * real modes.
         */
        INIT_CAMERA_STRATEGY,
        TAKE_PICTURE_STRATEGY,
        CAPTURE_FRAME_STRATEGY,
    }

    enum CameraState {
        IDLE,
        AUTO_FOCUSING,
        TAKING_PICTURE,
    }

    /**
     * Picks frame capture on the old version level and still pictures otherwise. It does so only
     * while the mode is still INIT, so a value from setStrategy is kept.
     */
    public CameraStrategy resolveStrategy() {
        if (strategy == CameraStrategy.INIT_CAMERA_STRATEGY) {
            if (SystemInfoUtil.getInstance().getVersionLevel() == SystemInfoUtil.VERSION_LEVEL_OLD) {
                strategy = CameraStrategy.CAPTURE_FRAME_STRATEGY;
            } else {
                strategy = CameraStrategy.TAKE_PICTURE_STRATEGY;
            }
        }
        return strategy;
    }

    /**
     * Lazily builds the strategy once. Only TAKE_PICTURE creates an instance, so for CAPTURE_FRAME
     * cameraStrategy stays null, init is skipped and null is returned.
     */
    public ICameraStrategy getCameraStrategy() {
        if (cameraStrategy == null) {
            if (strategy == CameraStrategy.INIT_CAMERA_STRATEGY) {
                resolveStrategy();
            }
            if (strategy == CameraStrategy.TAKE_PICTURE_STRATEGY) {
                strategy = CameraStrategy.TAKE_PICTURE_STRATEGY;
                cameraStrategy = new TakePictureStrategy();
            }
            if (cameraStrategy != null) {
                // init runs once per built instance, with whatever cameraCommon is set at that
                // moment, which may be null.
                cameraStrategy.init(cameraCommon);
            }
        }
        return cameraStrategy;
    }

    /**
     * These four getters forward to the strategy and report 0 while none exists, which includes
     * frame-capture mode.
     */
    public long getTime() {
        if (cameraStrategy != null) {
            return cameraStrategy.getTime();
        }
        return 0;
    }

    public long getDistance() {
        if (cameraStrategy != null) {
            return cameraStrategy.getDistance();
        }
        return 0;
    }

    public long getInterval() {
        if (cameraStrategy != null) {
            return cameraStrategy.getInterval();
        }
        return 0;
    }

    public long getDuration() {
        if (cameraStrategy != null) {
            return cameraStrategy.getDuration();
        }
        return 0;
    }

    /**
     * 初始化照相机
     */
    public double initCamera() {
        // Returns 0 when no camera is open or any step throws; otherwise it returns the picture
        // aspect ratio from configurePictureSize.
        double res = 0.0f;
        Log.d("TakePicture", "init camera");
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                double ratio = configurePictureSize(parameters);
                configurePreviewSize(parameters);
                // Take-picture mode uses auto focus when offered and JPEG output.
                // Continuous-picture focus overrides auto unless CameraConst disables it.
                if (strategy == CameraStrategy.TAKE_PICTURE_STRATEGY) {
                    List<String> list = parameters.getSupportedFocusModes();
                    if (list.contains("auto")) {
                        autoFocusEnabled = true;
                        parameters.setFocusMode("auto");
                    }
                    // 256 is ImageFormat.JPEG.
                    parameters.setPictureFormat(256);
                    //持续聚焦

                    if (!CameraConst.DISABLE_CONTINUOUS_FOCUS) {
                        if (list.contains("continuous-picture")) {
                            parameters.setFocusMode("continuous-picture");
                        }
                    }

                    setSceneAuto(parameters);
                    setFlashOff(parameters);
                } else {
                    // Frame-capture mode, or INIT if the mode was never resolved, asks for
                    // continuous focus and NV21 (format 17) preview frames.
                    parameters.setFocusMode("continuous-video");
                    if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                        parameters.setFocusMode("continuous-picture");
                    }
                    parameters.setPreviewFormat(17);
                }
                parameters.setJpegQuality(jpegQuality);
                // Any running auto focus is cancelled before the new parameters are applied.
                camera.cancelAutoFocus();
                Camera1Utils.applyDisplayOrientation(cameraId,camera);
                camera.setParameters(parameters);

                // Preview starts only after the parameters are set. If setParameters throws, the
                // preview stays stopped and 0 is returned.
                camera.startPreview();
                if (cameraCommon != null)
                    cameraCommon.logger.writeLog("initCamera => startPreview");
                res = ratio;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 清除相机实例
     */
    public void clearCamera() {
        Log.d("TakePicture", "clear camera");
        if (cameraCommon != null) {
            cameraCommon.logger.writeLog("MyCameraManager:clearCamera");
        }
        try {
            // Stops the preview and removes the callback before release. The field is nulled so
            // the next openCamera opens a fresh device.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the strategy and shared state but leaves the camera device open; clearCamera handles
     * that.
     */
    public void release() {
        if (cameraStrategy != null) {
            cameraStrategy.release();
            cameraStrategy = null;
        }
        if (cameraCommon != null)
            cameraCommon = null;
    }

    /**
     * pause and resume do nothing until a strategy has been built.
     */
    public void pause() {
        if (cameraStrategy != null)
            cameraStrategy.pause();
    }

    public void resume() {
        if (cameraStrategy != null)
            cameraStrategy.resume();
    }

    /**
     * 恢复相机预览
     */
    public boolean recoverCamera() {
        Log.d("TakePicture", "recover take picture camera");
        boolean res = false;
        try {
            // Restarts the preview first, then reapplies focus, picture rotation 0 and display
            // orientation. Sizes set earlier are kept because they come back from getParameters.
            if (camera != null) {
                camera.stopPreview();
                camera.startPreview();

                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode("auto");
                parameters.setRotation(0);
                if (!CameraConst.DISABLE_CONTINUOUS_FOCUS) {
                    List<String> list = parameters.getSupportedFocusModes();
                    if (list.contains("continuous-picture")) {
                        parameters.setFocusMode("continuous-picture");
                    }
                }
                camera.cancelAutoFocus();
                Camera1Utils.applyDisplayOrientation(cameraId,camera);
                camera.setParameters(parameters);
                res = true;
            }
        } catch (Exception e) {
            // On failure the device is released and a toast asks the user to retry, so openCamera
            // must run again before the camera can be used.
            Log.d(TAG, "recover camera failed");
            clearCamera();
            Toast.makeText(ContextHolder.getInstance().getContext(), "相机功能异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        return res;
    }

    /**
     * Null before openCamera, after a failed open, and after clearCamera.
     */
    public Camera getCamera() {
        return camera;
    }


}
