/*
 * Represents a width-to-height proportion reduced to lowest terms, and hands out shared instances
 * from a static cache keyed by the reduced x and then the reduced y. All three factories (of and
 * both parse overloads) go through of, so equal ratios resolve to one object. Ratios can be
 * matched against sizes after the same reduction, compared by float value, and printed as "x:y", a
 * form that parse reads back.
 */
package com.tencent.camerasdk.media;

import androidx.collection.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * Outer map is keyed by reduced x and each inner map by reduced y; inner maps are created
     * lazily by of.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> sCache =
            new SparseArrayCompat<SparseArrayCompat<AspectRatio>>(16);

    private final int mX;

    private final int mY;

    /**
     * Returns an instance of {@link AspectRatio} specified by {@code x} and
     * {@code y} values.
     *
     * @param x The width
     * @param y The height
     * @return An instance of {@link AspectRatio}
     */
    public static AspectRatio of(int x, int y) {
        // Reducing first lets 1920x1080 and 16x9 land on the same entry: gcd is 120, giving 16:9
        // either way.
        int gcd = gcd(x, y);
        x /= gcd;
        y /= gcd;
        // The first ratio seen for a given x needs a new inner map; later ones with that x only
        // add a y entry.
        SparseArrayCompat<AspectRatio> arrayX = sCache.get(x);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            arrayX = new SparseArrayCompat<AspectRatio>();
            arrayX.put(y, ratio);
            sCache.put(x, arrayX);
            return ratio;
        } else {
            AspectRatio ratio = arrayX.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                arrayX.put(y, ratio);
            }
            return ratio;
        }
    }

    public static AspectRatio parse(String s) {
        // Splits at the first colon, so "16:9" gives x=16 and y=9; a missing colon or a
        // non-numeric side becomes IllegalArgumentException.
        int position = s.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s);
        }
        try {
            int x = Integer.parseInt(s.substring(0, position));
            int y = Integer.parseInt(s.substring(position + 1));
            return AspectRatio.of(x, y);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
        }
    }

    public static AspectRatio parse(Size size) {
        return AspectRatio.of(size.getWidth(), size.getHeight());
    }

    /**
     * Euclid's algorithm, e.g. gcd(1920,1080): remainders 840, 240, 120, 0, giving 120.
     */
    private static int gcd(int x, int y) {
        while (y != 0) {
            int r = x % y;
            x = y;
            y = r;
        }
        return x;
    }

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public float toFloatRatio() {
        return mX / (float) mY;
    }

    /**
     * Returns {@code true} if the given size has the same ratio as this aspect ratio.
     */
    public boolean matches(Size size) {
        // Reduces the size the same way as of, so 1280x720 (gcd 80) becomes 16:9 before comparing.
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return mX == x && mY == y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return mX == ratio.mX && mY == ratio.mY;
        }
        return false;
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }

    public float toFloat() {
        return (float) mX / mY;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return mY ^ ((mX << (Integer.SIZE / 2)) | (mX >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(AspectRatio aspectRatio) {
        // Returns 0 only for identical reduced pairs and otherwise orders by float value, e.g. 4:3
        // (1.33) against 16:9 (1.78) gives -1.
        return equals(aspectRatio) ? 0 : toFloat() - aspectRatio.toFloat() > 0 ? 1 : -1;
    }
}
