/*
 * Immutable pixel size whose equals, hashCode and compareTo agree for nonzero widths. With that
 * condition, two sizes compare as 0 only when width and height both match, so sorted sets keep
 * every distinct size. fromCamera2Size converts Camera2 values, and reverse gives the swapped
 * orientation.
 */
package com.tencent.jasmine.camera.size.basic;

/**
 * 尺寸（宽 x 高，单位像素）。按面积从小到大排序，面积相同时按宽度排序，
 * 所以放进 TreeSet 时不同的尺寸不会被合并。
 */
public class Size implements Comparable<Size> {

    public final int width;

    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Camera2 的尺寸转成本类。
     */
    public static Size fromCamera2Size(android.util.Size size) {
        // A null Camera2 size maps to null instead of throwing, so callers must handle a null
        // result.
        if (size == null) {
            return null;
        }
        return new Size(size.getWidth(), size.getHeight());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 宽高互换后的尺寸，例如 1920x1080 → 1080x1920。
     */
    public Size reverse() {
        return new Size(height, width);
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
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // 尺寸一般小于 2^16，旋转后异或即可得到不冲突的散列值
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(Size another) {
        // Areas are computed as long so that 65536x65536 does not overflow int. For example,
        // 1920x1080 (2073600) sorts before 2048x1536 (3145728).
        long area = (long) width * height;
        long anotherArea = (long) another.width * another.height;
        if (area != anotherArea) {
            return area < anotherArea ? -1 : 1;
        }
        // Equal areas fall back to width. 1600x900 and 1200x1200 both have area 1440000, and
        // 1200x1200 sorts first.
        return Integer.compare(width, another.width);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
