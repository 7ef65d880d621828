/*
 * Animates a progress value clamped to 0–100 with a linear Scroller. animateProgress starts a
 * scroll from the current progress to the target. computeScroll, run during drawing after
 * invalidate, copies the scroller's position back into progress until the scroll ends. When a
 * scroll ends, it restarts from 0 to 100 while the repeat count allows; otherwise it stops and
 * notifies the saved listener. Subclasses read progress when they draw.
 */
package com.tencent.easyearn.districtV2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 
 * 进度条抽象层，支持指定执行次数 (Repeat Count)，定义进度动画如何运行
 * 
 * @see #REPEAT_FOREVER
 * @see #setRepeatCount(int)
 * @see #animateProgress(float, long)
 * 
 */
public class AbstractProgressView extends View {
	/**
	 * Sentinel repeat count that computeScroll treats as never running out.
	 */
	public final static int REPEAT_FOREVER = Integer.MIN_VALUE;

	private final static long DEFAULT_DURATION = 1000;
	/**
	 * Scroller works in ints, so progress is scaled first: 37.5 becomes start position 375000,
	 * which keeps fractional percents.
	 */
	private final static int SCALED = 10000;

	/** 动画完成监听 */
	public interface OnProgressCompleteListener {
		void onProgressComplete();
	}

	protected float progress = 0;
	private int repeatCount = 0;
	private long duration = DEFAULT_DURATION; // millisecond(ms)

	private OnProgressCompleteListener listener;

	private boolean isRunning = false;

	// 动画
	private Scroller scroller;

	public AbstractProgressView(Context context) {
		super(context);
		init();
	}

	public AbstractProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AbstractProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AbstractProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/** 初始化 */
	private void init() {
		scroller = new Scroller(getContext(), new LinearInterpolator(), true);
	}

	/**
	 * 以默认时长动画
	 * 
	 * @param p
	 * @see #animateProgress(int)
	 */
	public void animateProgress(int p) {
		animateProgress(p, DEFAULT_DURATION);
	}

	/**
	 * 以指定时长动画
	 * 
	 * @param p
	 * @param duration
	 */
	public void animateProgress(float p, long duration) {
		animateProgress(p, duration, null);
	}

	/**
	 * 以指定时长动画，并保存监听
	 * 
	 * @param p
	 * @param duration
	 * @param listener
	 */
	public void animateProgress(float p, long duration, OnProgressCompleteListener listener) {
		this.duration = duration;
		float absP = formatProgres(p);
		scroller.abortAnimation();
		// From progress 20 to target 80 this starts at x 200000 with dx 600000 over the given
		// duration.
		scroller.startScroll((int) (SCALED * progress), 0, (int) (SCALED * (absP - progress)), 0, (int) duration);
		this.listener = listener;
		isRunning = true;
		invalidate();
	}

	public void abortAnimation() {
	}

	/** 更新动画 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (isRunning) {
			if (scroller.computeScrollOffset()) {
				progress = (scroller.getCurrX() * 1.0f) / SCALED;
				invalidate();
			} else {
				// Post-decrement: with repeatCount 2 there are two more 0→100 runs after the
				// first, then completion; the count is consumed and not restored.
				if (repeatCount == REPEAT_FOREVER || repeatCount-- > 0) {
					progress = 0;
					// Each repeat targets 100 whatever the first target was, and it keeps the same
					// listener and duration.
					animateProgress(100, duration, listener);
				} else {
					invalidate();
					isRunning = false;
					if (listener != null) {
						listener.onProgressComplete();
					}
				}
			}
		}

	}

	/**
	 * @return 百分比
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度百分比
	 * 
	 * @param f
	 */
	public void setProgress(float f) {
		scroller.abortAnimation();
		progress = formatProgres(f);
		invalidate();
	}

	/**
	 * 动画执行次数
	 * 
	 * @param repeatCount
	 */
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	protected boolean isRunning() {
		return isRunning;
	}

	protected void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
		if (isRunning) {
			setProgress(0);
			// Starting this way resets progress to 0 and runs 0→100 with no completion listener.
			animateProgress(100, duration);
		} else {
			scroller.abortAnimation();
		}
	}

	private float formatProgres(float p) {
		// Clamps into [0, 100], so -5 becomes 0 and 120 becomes 100.
		return p > 100 ? 100 : p < 0 ? 0 : p;
	}
}
