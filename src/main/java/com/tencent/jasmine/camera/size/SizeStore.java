/*
 * Captures the preview, picture and video sizes reported by android.hardware.Camera and stores
 * each kind twice: grouped by aspect ratio in a SizeMap, and in a TreeSet ordered by Size's
 * natural ordering. The constructor fills all six public collections; strategies read them
 * directly and pass them to the static helpers. Those helpers walk a set in its sort order and
 * return the first size at or above a reference, the last size of a ratio group, or a filtered
 * list.
 */
package com.tencent.jasmine.camera.size;

import android.hardware.Camera;

import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.jasmine.camera.size.basic.SizeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 封装相机支持的所有尺寸，提供相关方法从中获取尺寸。<br/>
 */
public class SizeStore {

    /** 预览尺寸 按照长宽比分组*/
    public final SizeMap previewSizeMap = new SizeMap();
    /** 拍照尺寸 按照长宽比分组*/
    public final SizeMap pictureSizeMap = new SizeMap();
    /** 录制尺寸 按照长宽比分组*/
    public final SizeMap videoSizeMap = new SizeMap();
    /** 预览尺寸 按照大小由小到大排序*/
    public final SortedSet<Size> sortedPreviewSizes = new TreeSet<>();
    /** 拍照尺寸 按照大小由小到大排序*/
    public final SortedSet<Size> sortedPictureSizes = new TreeSet<>();
    /** 录制尺寸 按照大小由小到大排序*/
    public final SortedSet<Size> sortedVideoSizes = new TreeSet<>();

    /**
     * 构造函数。
     */
    public SizeStore(Camera.Parameters parameters) {
        //预览尺寸
        if (previewSizeMap.isEmpty()) {
            // Each reported size becomes two separate Size objects, one per collection; the
            // TreeSet keeps only one of any sizes whose compareTo returns 0.
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                previewSizeMap.add(new Size(size.width, size.height));
                sortedPreviewSizes.add(new Size(size.width, size.height));
            }
        }
        //照片尺寸
        if (pictureSizeMap.isEmpty()) {
            for (Camera.Size size : parameters.getSupportedPictureSizes()) {
                pictureSizeMap.add(new Size(size.width, size.height));
                sortedPictureSizes.add(new Size(size.width, size.height));
            }
        }
        //录制尺寸
        if (videoSizeMap.isEmpty()) {
            // A null list is how the Android API reports that video shares the preview sizes;
            // without the fallback the loop below would throw a NullPointerException.
            List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
            if (sizes == null) {
                //没有单独的录制尺寸时，使用预览尺寸
                sizes = parameters.getSupportedPreviewSizes();
            }
            for (Camera.Size size : sizes) {
                videoSizeMap.add(new Size(size.width, size.height));
                sortedVideoSizes.add(new Size(size.width, size.height));
            }
        }
    }

    /**
     *
     * 该相机在指定比例下是否有不小于参考值的尺寸
     *
     * @param sizeMap 相机某个尺寸的set
     * @param ratio 支持的比例
     * @param referenceSize 参考尺寸
     */
    public static boolean hasSizeBiggerThanTarget(SizeMap sizeMap, AspectRatio ratio, Size referenceSize) {
        // Returns true on the first size in the ratio group comparing at or above the reference;
        // an absent group, or one whose sizes all compare below, gives false.
        if (!sizeMap.containsRatio(ratio)) {
            return false;
        }
        SortedSet<Size> sizes = sizeMap.getSizesByRatio(ratio);
        for (Size size : sizes) {
            int result = size.compareTo(referenceSize);
            if (result >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 筛选大于某size的尺寸集合
     * @param originSizes  原始集合
     * @param referenceSize 参考尺寸
     */
    public static List<Size> getBiggerSizes(SortedSet<Size> originSizes, Size referenceSize) {
        // Keeps only sizes comparing strictly greater, so a size equal to the reference is
        // dropped, unlike the at-or-above tests in the other helpers; the list keeps the set's
        // iteration order.
        List<Size> sizes = new ArrayList<>(originSizes.size());
        for (Size size : originSizes) {
            int result = size.compareTo(referenceSize);
            if (result > 0) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    /**
     * 根据指定尺寸，获取该set中不小于该尺寸的最小尺寸
     *
     * @param sortedSizes 某个尺寸的集合
     * @param expectedSize 期望的尺寸
     */
    public static Size getMinSizeBySize(SortedSet<Size> sortedSizes, Size expectedSize) {
        Size result = null;
        // The set iterates in ascending order, so the first size at or above the expected one is
        // also the smallest such; null means every size compares below it.
        for (Size size : sortedSizes) {
            int compare = size.compareTo(expectedSize);
            if (compare >= 0) {
                result = size;
                break;
            }
        }
        return result;
    }

    /**
     * 获取指定比例中最大的某个尺寸
     *
     * @param sizeMap 指定维度的尺寸列表
     * @param expectRatio 期望的比例
     */
    public static Size getMaxSizeByRatio(SizeMap sizeMap, AspectRatio expectRatio) {
        if (sizeMap.containsRatio(expectRatio)) {
            // last() is the greatest size in the group's ordering.
            return sizeMap.getSizesByRatio(expectRatio).last();
        }
        return null;
    }


    /**
     *
     * 获取指定比例中不小于参考尺寸的最小Size
     *
     * @param sizeMap 指定维度的尺寸列表
     * @param expectRatio 期望的比例
     * @param referenceSize 参考尺寸
     */
    public static Size getMinSizeByRatio(SizeMap sizeMap, AspectRatio expectRatio, Size referenceSize) {
        if (!sizeMap.containsRatio(expectRatio)) {
            return null;
        }
        SortedSet<Size> sortedSizes = sizeMap.getSizesByRatio(expectRatio);
        // An exact match returns the caller's referenceSize object, not the element stored in the
        // group. If a group orders 1280x720, 1920x1080, 3840x2160, reference 1920x1080 comes
        // straight back; without that entry the scan yields 3840x2160, and a group of only
        // 1280x720 yields null.
        if (sortedSizes.contains(referenceSize)) {
            // 集合中包含参考尺寸，直接返回
            return referenceSize;
        }
        Size result = null;
        for (Size size : sortedSizes) {
            int compare = size.compareTo(referenceSize);
            if (compare >= 0) {
                result = size;
                break;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints only the three ratio-grouped maps, not the sorted sets.
        StringBuilder builder = new StringBuilder().append("\n");
        builder.append("CameraSizeStore{").append("\n");
        builder.append("PreviewSize: ").append(previewSizeMap.toString()).append("\n");
        builder.append("PictureSize: ").append(pictureSizeMap.toString()).append("\n");
        builder.append("VideoSize: ").append(videoSizeMap.toString()).append("\n");
        builder.append("}");
        return builder.toString();
    }

}
