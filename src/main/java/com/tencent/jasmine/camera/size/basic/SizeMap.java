/*
 * Groups sizes under their reduced AspectRatio and creates each group's TreeSet on the first add.
 * Groups iterate in AspectRatio order, lowest width/height value first. Sizes within a group
 * follow Size order, so the largest size of a ratio is the set's last element.
 */
package com.tencent.jasmine.camera.size.basic;

import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 按宽高比分组保存尺寸，每组内按尺寸从小到大排序。
 */
public class SizeMap {

    private final Map<AspectRatio, SortedSet<Size>> mRatios = new TreeMap<>();

    /**
     * 加入一个尺寸，已有相同尺寸时不重复加入。
     *
     * @return 是否新加入
     */
    public boolean add(Size size) {
        // 1920x1080 and 1280x720 both land under 16:9, because AspectRatio.of reduces them to the
        // same shared key.
        AspectRatio ratio = AspectRatio.of(size.getWidth(), size.getHeight());
        SortedSet<Size> sizes = mRatios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            mRatios.put(ratio, sizes);
        }
        return sizes.add(size);
    }

    public boolean containsRatio(AspectRatio ratio) {
        SortedSet<Size> sizes = mRatios.get(ratio);
        // A ratio that is present with an empty set counts as absent. add never leaves a set
        // empty, but callers can empty one through getAllSizeData.
        return sizes != null && !sizes.isEmpty();
    }

    /**
     * 某个比例下的全部尺寸（从小到大），没有该比例时返回 null。
     */
    public SortedSet<Size> getSizesByRatio(AspectRatio ratio) {
        return mRatios.get(ratio);
    }

    /**
     * 全部分组：比例 -> 该比例下的尺寸（从小到大）。
     */
    public Map<AspectRatio, SortedSet<Size>> getAllSizeData() {
        // Returns the live internal map, not a copy, so changes a caller makes alter this SizeMap.
        return mRatios;
    }

    public boolean isEmpty() {
        return mRatios.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<AspectRatio, SortedSet<Size>> entry : mRatios.entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue()).append(' ');
        }
        return builder.toString().trim();
    }
}
