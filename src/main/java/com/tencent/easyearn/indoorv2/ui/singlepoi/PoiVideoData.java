/*
 * Mutable state of the recording screen: output path, sensor values, add flag and order id.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import com.tencent.easyearn.indoorbase.ui.base.UIData;

public class PoiVideoData implements UIData {
    public String mVideoPath;
    public float[] mOptimizeValue;
    public boolean mIsAddVideo;
    public String mMainId;
}
