/*
 * Orders android.util.Size values by pixel area, smallest first. Equal areas compare as 0 even
 * when the shapes differ, for example 4x1 and 2x2.
 */
package com.tencent.jasmine.camera.core.utils;

import android.util.Size;

import java.util.Comparator;

/**
 * 按面积比较 Camera2 的尺寸。
 */
public class CompareSizesByArea implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        // 先转成 long，避免大尺寸相乘溢出
        return Long.signum((long) lhs.getWidth() * lhs.getHeight()
                - (long) rhs.getWidth() * rhs.getHeight());
    }
}
