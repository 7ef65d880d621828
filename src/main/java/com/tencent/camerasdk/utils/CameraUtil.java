/*
 * Static helpers for a Camera1 capture flow. They turn display rotation and device orientation
 * into preview and JPEG rotation angles, choose preview sizes and frame-rate ranges from what
 * Camera.Parameters reports, pick a bitmap decode sample size and test feature support.
 * getDisplayRotation supplies the degrees that getDisplayOrientation combines with the sensor
 * orientation read through Camera.getCameraInfo, so cameraId must name a camera on the device.
 * roundOrientation returns either a new 90-degree bucket or the orientationHistory it was given,
 * so passing its last result back in gives the hysteresis. The only shared state is mContext,
 * filled in by the first getDisplayRotation call.
 */
package com.tencent.camerasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.List;

/**
 * 相机相关的计算与判断。
 */
public class CameraUtil {

    /** 有新照片时发出的广播 */
    public static final String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";

    /** 方向变化超过 45 度再加这个余量才切换到下一个 90 度档位，避免在边界抖动 */
    private static final int ORIENTATION_HYSTERESIS = 5;

    /** 预览尺寸比例与目标比例的容差 */
    private static final double ASPECT_TOLERANCE = 0.05;

    /**
     * 应用 Context，供相机出错时弹提示。{@link #getDisplayRotation(Activity)} 时记下。
     */
    public static Context mContext;

    /**
     * Not instantiable; every member is static.
     */
    private CameraUtil() {
    }

    /**
     * Throws whether or not JVM assertions are enabled, because it uses an explicit throw rather
     * than the assert statement.
     */
    public static void Assert(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    /**
     * A null or already recycled bitmap is skipped, so calling this twice on the same bitmap does
     * nothing the second time.
     */
    public static void tryRecycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 通知系统有新照片。
     */
    public static void broadcastNewPicture(Context context, Uri uri) {
        // A null context or uri makes the call a silent no-op and nothing is sent.
        if (context == null || uri == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_NEW_PICTURE, uri));
    }

    /**
     * 计算解码的 inSampleSize（2 的幂），让解码后的图片短边/长边仍不小于目标的短边/长边，
     * 与图片横竖无关。例如 3000x4000 的图，目标 720x1280，得到 2（1500x2000）。
     */
    public static int calculateInSampleSizeForFullScreen(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        // Zero or negative sizes, whether from unset bounds or a bad target, fall back to no
        // subsampling.
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        int imageShort = Math.min(width, height);
        int imageLong = Math.max(width, height);
        int reqShort = Math.min(reqWidth, reqHeight);
        int reqLong = Math.max(reqWidth, reqHeight);
        int inSampleSize = 1;
        // Doubling continues only while the next power still keeps both sides at or above the
        // target, and integer division rounds down. Example: 4000x3000 against 1080x1920 gives
        // sides 1500 and 2000 at 2, both enough, but at 4 the short side is 750 < 1080, so the
        // result is 2.
        while (imageShort / (inSampleSize * 2) >= reqShort && imageLong / (inSampleSize * 2) >= reqLong) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Fills the caller's Point with the default display size and returns that same object, so no
     * Point is allocated here.
     */
    public static Point getDefaultDisplaySize(Activity activity, Point size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size;
    }

    /**
     * 屏幕旋转角度：0、90、180 或 270。
     */
    public static int getDisplayRotation(Activity activity) {
        // mContext is written only while it is null, so the application context of the first
        // activity passed in is kept; an application context outlives the activity.
        if (mContext == null) {
            mContext = activity.getApplicationContext();
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            // Any unrecognised rotation value falls back to 0.
            default:
                return 0;
        }
    }

    /**
     * 预览需要设置的显示方向（Camera.setDisplayOrientation 的参数）。
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example for a front camera: sensor 270 and display 90 give (270+90)%360 = 0, then
            // (360-0)%360 = 0; the second modulo maps 360 back to 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // 前置摄像头预览是镜像的
        } else {
            // Adding 360 keeps the difference non-negative before the modulo. Example: back sensor
            // 90 and display 270 give (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * 照片需要旋转的角度（Parameters.setRotation 的参数）。orientation 是手机的方向（度）。
     */
    public static int getJpegRotation(int cameraId, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Without a known device orientation the sensor orientation alone is used.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return info.orientation;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: front sensor 270 and device orientation 90 give (270-90+360)%360 = 180.
            return (info.orientation - orientation + 360) % 360;
        }
        // Example: back sensor 90 and device orientation 90 give 180.
        return (info.orientation + orientation) % 360;
    }

