package com.tencent.jasmine.camera.size

import com.tencent.jasmine.camera.size.basic.AspectRatio
import com.tencent.jasmine.camera.size.basic.ExpectSizes
import com.tencent.jasmine.camera.size.basic.Size
import java.util.TreeSet

/**
 * 拍照画幅优先策略
 *
 * 1、从水平方向遍历预览和拍照实际分辨率，筛选出等于或超过目标宽度的分辨率；
 * 2、从竖直方向取能获取到的两种目标宽度下的最大高度，作为目标高度兜底选择；
 * 3、从预览分辨率中按目标比例筛选最小的分辨率：Amin1，作为预览分辨率，找不到时使用目标宽度和兜底高度，兜底高度也不存在则返回空；
 * 4、从拍照分辨率中按目标比例筛选最小的分辨率：Amin2，作为拍照分辨率，找不到时使用目标宽度和兜底高度，兜底高度也不存在则返回空；
 * 5、若预览分辨率不存在，则从预览分辨率中按目标比例取最大的分辨率：B，作为预览分辨率；
 * 6、若拍照分辨率不存在，将预览分辨率作为拍照分辨率。
 */
class PhotoSizeFramePreferStrategy : SizeStrategy {

    /**
     * **规则 3：**从预览分辨率中按目标比例筛选最小的分辨率：Amin1，作为预览分辨率；
     * **规则 4：**从拍照分辨率中按目标比例筛选最小的分辨率：Amin2，作为拍照分辨率；
     * **规则 5：**若预览分辨率不存在，则从预览分辨率中按目标比例取最大的分辨率：B，作为预览分辨率；
     * **规则 6：**若拍照分辨率不存在，将预览分辨率作为拍照分辨率。
     */
    override fun getExpectSizes(sizeStore: SizeStore, targetPhotoSize: Size?, targetVideoSize: Size?): ExpectSizes? {
        if (null == targetPhotoSize) {
            return null
        }
        // The target ratio comes from the photo size only; the video target is never read by this
        // strategy.
        val targetRatio = AspectRatio.of(targetPhotoSize.width, targetPhotoSize.height)

        // 【规则1】从水平方向遍历预览和拍照实际分辨率，筛选出等于或超过目标宽度的分辨率；
        val filterMap4Preview = hashMapOf<Int, TreeSet<Int>>()
        // Only the width-filtered preview heights feed the fallback. Every height kept for one
        // width sits in one TreeSet, so duplicates merge and the largest is a single max() call.
        sizeStore.previewSizeMap.allSizeData
            .filter { it.value.isNotEmpty() }
            .forEach {
                it.value.filter { size -> size.width >= targetPhotoSize.width }
                    .forEach { size ->
                        if (!filterMap4Preview.containsKey(size.width)) {
                            filterMap4Preview[size.width] = TreeSet<Int>().apply { add(size.height) }
                        } else {
                            filterMap4Preview[size.width]?.add(size.height)
                        }
                    }
            }

        val filterMap4Picture = hashMapOf<Int, TreeSet<Int>>()
        sizeStore.pictureSizeMap.allSizeData
            .filter { it.value.isNotEmpty() }
            .forEach {
                it.value.filter { size -> size.width >= targetPhotoSize.width }
                    .forEach { size ->
                        if (!filterMap4Picture.containsKey(size.width)) {
                            filterMap4Picture[size.width] = TreeSet<Int>().apply { add(size.height) }
                        } else {
                            filterMap4Picture[size.width]?.add(size.height)
                        }
                    }
            }

        // 【规则2】从竖直方向取能获取到的两种目标宽度下的最大高度，作为目标高度兜底选择；-1 表示没有可用高度
        val limitedHeight4Preview = filterMap4Preview[targetPhotoSize.width]?.max() ?: -1
        // 【规则3】从预览分辨率中按目标比例筛选最小的分辨率：Amin1，作为预览分辨率；
        // 找不到时使用目标宽度和兜底高度，兜底高度也不存在则返回空；
        val sizeA1 = SizeStore.getMinSizeByRatio(sizeStore.previewSizeMap, targetRatio, SizeStrategy.DEFAULT_4_3_SIZE)
            ?: if (limitedHeight4Preview != -1) {
                Size(targetPhotoSize.width, limitedHeight4Preview)
            } else {
                // With no ratio match and no height at the target width, no preview size is
                // chosen here; rule 5 is applied below.
                null
            }

        val limitedHeight4Picture = filterMap4Picture[targetPhotoSize.width]?.max() ?: -1
        // 【规则4】从拍照分辨率中按目标比例筛选最小的分辨率：Amin2，作为拍照分辨率；
        // 找不到时使用目标宽度和兜底高度，兜底高度也不存在则返回空；
        val sizeA2 = SizeStore.getMinSizeByRatio(sizeStore.pictureSizeMap, targetRatio, SizeStrategy.DEFAULT_4_3_SIZE)
            ?: if (limitedHeight4Picture != -1) {
                Size(targetPhotoSize.width, limitedHeight4Picture)
            } else {
                // Same for the picture list: no picture size is chosen here; rule 6 is applied
                // below.
                null
            }
        // Either size may be null when its fallback finds no height, so this check and the
        // single-size branches below handle those cases.
        if (null == sizeA1 && null == sizeA2) {
            return null
        }

        if (null != sizeA1 && null != sizeA2) {
            // Amin1 和 Amin2 均存在，分别作为预览和拍照分辨率；
            return ExpectSizes(sizeA1, sizeA2, SizeStrategy.DEFAULT_VIDEO_SIZE, false)
        } else if (null != sizeA1) {
            // 【规则6】拍照分辨率不存在，将预览分辨率作为拍照分辨率；
            return ExpectSizes(sizeA1, sizeA1, SizeStrategy.DEFAULT_VIDEO_SIZE, true)
        } else {
            // 【规则5】预览分辨率不存在，按目标比例取最大的预览分辨率，若也为空，则返回为空；
            val sizeB = SizeStore.getMaxSizeByRatio(sizeStore.previewSizeMap, targetRatio)

            return if (null != sizeB) {
                // The flag is false here because preview and picture come from separate lists; it
                // is true only when one size is reused for both.
                ExpectSizes(sizeB, sizeA2, SizeStrategy.DEFAULT_VIDEO_SIZE, false)
            } else {
                null
            }
        }
    }

}
