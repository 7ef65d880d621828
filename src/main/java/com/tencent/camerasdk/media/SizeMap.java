/*
 * Groups sizes into buckets keyed by whatever AspectRatio.parse returns, each bucket a TreeSet
 * ordered by Size.compareTo. A bucket is created on the first add for its ratio, so every key
 * present has at least one size.
 */
package com.tencent.camerasdk.media;

import androidx.collection.ArrayMap;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 按宽高比分组的尺寸，每组内从小到大排序。
 */
public class SizeMap {

    private final ArrayMap<AspectRatio, SortedSet<Size>> mRatios = new ArrayMap<>();

    /**
     * 加入一个尺寸，按它的比例归组；已有时不重复加入。
     *
     * @return 是否新加入
     */
    public boolean add(Size size) {
        AspectRatio ratio = AspectRatio.parse(size);
        SortedSet<Size> sizes = mRatios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            mRatios.put(ratio, sizes);
        }
        // TreeSet rejects a size that compares equal to one already present and returns false.
        return sizes.add(size);
    }

    /** 全部比例 */
    public Set<AspectRatio> ratios() {
        return mRatios.keySet();
    }

    /** 某个比例的尺寸，没有这个比例时为 null */
    public SortedSet<Size> sizes(AspectRatio ratio) {
        // Returns the stored set itself, so changes made by the caller alter this map's contents.
        return mRatios.get(ratio);
    }

    public boolean isRatioExist(AspectRatio ratio) {
        return mRatios.containsKey(ratio);
    }

    public boolean isEmpty() {
        return mRatios.isEmpty();
    }
}
