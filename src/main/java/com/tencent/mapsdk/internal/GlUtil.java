/*
 * Static helpers for OpenGL ES 1.x work: building native-order direct NIO buffers from float and
 * short arrays, uploading a bitmap as a linear-filtered texture, padding bitmaps to power-of-two
 * sizes, unpacking ARGB colors into floats, and easing functions that interpolate a value from
 * elapsed time. A static initializer sorts the heap limit into a memory level once, at class load.
 * The helpers share no state other than that memory level, and each works from its arguments
 * alone.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 通用OpenGLES工具类
 */
public final class GlUtil {

    public static final long DEFAULT_DURATION = 20;

    private static final int LEVEL_NORMAL = 0;
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_HIGH = 2;

    /**
     * Set by the static block below; public and non-final, so other code can overwrite it later.
     */
    public static int memoryLevel = LEVEL_NORMAL;

    static {
        final long memoryLimit = Runtime.getRuntime().maxMemory();
        // Example: a 12 MB heap limit gives LOW, 32 MB gives NORMAL and 128 MB gives HIGH; exactly
        // 16 MB counts as LOW and exactly 64 MB as HIGH.
        if (memoryLimit <= 16 * 1024 * 1024) {
            memoryLevel = LEVEL_LOW;
        } else if (memoryLimit >= 64 * 1024 * 1024) {
            memoryLevel = LEVEL_HIGH;
        } else {
            memoryLevel = LEVEL_NORMAL;
        }
    }

    private static boolean isLowMemory() {
        return memoryLevel == LEVEL_LOW;
    }

    private static FloatBuffer createFloatBuffer(final float[] array) {
        // Four bytes per float, allocated direct and in native byte order, the form GL reads
        // client-side arrays in.
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());

