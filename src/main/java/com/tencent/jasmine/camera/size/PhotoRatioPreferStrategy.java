/*
 * Matches preview and photo sizes to the expected preview size's aspect ratio exactly as
 * PhotoRatioFramePreferStrategy does, each the smallest in its ratio group at or above 1920x1080,
 * with the 1280x720 default video size on every non-null result.
 */
package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

public class PhotoRatioPreferStrategy implements SizeStrategy {

    @Override
    public ExpectSizes getExpectSizes(SizeStore sizeStore, Size expectPreviewSize, Size expectVideoSize) {
        if (expectPreviewSize == null) {
            return null;
        }
        AspectRatio expectRatio = AspectRatio.of(expectPreviewSize.width,expectPreviewSize.height);
        Size actualPreviewSize = SizeStore.getMinSizeByRatio(sizeStore.previewSizeMap, expectRatio, DEFAULT_16_9_SIZE);
        Size actualPhotoSize = SizeStore.getMinSizeByRatio(sizeStore.pictureSizeMap, expectRatio, DEFAULT_16_9_SIZE);
        if (actualPreviewSize == null && actualPhotoSize == null) {
            return null;
        } else if (actualPreviewSize != null && actualPhotoSize != null) {
            // Unlike PhotoRatioFramePreferStrategy, the fourth argument is false when both sizes
            // match.
            return new ExpectSizes(actualPreviewSize,actualPhotoSize, DEFAULT_VIDEO_SIZE, false);
        } else if (actualPreviewSize != null && actualPhotoSize == null) {
            // No photo size in that ratio reached the reference, so the matched preview size is
            // reused as the photo size, keeping both in the expected ratio.
            return new ExpectSizes(actualPreviewSize, actualPreviewSize, DEFAULT_VIDEO_SIZE, true);
        } else {
            Size result = SizeStore.getMaxSizeByRatio(sizeStore.previewSizeMap, expectRatio);
            if (result != null) {
                return new ExpectSizes(result, actualPhotoSize, DEFAULT_VIDEO_SIZE,false);
            }
            return null;
        }
    }

}
