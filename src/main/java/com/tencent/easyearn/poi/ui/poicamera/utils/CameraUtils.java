/*
 * Picks settings for the android.hardware.Camera API: the back camera index, preview and picture
 * sizes, and rotation angles for the display and for a captured photo. Both size choosers sort the
 * supported-size list by width in place through sortSizesAscending. That sort also writes the
 * device brand, model and sorted sizes into the shared static PoiConstants.cameraSizeInfo, so the
 * string reflects whichever list was sorted last. The rotation helpers are independent of the
 * sizing code and read CameraInfo fresh on each call.
 */
package com.tencent.easyearn.poi.ui.poicamera.utils;

import android.hardware.Camera;
import android.os.Build;

import com.tencent.easyearn.poi.config.PoiConstants;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {

    /**
     * Returns the index of the first back-facing camera in enumeration order, or -1 when none is
     * found or the device reports zero cameras.
     */
    public static int getBackCameraIndex() {
        int cameraIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // 得到每一个摄像头的信息
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraIndex = i;
                break;
            }
        }
        return cameraIndex;
    }

    /**
     * 获取拍照旋转的角度phoneOrientation为方向传感器传回来的数值
     *
     * @param cameraId         摄像头的位置
     * @param phoneOrientation 手机方向
     * @return 旋转角度
     */
    public static int getRotationAngle(int cameraId, int phoneOrientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result = 0;
        // The result depends on phoneOrientation alone: code n in 0..3 gives n*90 degrees, so 3
        // gives 270, and any other value gives 0.
        switch (phoneOrientation) {
            // 0表示竖着正着拿
            case 0:
                result = 0;
                break;
            //1表示向左翻转了90度
            case 1:
                result = 90;
                break;
            // 2表示倒过来拿
            case 2:
                result = 180;
                break;
            // 3表示向右翻转了90度
            case 3:
                result = 270;
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    public static Camera.Size choosePreviewSize(Camera.Parameters p) {
        // Passes onlyRatio 0, so the 1920x1080 shortcut in chooseSizeByRatio is never taken and
        // the widest roughly 16:9 preview size wins.
        return chooseSizeByRatio(p.getSupportedPreviewSizes(), 640, 0);
    }

    public static Camera.Size choosePictureSize(Camera.Parameters p) {
        return chooseSize16x9(p.getSupportedPictureSizes());
    }

    private static Camera.Size chooseSizeByRatio(List<Camera.Size> sizes, int ratioDenominator, int onlyRatio) {
        Camera.Size rSize = null;
        int size = sizes.size();
        sortSizesAscending(sizes);
        for (int i = 0; i < size; i++) {
            Camera.Size s = sizes.get(i);

            if (onlyRatio == 1 && s.width == 1920 && s.height == 1080) {
                return s;
            }

            // Integer division makes this ratio test approximate: 1280x720 gives 80 == 80 and
            // matches, 854x480 gives 53 == 53 and also matches, while 640x480 gives 40 vs 53 and
            // fails.
            boolean isMatchRatio = s.width / 16 == s.height / 9;
            // The list is ascending by width and the test is strictly greater, so the size kept is
            // the widest match, and among equal widths the first one seen stays.
            boolean isLargeSize = rSize == null || s.width > rSize.width;
            if (isMatchRatio && isLargeSize) {
                rSize = s;
            }
        }

        // With no 16:9 match, falls back to the widest supported size, which is the last entry
        // after sorting.
        if (rSize == null) {
            rSize = sizes.get(sizes.size() - 1);
        }
        return rSize;
    }

    private static Camera.Size chooseSize16x9(List<Camera.Size> sizes) {
        sortSizesAscending(sizes);

        Camera.Size rSize = null;

        int len = sizes.size();
        List<Camera.Size> goodSize = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Camera.Size s = sizes.get(i);

            // An exact 1920x1080 entry returns at once, ahead of any other 16:9 size.
            if (s.width == 1920 && s.height == 1080) {
                return s;
            }


            // Exact 16:9 test: 1280x720 passes (1280/16*9 = 720), while 854x480 fails because 854
            // is not a multiple of 16.
            boolean isMatchRatio = s.width % 16 == 0 && s.height % 9 == 0
                    && ((s.width / 16) * 9 == s.height);

            if (isMatchRatio) {
                goodSize.add(s);
            }
        }
        if (goodSize.size() > 0) {
            int minIndex = 0;
            int min = 1000000;


            for (int i = 0; i < goodSize.size(); i++) {
                // Keeps the width closest to 1920; with <= a later, wider size wins ties, so
                // between 1600 and 2240 (both 320 away) 2240 is chosen.
                if (Math.abs(goodSize.get(i).width - 1920) <= min) {
                    min = Math.abs(goodSize.get(i).width - 1920);
                    minIndex = i;
                }
            }
            rSize = goodSize.get(minIndex);
        } else {
            // No exact 16:9 size exists, so choose the size whose width/height ratio, scaled by a
            // million, is nearest 16/9; for 1600x1200 the distance is about 444444, and ties again
            // go to the later, wider entry.
            int minIndex = 0;
            double min = 5000000;
            for (int i = 0; i < len; i++) {
                Camera.Size s = sizes.get(i);
                // The product is computed in double, so wide sizes stay in range and the ratio
                // keeps its fraction.
                double ra = (s.width * 1000000.0) / s.height;
                if (Math.abs(ra - (1000000 * 16) / 9.0) <= min) {
                    min = Math.abs(ra - (1000000 * 16) / 9.0);
                    minIndex = i;
                }
            }
            rSize = sizes.get(minIndex);
        }
        return rSize;
    }

    /**
     * 根据Surface旋转角度和摄像头的位置来决定摄像头显示的转的角度
     *
     * @param cameraId 摄像头的位置
     * @param degrees  Surface的旋转的角度
     * @return 应该显示的旋转角度
     */
    public static int getCameraDisplayOrientation(int cameraId, int degrees) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int orientation;
        // Front cameras are mirrored, so the sum is reversed: sensor 270 with surface 0 gives 270,
        // then (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (info.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;  // compensate the mirror
        } else {  // back-facing
            // A back camera with sensor 90 and surface 90 gives (90 - 90 + 360) % 360 = 0; the
            // added 360 keeps the value non-negative before the modulo.
            orientation = (info.orientation - degrees + 360) % 360;
        }

        return orientation;
    }

    //升序排列
    private static void sortSizesAscending(List<Camera.Size> sizes) {
        if (sizes == null || sizes.size() == 0) {
            return;
        }
        for (int i = 0; i < sizes.size() - 1; i++) {
            for (int j = 0; j < sizes.size() - 1 - i; j++) {
                Camera.Size s1 = sizes.get(j);
                Camera.Size s2 = sizes.get(j + 1);
                if (s1.width > s2.width) {
                    sizes.set(j, s2);
                    sizes.set(j + 1, s1);
                }
            }
        }

        // Rebuilds cameraSizeInfo from scratch on each call, replacing what an earlier sort
        // recorded; a failure here is only logged, and the list stays sorted for the caller.
        try {
            //记录机型及支持的尺寸信息
            PoiConstants.cameraSizeInfo = "phone brand is:" + Build.BRAND + ", phone model is:" + Build.MODEL + "; ";
            for (int i = 0; i < sizes.size(); i++) {
                PoiConstants.cameraSizeInfo += "width:" + sizes.get(i).width + ", height:" + sizes.get(i).height + "; ";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
