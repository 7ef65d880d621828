/*
 * Computes the preview display rotation for a Camera1 device from the sensor's mounting
 * orientation and its facing, then applies it to the camera. The screen rotation is fixed, not
 * read from the display, so the same device always gets the same result.
 */
package com.tencent.routebase.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

public class Camera1Utils {


    public static void applyDisplayOrientation( int cameraId, Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId,cameraInfo);
        int degress = 0;

        // 屏幕旋转方向固定按ROTATION_90计算
        int rotation = 1;
        // With rotation fixed at 1, this switch always yields 90 degrees.
        switch (rotation) {
            case Surface.ROTATION_0:
                degress = 0;
                break;
            case Surface.ROTATION_90:
                degress = 90;
                break;
            case Surface.ROTATION_180:
                degress = 180;
                break;
            case Surface.ROTATION_270:
                degress = 270;
                break;
        }
        int result;
        if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is inverted: sensor orientation 270 gives
            // (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
            result = (cameraInfo.orientation + degress) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: sensor orientation 90 gives (90 - 90 + 360) % 360 = 0. Adding 360 keeps
            // the value from going negative when the sensor angle is smaller than 90.
            result = (cameraInfo.orientation - degress + 360) % 360;
        }
        Log.e("camdebug","info.orientation: " + cameraInfo.orientation);
        Log.e("camdebug","DisplayOrientation: " + result);
        camera.setDisplayOrientation(result);
    }
}
