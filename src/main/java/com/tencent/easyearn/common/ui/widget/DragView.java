/*
 * Frame layout that listens to its own touches and drags itself vertically inside the top and
 * bottom of a background view. On release it springs back to that view's vertical center. Each
 * move relocates it with layout() and reports the per-event movement to the callback, and a
 * release animates it to the center over 300 ms. A release that is short and nearly still counts
 * as a tap and turns on edit mode. mResetRunnable turns edit mode off 1.5 s later, postponing
 * again while a drag is in progress. With no background view set, touches are not handled.
 */
package com.tencent.easyearn.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.tencent.easyearn.common.util.LogUtils;

public class DragView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG = "AppCompatImageView";

    private int lastY;

    private boolean isEditMode = false;

    private boolean isMoveMode = false;

    private View bgView;

    private long tapStartTime;

    private int tapStartY;

    private OnDragViewCallback mDragViewCallback;
    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    public void setDragViewCallback(OnDragViewCallback dragViewCallback) {
        mDragViewCallback = dragViewCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no bounds to clamp against, the event is not consumed and passes on.
        if (bgView == null) {
            return false;
        }
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastY feeds the incremental move deltas, while tapStartY and tapStartTime stay
                // fixed for the tap test on release.
                lastY = (int) event.getRawY();
                tapStartY = (int)event.getRawY();
                tapStartTime = System.currentTimeMillis();
                isMoveMode = false;
                // Cancels any pending edit-mode reset so it cannot fire in the middle of this
                // gesture.
                removeCallbacks(mResetRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Must run before lastY is updated below, since it moves by raw Y minus lastY.
                performLayout(v, event);
                isMoveMode = true;
                int nowY = (int) event.getRawY();
                if (mDragViewCallback != null) {
                    // The distance is the movement since the previous event, not since the press,
                    // because lastY advances on every move.
                    int down2NowPositionDiff = nowY - lastY;
                    mDragViewCallback.onDragPositionChanged(down2NowPositionDiff);
                }
                lastY = nowY;
                break;
            case MotionEvent.ACTION_UP:
                // Puts the view's center on the background's center; e.g. a background with top
                // 100 and height 400 gives a center line of 300, so an 80-high view goes to 260.
                int bgCenterLine = bgView.getTop() + bgView.getMeasuredHeight() / 2;
                isMoveMode = false;
                startScroll(v, (int)v.getY(), bgCenterLine - v.getMeasuredHeight() / 2);
                // A tap stays within the touch slop and ends within the long-press timeout.
                boolean isOnTapDistance = Math.abs((int) event.getRawY() - tapStartY) <= viewConfiguration.getScaledTouchSlop();
                boolean isOnTapTime = System.currentTimeMillis() - tapStartTime <= ViewConfiguration.getLongPressTimeout();
                if (isOnTapDistance && isOnTapTime) {
                    setEditMode(true);
                } else {
                    startScroll(v, (int)v.getY(), bgCenterLine - v.getMeasuredHeight() / 2);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Removing first keeps at most one reset pending, however often this is called.
     */
    private void delayResetRunnable() {
        removeCallbacks(mResetRunnable);
        postDelayed(mResetRunnable, DELAY_TIME);
    }

    private static final int DELAY_TIME = 1500;

    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            // While a drag is in progress, the reset is postponed by another DELAY_TIME.
            if (!isMoveMode) {
                setEditMode(false);
            } else {
                delayResetRunnable();
            }
        }
    };

    public void setEditMode(boolean isEditMode) {
        // Calls that repeat the current state do nothing, so the callback hears only real changes.
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            if (mDragViewCallback != null) {
                mDragViewCallback.onDragStateChanged(isEditMode);
            }
            if (isEditMode) {
                delayResetRunnable();
            }
        }
    }

    private void startReset(View view, int scrollY) {
        // Converts an absolute target y into the offset from the view's current y, which
        // performLayout expects.
        performLayout(view, (int)(scrollY - view.getY()));
    }

    private void performLayout(View view, MotionEvent event) {
        performLayout(view, (int)event.getRawY() - lastY);
    }

    private void performLayout(View view, int y) {
        // Clamps the top first and the bottom second, so a view taller than the background ends up
        // aligned to its bottom. E.g. background 100..500, view top 90, height 80: the top becomes
        // 100 and the bottom 180. The comparison is meaningful only when both views use the same
        // parent coordinates.
        int bgTop = bgView.getTop(), bgBottom = bgView.getBottom();
        int finalTop = view.getTop() + y, finalBottom = view.getBottom() + y;
        if (finalTop < bgTop) {
            finalTop = bgTop;
            finalBottom = bgTop + view.getHeight();
        }
        if (finalBottom > bgBottom) {
            finalBottom = bgBottom;
            finalTop = bgBottom - view.getHeight();
        }
        LogUtils.e(TAG, String.format("position: %d,%d", finalTop, finalBottom));
        view.layout(view.getLeft(), finalTop, view.getRight(), finalBottom);
    }

    public void startScroll(View v, int start, int end) {
        // The animator's own value is not read; the listener rebuilds the position from start, end
        // and the interpolated fraction.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = start + (end - start) * animation.getAnimatedFraction();
                startReset(v, (int) currentValue);
                // Several late frames may pass this check, but delayResetRunnable keeps only one
                // reset pending.
                if (animation.getAnimatedFraction() >= 0.99) {
                    delayResetRunnable();
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the callback so no more events reach it after the view leaves the window; it is
        // not restored on reattach.
        mDragViewCallback = null;
    }

    public static interface OnDragViewCallback {
        void onDragPositionChanged(int distance);

        /**
         * Called only when edit mode actually changes, including the automatic reset.
         */
        void onDragStateChanged(boolean isEditMode);
    }
}
