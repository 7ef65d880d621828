/*
 * Picks preview, photo and video sizes by scanning the store's sorted size sets for the widest
 * entry that fits within the expected preview size, which bounds all three choices; the expected
 * video size is never read. Each selector copies its set into a list and walks it while a running
 * best width and height only grow. When nothing fits, preview yields 0x0, while photo and video
 * fall back to the largest-area size that does not exceed both bounds at once.
 */
package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LegacyStrategy implements SizeStrategy {

    @Override
    public ExpectSizes getExpectSizes(SizeStore sizeStore, Size expectPreviewSize, Size expectVideoSize) {
        ExpectSizes sizes = new ExpectSizes(
                getActualPreviewSize(sizeStore, expectPreviewSize),
                getActualPhotoSize(sizeStore, expectPreviewSize),
                getActualVideoSize(sizeStore, expectPreviewSize));
        return sizes;
    }

    private Size getActualPreviewSize(SizeStore sizeStore, Size expectPreviewSize) {
        int width = 1280, height = 720;
        if (expectPreviewSize != null) {
            width = expectPreviewSize.getWidth();
            height = expectPreviewSize.getHeight();
        }
        Size bestSize = null;
        List<Size> sortedPreviewSizes = new ArrayList<>(sizeStore.sortedPreviewSizes);
        int bestWidth = 0, bestHeight = 0;
        // A size replaces the best only if its width and height are both at least the current best
        // and it fits the bounds, so order matters: with bounds 1280x720, 640x480 then 1280x720
        // ends at 1280x720, but a 960x720 arriving after 1280x720 is rejected for its smaller
        // width.
        for (Size previewSize : sortedPreviewSizes) {
            if (previewSize.width >= bestWidth && previewSize.width <= width
                    && previewSize.height <= height && previewSize.height >= bestHeight) {
                bestWidth = previewSize.width;
                bestHeight = previewSize.height;
            }
        }
        // With no fitting size, the result is 0x0, not null.
        bestSize = new Size(bestWidth, bestHeight);
        return bestSize;
    }

    private Size getActualPhotoSize(SizeStore sizeStore, Size expectPreviewSize) {
        // Unbounded by default, so with no expected size every picture size passes the bounds
        // test.
        int width = Integer.MAX_VALUE, height = Integer.MAX_VALUE;
        if (expectPreviewSize != null) {
            width = expectPreviewSize.getWidth();
            height = expectPreviewSize.getHeight();
        }
        Size bestSize = null;
        List<Size> sortedPictureSizes = new ArrayList<>(sizeStore.sortedPictureSizes);
        int bestWidth = 0, bestHeight = 0;
        for (Size pictureSize : sortedPictureSizes) {
            // Unlike the preview scan, height need not grow here; only the width must not shrink.
            if (pictureSize.width >= bestWidth && pictureSize.width <= width
                    && pictureSize.height <= height) {
                // Keeps only sizes whose height, scaled to the 1920 default width with integer
                // division, is exactly 1080: 4000x2250 gives 2250*1920/4000 = 1080 and qualifies,
                // while 1600x1200 gives 1440 and does not.
                int tempHeight = pictureSize.height * DEFAULT_16_9_SIZE.getWidth() / pictureSize.width;
                if (tempHeight == DEFAULT_16_9_SIZE.getHeight()) {
                    bestWidth = pictureSize.width;
                    bestHeight = pictureSize.height;
                }
            }
        }
        // bestWidth stays 0 only when no 16:9 picture size fits the bounds, which triggers the
        // area-based fallback.
        if (bestWidth == 0) {
            List<Size> targetSizes = new ArrayList<>();
            for (Size pictureSize : sortedPictureSizes) {
                // A size is excluded only when it exceeds both bounds; one oversized dimension
                // alone keeps it, so with bounds 1280x720 a 1920x720 size stays.
                if (!(pictureSize.width > width && pictureSize.height > height)) {
                    targetSizes.add(pictureSize);
                }
            }
            Collections.sort(targetSizes, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    // Ordering is rhs area minus lhs area, giving descending pixel area, so index
                    // 0 below is the largest candidate.
                    return rhs.height * rhs.width - lhs.width * lhs.height;
                }
            });
            bestSize = new Size(targetSizes.get(0).width, targetSizes.get(0).height);
        } else {
            bestSize = new Size(bestWidth, bestHeight);
        }
        return bestSize;
    }

    private Size getActualVideoSize(SizeStore sizeStore, Size expectPreviewSize) {
        int width = 1280, height = 720;
        if (expectPreviewSize != null) {
            width = expectPreviewSize.getWidth();
            height = expectPreviewSize.getHeight();
        }
        Size bestSize = null;
        List<Size> sortedVideoSizes = new ArrayList<>(sizeStore.sortedVideoSizes);
        int bestWidth = 0, bestHeight = 0;
        // Same scan as the preview selector except that height need not grow, so a later, wider
        // size with a smaller height replaces the best.
        for (final Size videoSize : sortedVideoSizes) {
            if (videoSize.width >= bestWidth && videoSize.width <= width
                    && videoSize.height <= height) {
                bestWidth = videoSize.width;
                bestHeight = videoSize.height;
            }
        }
        // Reached when no video size fits both bounds, for example when every size is wider than
        // expected; the fallback repeats the photo selector's one-dimension filter and
        // largest-area pick.
        if (bestWidth == 0) {
            List<Size> targetSizes = new ArrayList<>();
            for (final Size videoSize : sortedVideoSizes) {
                if (!(videoSize.width > width && videoSize.height > height)) {
                    targetSizes.add(videoSize);
                }
            }
            Collections.sort(targetSizes, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    return rhs.height * rhs.width - lhs.width * lhs.height;
                }
            });
            bestSize = new Size(targetSizes.get(0).width, targetSizes.get(0).height);
        } else {
            bestSize = new Size(bestWidth, bestHeight);
        }
        return bestSize;
    }

}
