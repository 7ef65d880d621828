/*
 * Opens a back-facing camera through the legacy Camera API, configures it and releases it, all
 * through one shared instance. Callers use openCamera with a surface holder first, then
 * configureCamera, which picks the picture and preview sizes, sets NV21 preview, JPEG quality and
 * focus mode, starts the preview and returns the picture aspect ratio. releaseCamera stops and
 * frees the device. The open camera and its id stay in fields between these calls. Failures show a
 * toast instead of throwing.
 */
package com.tencent.easyearn.confirm.ui.record;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.routebase.camera.Camera1Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {

    /**
     * Set by openCamera and read again by configureCamera when it applies the display orientation.
     */
    private int cameraId;
    /**
     * Non-null only between a successful openCamera and releaseCamera; the other methods check it
     * before touching the device.
     */
    private Camera camera;

    public static CameraManager getInstance() {
        return Holder.instance;
    }

    /**
     * 列表从小到大
     */
    public Size selectPreviewSize(List<Size> previewSize) {
        // A null or empty list gives null, which configureCamera treats as "cannot preview".
        if (previewSize == null || previewSize.size() == 0) {
            return null;
        }
        class SizeAscComparator implements Comparator {
            public int compareSizes(Size lhs, Size rhs) {
                if (lhs.width < rhs.width || (lhs.width == rhs.width && lhs.height < rhs.height)) {
                    return -1;
                }
                return lhs.width == rhs.width && lhs.height == rhs.height ? 0 : 1;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSizes((Size) lhs, (Size) rhs);
            }
        }
        // Sorts the caller's list in place by width, then height, ascending. For example, 640x480,
        // 1920x1080, 1280x720 becomes 640x480, 1280x720, 1920x1080, and the loop then returns
        // 1280x720.
        Collections.sort(previewSize, new SizeAscComparator());
        for (Size size : previewSize) {
            if (size.height >= 720 && size.width >= 1280) {
                return size;
            }
        }
        // No size is at least 1280 wide and 720 high, so the largest one is used. For example,
        // from 640x480 and 800x600 this returns 800x600.
        return previewSize.get(previewSize.size() -1);
    }

    public void openCamera(SurfaceHolder holder) {
        try {
            // Opens only when no camera is held, so a repeat call keeps the first surface holder.
            if (camera == null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();
                // The loop keeps the last back-facing index. If there is none, cameraId keeps its
                // earlier value, which is 0 on first use.
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                    }
                }
                camera = Camera.open(cameraId);
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            // A failure in opening or in attaching the surface frees any half-opened camera and
            // nulls the field, so a later openCamera starts over.
            releaseCamera();
            Toast.makeText(ContextHolder.getInstance().getContext(), "相机调整中！", Toast.LENGTH_SHORT).show();
        }
    }

    public double configureCamera() {
        try {
            // 0.0 is the failure result on every path, including when openCamera has not
            // succeeded.
            if (camera == null) {
                return 0.0;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Takes the largest supported picture size. If the list is null or empty, it falls
            // back to the camera's current picture size.
            Size picSize = selectPictureSize(parameters.getSupportedPictureSizes());
            if (picSize != null) {
                parameters.setPictureSize(picSize.width, picSize.height);
            } else {
                picSize = parameters.getPictureSize();
                if (picSize == null) {
                    Toast.makeText(ContextHolder.getInstance().getContext(), "无法拍照", Toast.LENGTH_SHORT).show();
                    return 0.0;
                }
            }
            Camera.Size previewSize = selectPreviewSize(parameters.getSupportedPreviewSizes());
            List<Integer> formats = parameters.getSupportedPreviewFormats();
            // Both a supported NV21 format and a chosen preview size are required before anything
            // is applied.
            if (!formats.contains(ImageFormat.NV21) || previewSize == null) {
                Toast.makeText(ContextHolder.getInstance().getContext(), "无法预览拍照", Toast.LENGTH_SHORT).show();
                return 0.0;
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            // The ratio comes from the picture size, not the preview size, and is computed in
            // float; 4000x3000 gives about 1.3333.
            double ratio = (float) picSize.width / (float) picSize.height;
            // The quality is on the API's 1–100 scale.
            parameters.setJpegQuality(60);
            // Continuous-video focus is used when the device lists it; continuous-picture replaces
            // it only when the device lists it.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Stops any autofocus in progress before the new focus mode is applied.
            camera.cancelAutoFocus();
            Camera1Utils.applyDisplayOrientation(cameraId, camera);
            // None of the parameter changes above take effect until this call, which must come
            // before startPreview so the preview starts with the chosen size and format.
            camera.setParameters(parameters);
            camera.startPreview();
            return ratio;
        } catch (Exception e) {
            Toast.makeText(ContextHolder.getInstance().getContext(), "相机功能异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
        return 0.0;
    }

    /**
     * 列表从大到小
     */
    public Size selectPictureSize(List<Size> previewSize) {
        Size ret = null;
        if (previewSize != null && previewSize.size() != 0) {
            class SizeDescComparator implements Comparator {
                public int compareSizes(Size lhs, Size rhs) {
                    if (lhs.width < rhs.width || (lhs.width == rhs.width && lhs.height < rhs.height)) {
                        return 1;
                    }
                    return lhs.width == rhs.width && lhs.height == rhs.height ? 0 : -1;
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareSizes((Size) lhs, (Size) rhs);
                }
            }
            // Sorts the caller's list in place, largest first: width descending, then height
            // descending on ties. So 1280x720, 4000x2250, 4000x3000 puts 4000x3000 first.
            Collections.sort(previewSize, new SizeDescComparator());
            ret = previewSize.get(0);
        }
        return ret;
    }

    /**
     * Does nothing when no camera is held. Nulling the field lets openCamera open a fresh one.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                // The preview callback is detached before release so no frames are delivered to a
                // released camera.
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The nested class is initialised on the first getInstance call, so the single instance is
     * created then, under the JVM's class-initialisation locking.
     */
    private static class Holder {
        static CameraManager instance = new CameraManager();
    }
}
