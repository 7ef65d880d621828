/*
 * Matches preview and photo sizes to the aspect ratio of the expected preview size, each being the
 * smallest size in that ratio group at or above the 1920x1080 reference, and every non-null result
 * carries the 1280x720 default video size.
 */
package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

public class PhotoRatioFramePreferStrategy implements SizeStrategy {

    @Override
    public ExpectSizes getExpectSizes(SizeStore sizeStore, Size expectPreviewSize, Size expectVideoSize) {
        if (expectPreviewSize == null) {
            return null;
        }
        AspectRatio expectRatio = AspectRatio.of(expectPreviewSize.width,expectPreviewSize.height);
        Size actualPreviewSize = SizeStore.getMinSizeByRatio(sizeStore.previewSizeMap, expectRatio, DEFAULT_16_9_SIZE);
        Size actualPhotoSize = SizeStore.getMinSizeByRatio(sizeStore.pictureSizeMap, expectRatio, DEFAULT_16_9_SIZE);
        // The fourth ExpectSizes argument is true only in the two branches where a preview size
        // matched.
        if (actualPreviewSize == null && actualPhotoSize == null) {
            return null;
        } else if (actualPreviewSize != null && actualPhotoSize != null) {
            return new ExpectSizes(actualPreviewSize,actualPhotoSize, DEFAULT_VIDEO_SIZE, true);
        } else if (actualPreviewSize != null && actualPhotoSize == null) {
            return new ExpectSizes(actualPreviewSize, DEFAULT_16_9_SIZE, DEFAULT_VIDEO_SIZE, true);
        } else {
            // Only the photo matched, so the preview takes the largest preview size of that ratio;
            // this is null, and the whole result null, when the preview map has no group for the
            // ratio.
            Size result = SizeStore.getMaxSizeByRatio(sizeStore.previewSizeMap, expectRatio);
            if (result != null) {
                return new ExpectSizes(result, actualPhotoSize, DEFAULT_VIDEO_SIZE,false);
            }
            return null;
        }
    }

}
