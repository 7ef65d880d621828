/*
 * Animates a float progress value within 0–100 over time, using a Scroller only as a clock and
 * storing progress times 10000 in its integer X position. animateTo starts a scroll from the
 * current progress to a clamped target and invalidates. The framework then calls computeScroll
 * during drawing, which copies the scroller's position back into progress and invalidates again,
 * so each frame schedules the next. When the scroll finishes, computeScroll either restarts from 0
 * (repeat) or clears the running flag. Subclasses read progress in onDraw, and setRunning(true)
 * resets to 0 and animates to 100 over the stored duration.
 */
package com.tencent.easyearn.district.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class AbstractProgressView extends View {
    
    private Scroller scroller;
    private long duration = 1000L;
    private boolean running = false;
    private int repeatCount = 0;
    private OnProgressCompleteListener completeListener;
    
    public AbstractProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }
    
    public AbstractProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }
    
    /**
     * Limits progress to the range 0–100, e.g. 150 becomes 100 and -5 becomes 0.
     */
    private float clampProgress(float progress) {
        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;
        return progress;
    }
    
    private void initScroller() {
        scroller = new Scroller(getContext(), new LinearInterpolator(), true);
    }
    
    public void animateTo(float progress, long duration) {
        animateToWithListener(progress, duration, null);
    }

    /**
     * The start point is the field this.progress, while the parameter is the target. For example,
     * going from 25 to 75 starts the scroll at X 250000 and moves it by 500000. The duration is
     * cast to int for the scroller.
     */
    public void animateToWithListener(float progress, long duration, OnProgressCompleteListener listener) {
        this.duration = duration;
        progress = clampProgress(progress);
        scroller.abortAnimation();
        // progress is scaled by 10000 so the scroller's integer positions keep fractional precision
        scroller.startScroll((int)(100 * 100 * this.progress), 0, (int)(100 * 100 * (progress - this.progress)), 0, (int)duration);
        completeListener = listener;
        running = true;
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Nothing is updated unless an animation was started. A scroller that has been aborted
        // reports itself finished on the next computeScrollOffset, so it takes the completion
        // branch.
        if (running) {
            if (!scroller.computeScrollOffset()) {
                // Integer.MIN_VALUE means repeat forever
                if (repeatCount == Integer.MIN_VALUE || repeatCount-- > 0) {
                    progress = 0;
                    animateTo(100, duration);
                } else {
                    invalidate();
                    running = false;
                }
            } else {
                // Converts the scaled position back, e.g. a current X of 505000 gives progress
                // 50.5.
                progress = scroller.getCurrX() * 1f / 10000;
                invalidate();
            }
        }
    }
    
    protected float progress = 0;
    
    public float getProgress() {
        return progress;
    }
    
    public void setDuration(long duration) {
        this.duration = duration;
    }
    
    public void setProgress(float progress) {
        // Aborting while running leaves the running flag set, so the next computeScroll treats the
        // animation as complete and either repeats or stops.
        scroller.abortAnimation();
        this.progress = clampProgress(progress);
        invalidate();
    }
    
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
    
    /**
     * When stopping, the running flag is cleared, so computeScroll stops updating and progress
     * stays at its last value.
     */
    protected void setRunning(boolean running) {
        this.running = running;
        if (running) {
            setProgress(0);
            animateTo(100, duration);
        } else {
            scroller.abortAnimation();
        }
    }
    
    public interface OnProgressCompleteListener {
    }
}
