/*
 * Interns reduced width:height ratios in a two-level sparse cache keyed by x, then y, so of()
 * returns one shared instance per reduced pair. Reduction uses a Euclidean gcd. toFloat gives the
 * numeric value used for ordering. matches runs of() on a Size and compares the result with this
 * instance.
 */
package com.tencent.jasmine.camera.size.basic;

import androidx.collection.SparseArrayCompat;

/**
 * 宽高比，保存约分后的值（1920x1080 与 16x9 都是 16:9）。实例由 {@link #of(int, int)} 给出并缓存，
 * 相同的比例共用一个实例。
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * The outer key is the reduced x and the inner key is the reduced y. Only the static
     * synchronized of() touches the cache, and entries are never removed.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> sCache =
            new SparseArrayCompat<>(16);

    private final int mX;

    private final int mY;

    /**
     * 取得 x:y 的比例。x、y 同时为 0 时没有比例，返回 0:0。
     */
    public static synchronized AspectRatio of(int x, int y) {
        // For example, of(1920, 1080) finds gcd 120 and caches 16:9. of(0, 0) has gcd 0, skips the
        // division and caches 0:0. Negative inputs keep their signs, such as -4, 2 becoming -2:1.
        int gcd = gcd(x, y);
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        SparseArrayCompat<AspectRatio> arrayX = sCache.get(x);
        if (arrayX == null) {
            arrayX = new SparseArrayCompat<>();
            sCache.put(x, arrayX);
        }
        AspectRatio ratio = arrayX.get(y);
        if (ratio == null) {
            ratio = new AspectRatio(x, y);
            arrayX.put(y, ratio);
        }
        return ratio;
    }

    private static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        // Euclid's algorithm. For gcd(1920, 1080), b goes 840, 240, 120, 0 and 120 is returned.
        // gcd(0, 9) returns 9 after one step.
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    /** 约分后的宽 */
    public int getWidth() {
        return mX;
    }

    /** 约分后的高 */
    public int getHeight() {
        return mY;
    }

    /**
     * 宽 / 高，高为 0 时返回 0。
     */
    public float toFloat() {
        // A zero height covers 0:0 and n:0 ratios, which would otherwise divide to NaN or
        // infinity.
        return mY == 0 ? 0f : (float) mX / mY;
    }

    /**
     * 尺寸是否是这个比例。
     */
    public boolean matches(Size size) {
        // Both sides are interned reduced pairs, so 1280x720 matches 16:9 while 1280x721 does not.
        return of(size.getWidth(), size.getHeight()).equals(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio ratio = (AspectRatio) o;
        return mX == ratio.mX && mY == ratio.mY;
    }

    @Override
    public int hashCode() {
        // Swaps the 16-bit halves of mX and XORs in mY, the same scheme as Size.hashCode. Equal
        // ratios therefore hash equally, as equals requires.
        return mY ^ ((mX << (Integer.SIZE / 2)) | (mX >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }

    @Override
    public int compareTo(AspectRatio another) {
        if (equals(another)) {
            return 0;
        }
        // 比例按数值排序；数值相同但约分结果不同（不会出现）时按宽排序
        int c = Float.compare(toFloat(), another.toFloat());
        return c != 0 ? c : Integer.compare(mX, another.mX);
    }
}
