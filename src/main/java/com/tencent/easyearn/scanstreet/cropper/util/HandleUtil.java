/*
 * Hit-tests a touch against a crop rectangle and computes the drag offset for the part that was
 * hit. findHandle picks a Handle by priority: the nearest corner within targetRadius, then the
 * top, bottom, left and right edge bands, then the interior, else null. computeHandleOffset takes
 * that Handle and the same rectangle and writes into a caller-supplied PointF the vector from the
 * touch to the handle's reference coordinate. Both methods are static and keep no state.
 */
package com.tencent.easyearn.scanstreet.cropper.util;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.tencent.easyearn.scanstreet.cropper.cropwindow.handle.Handle;

/**
 * 手势检测工具类
 */

public class HandleUtil {

    /**
     * 寻找触摸点附近的operation Handle
     *
     * @return 触摸点附近的Handle，没有则返回null
     */
    public static Handle findHandle(float x, float y, float left, float top, float right, float bottom, float targetRadius) {
        // Starting at infinity lets the first corner checked become the candidate; the strict <
        // comparisons mean a tie keeps the earlier corner, in the order top-left, top-right,
        // bottom-left, bottom-right.
        Handle handle = null;
        float minimumDistance = Float.POSITIVE_INFINITY;

        // find the closest corner
        final float distanceToTopLeft = MathUtil.calculateDistance(x, y, left, top);
        if (distanceToTopLeft < minimumDistance) {
            minimumDistance = distanceToTopLeft;
            handle = Handle.TOP_LEFT;
        }

        final float distanceToTopRight = MathUtil.calculateDistance(x, y, right, top);
        if (distanceToTopRight < minimumDistance) {
            minimumDistance = distanceToTopRight;
            handle = Handle.TOP_RIGHT;
        }

        final float distanceToBottomLeft = MathUtil.calculateDistance(x, y, left, bottom);
        if (distanceToBottomLeft < minimumDistance) {
            minimumDistance = distanceToBottomLeft;
            handle = Handle.BOTTOM_LEFT;
        }

        final float distanceToBottomRight = MathUtil.calculateDistance(x, y, right, bottom);
        if (distanceToBottomRight < minimumDistance) {
            minimumDistance = distanceToBottomRight;
            handle = Handle.BOTTOM_RIGHT;
        }


        // Corners win over edges: a nearest corner within targetRadius is kept even if the touch
        // also lies in an edge band. Example with rect 0,0,100,100 and radius 10: touch (50,4),
        // with no corner in range, is between 0 and 100 and within 10 of top, so TOP; (50,50)
        // gives CENTER; (150,50) is in no band and outside, so null.
        if (minimumDistance <= targetRadius) {
            // keep the closest corner
        } else if (isNearHorizontalEdge(x, y, left, right, top, targetRadius)) {
            // near top edge
            handle = Handle.TOP;
        } else if (isNearHorizontalEdge(x, y, left, right, bottom, targetRadius)) {
            // near bottom edge
            handle = Handle.BOTTOM;
        } else if (isNearVerticalEdge(x, y, left, top, bottom, targetRadius)) {
            // near left edge
            handle = Handle.LEFT;
        } else if (isNearVerticalEdge(x, y, right, top, bottom, targetRadius)) {
            // near right edge
            handle = Handle.RIGHT;
        } else if (isInsideRect(x, y, left, top, right, bottom)) {
            // inside cropRect
            handle = Handle.CENTER;
        } else {
            handle = null;
        }

        return handle;
    }

    /**
     * x must lie strictly between left and right, so a touch exactly at a corner's x never matches
     * here, while y may sit within targetRadius on either side of the edge line.
     */
    private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edge, float targetRadius) {
        return x > left
                && x < right
                && Math.abs(y - edge) <= targetRadius;
    }

    private static boolean isNearVerticalEdge(float x, float y, float edge, float top, float bottom, float targetRadius) {
        return Math.abs(x - edge) <= targetRadius
                && y > top
                && y < bottom;
    }

    /**
     * Bounds are inclusive, unlike the strict edge-band tests.
     */
    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left
                && x <= right
                && y >= top
                && y <= bottom;
    }


    /**
     * 确定要被操作的offset
     *
     * @param offset 返回的offset
     */
    public static void computeHandleOffset(@NonNull Handle handle,
                                     float x,
                                     float y,
                                     float left,
                                     float top,
                                     float right,
                                     float bottom,
                                     @NonNull PointF offset) {
        float offsetX;
        float offsetY;
        // Each case measures from the touch to the coordinate the handle moves, so touch plus
        // offset gives the grabbed position; edges zero the axis they do not move along. Example:
        // TOP_LEFT with left 0, top 0 and touch (5,3) gives (-5,-3).
        switch (handle) {
            case TOP_LEFT:
                offsetX = left - x;
                offsetY = top - y;
                break;
            case TOP_RIGHT:
                offsetX = right - x;
                offsetY = top - y;
                break;
            case BOTTOM_LEFT:
                offsetX = left - x;
                offsetY = bottom - y;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - x;
                offsetY = bottom - y;
                break;
            case LEFT:
                offsetX = left - x;
                offsetY = 0;
                break;
            case TOP:
                offsetX = 0;
                offsetY = top - y;
                break;
            case RIGHT:
                offsetX = right - x;
                offsetY = 0;
                break;
            case BOTTOM:
                offsetX = 0;
                offsetY = bottom - y;
                break;
            case CENTER:
                // CENTER measures to the rectangle's midpoint; rect 0,0,100,100 with touch (60,40)
                // gives (-10,10).
                offsetX = (right + left) / 2 - x;
                offsetY = (top + bottom) / 2 - y;
                break;
            // Any other handle value yields a zero offset.
            default:
                offsetX = 0;
                offsetY = 0;
                break;
        }
        offset.x = offsetX;
        offset.y = offsetY;
    }
}
