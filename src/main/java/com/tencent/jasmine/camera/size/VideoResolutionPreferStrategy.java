/*
 * Chooses the video size first and gives the preview its aspect ratio, ignoring expectPreviewSize
 * and always reporting 1920x1080 as the photo size. It tries the expected video size, then each
 * strictly larger supported video size in ascending order, and stops at the first that yields both
 * sizes.
 */
package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

import java.util.List;

public class VideoResolutionPreferStrategy implements SizeStrategy {

    @Override
    public ExpectSizes getExpectSizes(SizeStore sizeStore, Size expectPreviewSize, Size expectVideoSize) {
        ExpectSizes expectSizes;
        if (expectVideoSize == null) {
            expectVideoSize = DEFAULT_VIDEO_SIZE;
        }
        expectSizes = tryConfigVideoSize(sizeStore, expectVideoSize);
        if (expectSizes != null) {
            return expectSizes;
        }

        // 依次尝试更大的视频尺寸，找到有配套预览尺寸的组合
        List<Size> targetVideoSizes = SizeStore.getBiggerSizes(sizeStore.sortedVideoSizes, expectVideoSize);
        for (Size size : targetVideoSizes) {
            // Each attempt takes its ratio from the candidate, so a 16:9 request can end with a
            // 4:3 video and preview pair if that is the first larger size that works.
            expectSizes = tryConfigVideoSize(sizeStore, size);
            if (expectSizes != null) {
                return expectSizes;
            }
        }
        // 兜底设置
        Size actualPreviewSize = SizeStore.getMinSizeBySize(sizeStore.sortedPreviewSizes, expectVideoSize);
        Size actualVideoSize = SizeStore.getMinSizeBySize(sizeStore.sortedVideoSizes, expectVideoSize);
        if (actualPreviewSize == null) {
            // last() is the largest size in the store's sorted order, used when every size
            // compares below the expected video size.
            actualPreviewSize = sizeStore.sortedPreviewSizes.last();
        }
        if (actualVideoSize == null) {
            actualVideoSize = sizeStore.sortedVideoSizes.last();
        }
        return new ExpectSizes(actualPreviewSize, DEFAULT_16_9_SIZE, actualVideoSize, false);
    }

    /**
     *
     * 根据视频尺寸，获取配套的预览尺寸
     */
    private ExpectSizes tryConfigVideoSize(SizeStore sizeStore, Size expectVideoSize) {
        AspectRatio expectRatio = AspectRatio.of(expectVideoSize.getWidth(), expectVideoSize.getHeight());
        Size actualVideoSize = SizeStore.getMinSizeByRatio(sizeStore.videoSizeMap, expectRatio, expectVideoSize);
        Size actualPreviewSize;
        if (actualVideoSize != null) {
            // The video size is the smallest at or above the request within the ratio, but the
            // preview is the largest of that ratio, not the closest.
            actualPreviewSize = SizeStore.getMaxSizeByRatio(sizeStore.previewSizeMap, expectRatio);
            if (actualPreviewSize != null) {
                //取该比例下最大的预览尺寸
                return new ExpectSizes(actualPreviewSize, DEFAULT_16_9_SIZE, actualVideoSize, false);
            }
        }
        return null;
    }
}
