/*
 * Maps pinch gestures to a discrete zoom level between 0 and the maximum set by setZoomMax, and
 * reports each level change to the listener. While a pinch is in progress it draws the current
 * magnification as text. The level is kept in two forms: a float position that collects fractional
 * gesture steps, and the rounded int level last reported. The magnification text comes only from
 * setZoomValue; this class never derives it from the level.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ScaleGestureDetector;

import java.util.Locale;

/**
 * 双指缩放：把缩放手势换算成相机的缩放档位（0 ~ zoomMax），并在缩放时显示当前倍数。
 */
public class ZoomRenderer extends RenderOverlay.Renderer implements ScaleGestureDetector.OnScaleGestureListener {

    public interface OnZoomChangedListener {
        /** 请求切到第 index 档 */
        void onZoomValueChanged(int index);

        void onZoomStart();

        void onZoomEnd();
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnZoomChangedListener mListener;
    private int mZoomMax;
    private int mZoom;
    /** 当前倍数 x100，例如 150 表示 1.5 倍 */
    private int mZoomValue = 100;
    /** 缩放手势开始时的档位 */
    private float mZoomAtBegin;
    private boolean mZooming = false;

    public ZoomRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * density);
        setVisible(false);
    }

    public void setOnZoomChangeListener(OnZoomChangedListener listener) {
        mListener = listener;
    }

    public void setZoomMax(int zoomMax) {
        mZoomMax = zoomMax;
    }

    /** 当前档位 */
    public void setZoom(int index) {
        // Clamped against the current maximum, so setZoomMax must be called first; with the
        // default maximum of 0 every level becomes 0.
        mZoom = Math.max(0, Math.min(mZoomMax, index));
    }

    /** 当前倍数 x100 */
    public void setZoomValue(int value) {
        mZoomValue = value;
        update();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mZooming = true;
        // Starts collecting from the last reported level, which drops any fraction left over from
        // the previous pinch.
        mZoomAtBegin = mZoom;
        setVisible(true);
        if (mListener != null) {
            mListener.onZoomStart();
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // With no zoom levels the gesture is still accepted but changes nothing.
        if (mZoomMax <= 0) {
            return true;
        }
        // 手势放大到原来的 2 倍走完全部档位的一半
        float span = detector.getScaleFactor() - 1f;
        // The scale factor covers only the step since the previous event, so steps add up over the
        // pinch; example: with a maximum of 30 and a factor of 1.1 the position moves by 0.1 × 30
        // / 2 = 1.5, from 10 to 11.5, which rounds to level 12.
        mZoomAtBegin = Math.max(0, Math.min(mZoomMax, mZoomAtBegin + span * mZoomMax / 2f));
        int index = Math.round(mZoomAtBegin);
        // The listener hears only whole-level changes, so many small steps may produce no call at
        // all.
        if (index != mZoom) {
            mZoom = index;
            if (mListener != null) {
                mListener.onZoomValueChanged(index);
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mZooming = false;
        setVisible(false);
        if (mListener != null) {
            mListener.onZoomEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mZooming) {
            return;
        }
        // Example: a value of 150 prints 1.50x, and 1005 prints 10.05x.
        String text = String.format(Locale.US, "%d.%02dx", mZoomValue / 100, mZoomValue % 100);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }
}
