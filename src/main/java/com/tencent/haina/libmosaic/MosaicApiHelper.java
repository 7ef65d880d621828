package com.tencent.haina.libmosaic;

public class MosaicApiHelper {

    /**
     * 是否需要画框
     * @param drawBox  true --> 会给识别区域画框
     *                 false --> 看不见框
     */
    public static void setDrawBoxEnabled(MosaicApi mosaicApi, boolean drawBox) {
        ((MosaicJniWrapper)mosaicApi).setDrawBoxEnabled(drawBox);
    }
}