    /**
     * 把传感器方向取整到 0/90/180/270，只有偏离当前档位足够多时才换档。
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        // With no history the reading is always rounded to the nearest bucket.
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // The distance is measured around the circle, so 350 against 0 counts as 10, not 350.
            dist = Math.min(dist, 360 - dist);
            // The threshold is 50 degrees. With history 0, a reading of 49 keeps 0, while 50 moves
            // on.
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            // Adding 45 before the integer division rounds to the nearest multiple of 90, and %
            // 360 maps 360 to 0. Example: 50 gives 95/90*90 = 90, and 350 gives 395/90*90 = 360,
            // which becomes 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * 在支持的预览尺寸里挑比例最接近 targetRatio、短边最接近屏幕短边的尺寸；
     * 没有比例相符的就忽略比例再挑一次。列表为空时返回 null。
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // The target is the display's short side, compared with each size's short side, so sizes
        // are judged the same way in portrait or landscape.
        Point point = getDefaultDisplaySize(activity, new Point());
        int targetHeight = Math.min(point.x, point.y);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // The ratio is long side over short side, so targetRatio must be at least 1, for
            // example 16/9 rather than 9/16. Example: 1920x1080 gives about 1.778, which is within
            // 0.05 of 16/9.
            double ratio = (double) longSide / shortSide;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            double diff = Math.abs(shortSide - targetHeight);
            // Strict < keeps the earliest size when two are equally close.
            if (diff < minDiff) {
                optimalSize = size;
                minDiff = diff;
            }
        }
        // minDiff is still Double.MAX_VALUE here because no size matched, so this second pass
        // starts fresh.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                double diff = Math.abs(Math.min(size.width, size.height) - targetHeight);
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }
        return optimalSize;
    }

    /**
     * 拍照预览用的帧率范围 [min, max]（单位 fps*1000）：取最大帧率最高的范围，同样高时取最小帧率也高的。
     * 没有可选范围时返回空数组。
     */
    public static int[] getPhotoPreviewFpsRange(Camera.Parameters params) {
        List<int[]> frameRates = params.getSupportedPreviewFpsRange();
        // Callers must handle a zero-length result; the method never returns null.
        if (frameRates == null || frameRates.isEmpty()) {
            return new int[0];
        }
        int[] best = null;
        for (int[] range : frameRates) {
            int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            // Example: [15000,30000] then [30000,30000] picks the second, since the max values tie
            // and 30000 > 15000. A new array in {min, max} order is returned, not the list's own
            // element.
            if (best == null || max > best[1] || (max == best[1] && min > best[0])) {
                best = new int[]{min, max};
            }
        }
        return best;
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list or a null value counts as unsupported.
        return supported != null && value != null && supported.contains(value);
    }

    public static boolean isFlashModeSupported(String flashMode, List<String> supported) {
        return isSupported(flashMode, supported);
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        // Needs both at least one focus area and FOCUS_MODE_AUTO among the supported focus modes.
        return params != null && params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        return params != null && params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params) {
        return params != null && params.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params) {
        return params != null && params.isAutoWhiteBalanceLockSupported();
    }

    public static Rect rectFToRect(RectF rectF) {
        Rect rect = new Rect();
        // RectF.round rounds each edge to the nearest integer.
        rectF.round(rect);
        return rect;
    }
}