        final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(array);
        // Rewinds to position 0 after put, so a reader starting at the current position sees the
        // data from the start.
        floatBuffer.rewind();
        return floatBuffer;
    }

    private static FloatBuffer allocFloatBuffer(int len) {
        // Placeholder so the variable is definitely assigned; both paths below replace it.
        ByteBuffer byteBuffer = ByteBuffer.allocate(0);
        try {
            byteBuffer = ByteBuffer.allocateDirect(len * 4);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError the same direct allocation is tried once more; if that
            // also fails, the error propagates to the caller.
            byteBuffer = ByteBuffer.allocateDirect(len * 4);
            e.printStackTrace();
        }
        byteBuffer.order(ByteOrder.nativeOrder());

        final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        // The returned buffer holds len zeros, with position 0 and limit len.
        floatBuffer.rewind();
        return floatBuffer;
    }

    private static FloatBuffer fillFloatBuffer(float[] array, FloatBuffer floatBuffer) {
        final int len = array.length;
        // Reuses the caller's buffer only when its capacity equals the array length exactly, so a
        // larger buffer is replaced too. Example: a 12-float buffer filled from an 8-float array
        // is replaced by a new 8-float buffer, and callers must keep the return value.
        if (floatBuffer == null || floatBuffer.capacity() != len) {
            floatBuffer = allocFloatBuffer(len);
        }
        // put starts at the current position, so a reused buffer must be at position 0, as each
        // fill leaves it, or put throws BufferOverflowException.
        floatBuffer.put(array);
        floatBuffer.rewind();
        return floatBuffer;
    }

    private static ShortBuffer createShortBuffer(final short[] array) {
        // Two bytes per short.
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());

        final ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(array);
        shortBuffer.rewind();
        return shortBuffer;
    }

    private static ShortBuffer allocShortBuffer(int len) {
        final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len * 2);

        byteBuffer.order(ByteOrder.nativeOrder());

        final ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.rewind();
        return shortBuffer;
    }

    private static ShortBuffer fillShortBuffer(short[] array, ShortBuffer shortBuffer) {
        final int len = array.length;

        // Same reuse rule as fillFloatBuffer, with the allocation done inline.
        if (shortBuffer == null || shortBuffer.capacity() != len) {
            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len * 2);
            byteBuffer.order(ByteOrder.nativeOrder());

            shortBuffer = byteBuffer.asShortBuffer();
            shortBuffer.rewind();
        }

        shortBuffer.put(array);
        shortBuffer.rewind();
        return shortBuffer;
    }

    /**
     * Generates one texture name, binds it to GL_TEXTURE_2D with linear min and mag filtering, and
     * uploads the bitmap as mip level 0. The texture is still bound on return, and the caller owns
     * the returned id.
     */
    private static int loadTexture(GL10 gl, Bitmap bitmap) {
        final int[] texId = new int[1];
        gl.glGenTextures(1, texId, 0);

        final int id = texId[0];

        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        return id;
    }

    /**
     * Copies the bitmap into the top-left corner of a transparent ARGB_8888 bitmap whose sides are
     * the smallest powers of two not below the source sides, with a minimum of 2. Example: 100x30
     * gives 128x32, and 1x1 gives 2x2. The source bitmap is left as it is.
     */
    private static Bitmap padToPowerOfTwo(Bitmap bitmap) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        int padW = 2, padH = 2;

        while (padW < w) {
            padW <<= 1;
        }
        while (padH < h) {
            padH <<= 1;
        }

        final Paint paint = new Paint();
        paint.setAntiAlias(false);
        final Bitmap paddedBitmap = Bitmap.createBitmap(padW, padH, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(paddedBitmap);
        paddedBitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return paddedBitmap;
    }

    /**
     * 返回不小于num的2的幂, 最小为4
     */
    private static int nextPowerOfTwo(float num) {
        // The loop starts with 2 << 1, so the result is at least 4. Example: 5.2 rounds up to 6; 4
        // is tried and rejected, and 8 is returned. An input of 3 returns 4.
        int ceil = (int) Math.ceil(num);
        int i = 1;
        while (true) {
            int np = 2 << i;
            if (np >= ceil) {
                return np;
            }
            i += 1;
        }
    }

    /**
     * Every easing method computes ratio = passed / total and returns from + (to - from) *
     * f(ratio). The ratio is not clamped, so passed beyond total extrapolates, and a total of 0
     * gives NaN or infinity. Example: from 0 to 100 with total 200 and passed 50 gives 25.
     */
    public static double easeLinear(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        return fromValue + (toValue - fromValue) * ((double) passedDuration / totalDuration);
    }

    public static double easeInQuad(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // f(r) = r squared. At the midpoint, 0 to 100 gives 25.
        final double ratio = (double) passedDuration / totalDuration;
        return fromValue + (toValue - fromValue) * (ratio * ratio);
    }

    public static double easeOutQuad(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // With the ratio shifted to passed/total - 1, f = 1 - r squared starts fast and slows
        // down. At the midpoint, 0 to 100 gives 75.
        final double ratio = (double) passedDuration / totalDuration - 1;
        return fromValue + (toValue - fromValue) * (1 - ratio * ratio);
    }

    private static float[] argbToFloats(final int color) {
        // Unpacks 0xAARRGGBB into [r, g, b, a] in the range 0..1, with alpha moved to the end.
        // Example: 0x80FF0000 gives [1, 0, 0, about 0.502].
        final float alpha = ((color >> 24) & 0xff) / 255.0f;
        final float r = ((color >> 16) & 0xff) / 255.0f;
        final float g = ((color >> 8) & 0xff) / 255.0f;
        final float b = (color & 0xff) / 255.0f;
        final float[] rgba = {r, g, b, alpha};
        return rgba;
    }

    public static double easeInQuart(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // ratioQuad is the ratio to the fourth power and is then multiplied by itself, so the
        // curve is the ratio to the eighth power. At the midpoint, 0 to 100 gives about 0.39.
        final double ratio = (double) passedDuration / totalDuration;
        final double ratioSq = ratio * ratio;
        final double ratioQuad = ratioSq * ratioSq;
        return fromValue + (toValue - fromValue) * (ratioQuad * ratioQuad);
    }

    public static double easeOutQuart(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // Likewise 1 - r to the eighth power, with r = passed/total - 1. At the midpoint, 0 to 100
        // gives about 99.6.
        final double ratio = (double) passedDuration / totalDuration - 1;
        final double ratioSq = ratio * ratio;
        final double ratioQuad = ratioSq * ratioSq;
        return fromValue + (toValue - fromValue) * (1 - ratioQuad * ratioQuad);
    }

    private static double easeInQuartDirect(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // Plain fourth power. At the midpoint, 0 to 100 gives 6.25.
        final double ratio = (double) passedDuration / totalDuration;
        return fromValue + (toValue - fromValue) * (ratio * ratio * ratio * ratio);
    }

    private static double easeOutQuartDirect(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        final double ratio = (double) passedDuration / totalDuration - 1;
        // 1 - r to the fourth power, with r shifted by -1. At the midpoint, 0 to 100 gives 93.75.
        return fromValue + (toValue - fromValue) * (1 - ratio * ratio * ratio * ratio);
    }

    private static double easeOutQuartReverse(final double fromValue, final double toValue, final long totalDuration,
            final long passedDuration) {
        // Divides by totalDuration - 1, so the result equals fromValue at passed 0 and toValue at
        // passed total - 1. Example: total 11, passed 5 and 0 to 100 give 100 - 100 * 0.9375 =
        // 6.25. A total of 1 divides by zero.
        final double ratio = (double) passedDuration / (totalDuration - 1);
        final double ratioSq = ratio * ratio;
        return toValue + (fromValue - toValue) * (1 - ratioSq * ratioSq);
    }

}
