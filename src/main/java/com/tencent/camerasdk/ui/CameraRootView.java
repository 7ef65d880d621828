/*
 * A FrameLayout that lays out children exactly as its parent does and only adds verbose logging
 * around window attachment; its (Context, AttributeSet) constructor is the one layout inflation
 * uses.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.camerasdk.utils.LogUtil;

public class CameraRootView extends FrameLayout {

    private static final String TAG = CameraRootView.class.getSimpleName();

    public CameraRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        // The BEGIN and END lines bracket the super call, so their gap shows the time spent in
        // attaching child views.
        LogUtil.v(TAG, "[onAttachedToWindow] + BEGIN");
        super.onAttachedToWindow();
        LogUtil.v(TAG, "[onAttachedToWindow] + END");
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtil.v(TAG, "[onDetachedFromWindow] + BEGIN");
        super.onDetachedFromWindow();
        LogUtil.v(TAG, "[onDetachedFromWindow] + END");
    }
}
