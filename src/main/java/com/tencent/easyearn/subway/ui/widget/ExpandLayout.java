/*
 * Animates this layout's height between its full measured height and a retracted height, reporting
 * progress to an optional listener. Construction and initExpand reset the height to WRAP_CONTENT
 * and read the measured height in a short delayed post, because measurement has not run yet at
 * that point. initExpand then pins the height to full or zero and marks initialization done.
 * collapse and expand set the state flag first, then animateToggle reads that flag to pick its
 * direction. toggleExpand waits for a pending initExpand so it never animates from a zero height.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 自定义可伸缩的layout
 */
public class ExpandLayout extends RelativeLayout {
    private int mViewHeight; //展开后item的高度
    private float mRetractHeight = 0; //收缩后的高度
    private boolean isExpand; //是否处于展开状态
    private long mAnimDuration; //动画时长
    private View mLayoutView; //根layout
    private OnAnimationListener mOnAnimationListener; //动画监听器
    private boolean isInitFinished = false; //初始化是否完成
    private boolean isInitPending = false; //初始化的测量是否尚未完成

    /**
     * 监听该view缩放的进度
     */
    public interface OnAnimationListener {
        void onAnimationChange(ExpandLayout layout, float value);
    }

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The layout starts expanded with a 200 ms duration, and measuring is scheduled right away.
     */
    private void initView() {
        mLayoutView = this;
        isExpand = true;
        mAnimDuration = 200;
        setViewDimensions();
    }

    /**
     * 初始化是否展开
     */
    public synchronized void initExpand(final boolean isExpand) {
        this.isExpand = isExpand;
        // The posted runnable below clears this flag, and toggleExpand keeps polling it until
        // then.
        isInitPending = true;
        setViewDimensions();
        //获取到layout后的height值要稍微延迟一点获取才可以
        mLayoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHeight = mLayoutView.getMeasuredHeight();
                // The collapsed initial state uses height 0, not mRetractHeight, so a later expand
                // animates up from mRetractHeight.
                changeViewHeight(mLayoutView, isExpand ? mViewHeight : 0);
                isInitFinished = true;
                isInitPending = false;
            }
        }, 5);
    }

    /**
     * 是否处于展开状态
     */
    public synchronized boolean isExpand() {
        return isExpand;
    }

    /**
     * 收缩
     */
    public void collapse() {
        isExpand = false;
        animateToggle(mAnimDuration);
    }

    /**
     * 收缩
     */
    public void collapse(long duration) {
        isExpand = false;
        animateToggle(duration);
    }


    /**
     * 展开
     */
    public void expand() {
        isExpand = true;
        animateToggle(mAnimDuration);
    }

    /**
     * 切换状态，如果当前是收缩状态，则展开；反之收缩
     */
    public void toggleExpand() {
        //为了防止在不知道mViewHeight值前点击了展开布局，导致mViewHeight为0的情况
        if (isInitFinished)
            if (isExpand) {
                collapse();
            } else {
                expand();
            }
        else
            mLayoutView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // While initExpand's post has not yet run, this reschedules itself every 3 ms.
                    // If initExpand was never called, it toggles once after 3 ms.
                    if (isInitPending) {
                        mLayoutView.postDelayed(this, 3);
                        return;
                    }
                    if (isExpand) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            }, 3);

    }

    /**
     * 设置动画时长
     */
    public void setAnimDuration(long duration) {
        mAnimDuration = duration;
    }

    /**
     * 设置收缩后的内容高度(以确保收缩后的内容全部显示出来)
     */
    public void setRetractHeight(float height) {
        mRetractHeight = height;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        mOnAnimationListener = onAnimationListener;

    }

    /**
     * 给根布局设置高度,这里直接将设置高度为WRAP_CONTENT
     */
    public void setViewDimensions() {
        // Layout params can be null, for example before the view is added to a parent. In that
        // case only the delayed height read below runs.
        ViewGroup.LayoutParams p = mLayoutView.getLayoutParams();
        if (p != null) {
            p.height = LayoutParams.WRAP_CONTENT;
            mLayoutView.requestLayout();
        }

        //获取到layout后的height值要稍微延迟一点获取才可以
        mLayoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHeight = mLayoutView.getMeasuredHeight();
            }
        }, 1);
    }

    /**
     * The view must already have layout params, since their height is written directly.
     */
    public static void changeViewHeight(View t, int newHeight) {
        ViewGroup.LayoutParams p = t.getLayoutParams();
        p.height = newHeight;
        t.requestLayout();
    }


    private void animateToggle(long duration) {
        ValueAnimator animator;
        if (isExpand) {
            animator = ValueAnimator.ofFloat(mRetractHeight, mViewHeight);
        } else {
            animator = ValueAnimator.ofFloat(mViewHeight, mRetractHeight);
        }
        // The animation runs for half the given time, so the 200 ms default gives a 100 ms
        // animation.
        animator.setDuration(duration / 2);
        animator.setStartDelay(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                changeViewHeight(mLayoutView, (int) value);
                if (mOnAnimationListener != null) {
                    // Both branches measure progress toward the target. With retract 40 and full
                    // 240, a value of 140 gives (140-40)/200 = 0.5 when expanding and
                    // (240-140)/200 = 0.5 when collapsing.
                    float fraction = isExpand ? (value - mRetractHeight) : (mViewHeight - value);
                    mOnAnimationListener.onAnimationChange(ExpandLayout.this, fraction / ((float) (mViewHeight) - mRetractHeight));
                }
            }
        });
        animator.start();

    }


}
