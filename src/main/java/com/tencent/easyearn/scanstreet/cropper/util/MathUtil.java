/*
 * Static geometry helpers for the cropper. For example, calculateDistance(0, 0, 3, 4) squares the
 * differences 3 and 4 to 9 and 16 and returns sqrt(25) = 5.
 */
package com.tencent.easyearn.scanstreet.cropper.util;

/**
 * Geometry helpers for the crop window's handles.
 */
public class MathUtil {

    /**
     * The straight-line distance between (x1, y1) and (x2, y2).
     */
    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        final float side1 = x2 - x1;
        final float side2 = y2 - y1;
        return (float) Math.sqrt(side1 * side1 + side2 * side2);
    }
}
