/*
 * Keeps one SizeStore for its lifetime and hands it, with the expected sizes, to whichever
 * SizeStrategy was set last; setStrategy must run before getSizes, which calls the strategy
 * without a null check.
 */
package com.tencent.jasmine.camera.size;

import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

/**
 * 相机适配管理器
 */
public class CameraSizeManager {

    private final SizeStore sizeStore;
    private SizeStrategy strategy;

    public CameraSizeManager(SizeStore sizeStore) {
        this.sizeStore = sizeStore;
    }

    public void setStrategy(SizeStrategy sizeStrategy) {
        this.strategy = sizeStrategy;
    }

    public ExpectSizes getSizes(Size expectPreviewSize, Size expectVideoSize) {
        return strategy.getExpectSizes(sizeStore, expectPreviewSize, expectVideoSize);
    }
}
