package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

/**
 * 尺寸策略
 */
public interface SizeStrategy {

    /**
     * Fallback sizes shared by all strategies: 1920x1440 is 4:3, 1920x1080 is 16:9, 1280x720 is
     * the default video size.
     */
    Size DEFAULT_4_3_SIZE = new Size(1920, 1440);

    Size DEFAULT_16_9_SIZE = new Size(1920, 1080);

    Size DEFAULT_VIDEO_SIZE = new Size(1280, 720);

    /**
     * 获取各模块的期望尺寸
     *
     * @param sizeStore 相机支持的尺寸
     * @param expectPreviewSize 期望的预览尺寸
     * @param expectVideoSize 期望的视频尺寸
     * @return 各模块的期望尺寸
     */
    ExpectSizes getExpectSizes(SizeStore sizeStore, Size expectPreviewSize, Size expectVideoSize);
}
