/*
 * Immutable pixel dimensions usable as TreeSet elements and hash keys: equals and hashCode use
 * both width and height, and compareTo orders by area, then by width.
 */
package com.tencent.camerasdk.media;

/**
 * 不可变的尺寸（宽 x 高，单位像素），按面积从小到大排序，面积相同时按宽度排序。
 */
public class Size implements Comparable<Size> {

    private final int mWidth;

    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return mWidth == size.mWidth && mHeight == size.mHeight;
    }

    @Override
    public int hashCode() {
        // Swaps the high and low 16 bits of the width before the XOR with the height, so 1080x1920
        // and 1920x1080 hash differently.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(Size another) {
        // Areas are computed as long so the product of two large ints cannot overflow.
        long area = (long) mWidth * mHeight;
        long anotherArea = (long) another.mWidth * another.mHeight;
        if (area != anotherArea) {
            return area < anotherArea ? -1 : 1;
        }
        // Example: 1280x720 and 960x960 both have area 921600, so 960x960 sorts first by its
        // smaller width.
        return Integer.compare(mWidth, another.mWidth);
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
