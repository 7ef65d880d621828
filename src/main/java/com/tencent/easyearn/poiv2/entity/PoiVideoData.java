/*
 * Groups a video's main id, file path and optimize values as UI data.
 */
package com.tencent.easyearn.poiv2.entity;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

public class PoiVideoData implements UIData {
    public String mMainId;
    public String mVideoPath;
    public float[] mOptimizeValue;
}
