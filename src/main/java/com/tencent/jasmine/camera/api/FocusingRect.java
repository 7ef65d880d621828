/*
 * Holds one focus or metering region and its weight, clamped to 1 to 1000. It rotates the region
 * by the sensor orientation and converts it either to a Camera.Area for API 1 or to a
 * MeteringRectangle for Camera2. For Camera2, coordinates in ±1000 space are scaled into the crop
 * box.
 */
package com.tencent.jasmine.camera.api;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对焦区域类
 */
public class FocusingRect {
    public static final int MIN_WEIGHT = 1;
    public static final int MAX_WEIGHT = 1000;
    public static final int MAX_VALUE = 1000;

    private static final Logger logger = LoggerFactory.getLogger(FocusingRect.class);
    private Rect rect;
    private int weight;


    public FocusingRect(Rect rect, int weight) {
        this.rect = rect;
        // Clamps the weight: 0 becomes 1 and 5000 becomes 1000.
        this.weight = Math.min(Math.max(weight, MIN_WEIGHT), MAX_WEIGHT);
    }

    /**
     * 转换为 API1 的对焦区域
     *
     * @param sensorOrientation 图像旋转度数
     * @return 对焦区域
     */
    public android.hardware.Camera.Area toArea(int sensorOrientation) {
        return new android.hardware.Camera.Area(rotateRectCounterClockwise(this.rect, sensorOrientation), this.weight);
    }

    /**
     * 转换为 Camera 2 的测光区域
     *
     * @param sensorOrientation 图像旋转度数
     * @param boundingBox       裁剪区域
     * @return 测光区域
     */
    public MeteringRectangle toMeteringRectangle(int sensorOrientation, Rect boundingBox) {
        Rect detectArea = new Rect(rotateRectCounterClockwise(this.rect, sensorOrientation));
        //将对角转换保证是正数
        detectArea.offset(MAX_VALUE, MAX_VALUE);
        detectArea.left = Math.max(detectArea.left * boundingBox.width() / (MAX_VALUE * 2) + boundingBox.left, 0);
        detectArea.top = Math.max(detectArea.top * boundingBox.height() / (MAX_VALUE * 2) + boundingBox.top, 0);
        detectArea.right = Math.min(detectArea.right * boundingBox.width() / (MAX_VALUE * 2) + boundingBox.left, boundingBox.right);
        detectArea.bottom = Math.min(detectArea.bottom * boundingBox.height() / (MAX_VALUE * 2) + boundingBox.top, boundingBox.bottom);
        return new MeteringRectangle(detectArea, this.weight);
    }

    /**
     * 逆时针旋转矩形数据
     *
     * @param sensorOrientation 逆时针旋转度数
     * @return 旋转后的矩形
     */
    private Rect rotateRectCounterClockwise(Rect source, int sensorOrientation) {
        // Only 0, 90, 180 and 270 are accepted; anything else throws. At 90, (100,200,300,400)
        // becomes (200,-300,400,-100).
        Rect rect = new Rect();
        switch (sensorOrientation) {
            case 0:
                rect.set(source);
                break;
            case 90:
                rect.left = source.top;
                rect.top = -source.right;
                rect.right = source.bottom;
                rect.bottom = -source.left;
                break;
            case 180:
                rect.left = -source.right;
                rect.top = -source.bottom;
                rect.right = -source.left;
                rect.bottom = -source.top;
                break;
            case 270:
                rect.left = -source.bottom;
                rect.top = source.left;
                rect.right = -source.top;
                rect.bottom = source.right;
                break;
            default:
                throw new IllegalArgumentException("Not supported rotation: " + sensorOrientation);
        }
        return rect;
    }

}
