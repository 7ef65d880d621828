/*
 * Turns raw touches on the preview into two gestures: a single tap, reported to the tap listener
 * with the overlay view and integer coordinates, and a pinch, forwarded to the ZoomRenderer.
 * RenderOverlay passes every event to dispatchTouch. It feeds the scale detector first, and only
 * while zoom is enabled; the tap detector gets the event only when no pinch is in progress. The
 * mZooming flag links the two: it is set when a pinch starts and cleared only on the next
 * ACTION_DOWN, so the tap that ends a pinch is never reported.
 */
package com.tencent.camerasdk;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tencent.camerasdk.ui.RenderOverlay;
import com.tencent.camerasdk.ui.ZoomRenderer;

/**
 * 预览上的手势：单击交给 {@link SingleTapListener}（对焦），双指缩放交给 {@link ZoomRenderer}。
 * 由 {@link RenderOverlay} 把触摸事件转过来。
 */
public class PreviewGestures {

    public interface SingleTapListener {
        void onSingleTapUp(View view, int x, int y);
    }

    private final SingleTapListener mTapListener;
    private final ZoomRenderer mZoom;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private RenderOverlay mOverlay;
    private boolean mEnabled = true;
    private boolean mZoomEnabled = false;
    private boolean mZooming = false;

    public PreviewGestures(Activity activity, SingleTapListener tapListener, ZoomRenderer zoom) {
        mTapListener = tapListener;
        mZoom = zoom;
        mGestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes dispatchTouch report the down event as consumed, so
                // RenderOverlay does not pass it on to its children.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mTapListener != null && !mZooming) {
                    // The view passed is whatever setRenderOverlay stored, so it is null until
                    // that is called; the float pixel coordinates are truncated to ints.
                    mTapListener.onSingleTapUp(mOverlay, (int) e.getX(), (int) e.getY());
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false here makes the detector ignore the rest of this pinch, so
                // onScale and onScaleEnd are not called for it.
                if (!mZoomEnabled || mZoom == null) {
                    return false;
                }
                // Set before delegating, so taps stay suppressed for this touch sequence whatever
                // the renderer returns.
                mZooming = true;
                return mZoom.onScaleBegin(detector);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return mZoom != null && mZoom.onScale(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mZoom != null) {
                    mZoom.onScaleEnd(detector);
                }
            }
        });
    }

    public void setRenderOverlay(RenderOverlay overlay) {
        mOverlay = overlay;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    /**
     * 处理一次触摸事件。
     *
     * @return 是否消费
     */
    public boolean dispatchTouch(MotionEvent event) {
        // While disabled nothing is consumed, and RenderOverlay falls back to its normal dispatch
        // to children.
        if (!mEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mZooming = false;
        }
        boolean handled = false;
        if (mZoomEnabled) {
            handled = mScaleDetector.onTouchEvent(event);
        }
        // Checked after the scale detector has seen the event, so the event that starts a pinch is
        // already kept from the tap detector.
        if (!mScaleDetector.isInProgress()) {
            handled = mGestureDetector.onTouchEvent(event) || handled;
        }
        return handled;
    }
}
