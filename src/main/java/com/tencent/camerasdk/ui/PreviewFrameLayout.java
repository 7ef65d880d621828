/*
 * A RelativeLayout host for the preview with no behaviour of its own; it only declares
 * OnSizeChangedListener, the callback type for a new preview width and height.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 承载预览的布局；{@link OnSizeChangedListener} 是预览尺寸变化的回调接口。
 */
public class PreviewFrameLayout extends RelativeLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
