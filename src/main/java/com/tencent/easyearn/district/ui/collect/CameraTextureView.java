/*
 * Extends the v2 camera preview view with the three standard View constructors. It adds a
 * restoreFullSize call that delegates to the parent's maxmize, and two flags for recording and
 * capture that default to true and are set by the caller.
 */
package com.tencent.easyearn.district.ui.collect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older district package's camera view (activity_adjust_preview names it), which the first commit
 * lacks. Written from its caller, AdjustPreviewActivity: the preview view of district v2, with a full-size
 * restore and switches for recording and capture, which the preview turns off.
 */
public class CameraTextureView extends com.tencent.easyearn.districtsdkV2.ui.collect.CameraTextureView {

    /**
     * Both flags start true until the caller turns them off.
     */
    private boolean mRecordEnabled = true;
    private boolean mCaptureEnabled = true;

    public CameraTextureView(Context context) {
        super(context);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Back to the full size, e.g. when the screen comes back from a collection.
     */
    public void restoreFullSize() {
        // Delegates wholly to the parent view's maxmize; this class adds nothing here.
        maxmize();
    }

    public void setRecordEnabled(boolean enabled) {
        mRecordEnabled = enabled;
    }

    public void setCaptureEnabled(boolean enabled) {
        mCaptureEnabled = enabled;
    }
}
