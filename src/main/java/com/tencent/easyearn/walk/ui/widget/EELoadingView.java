/*
 * Makes the logo from walk_layout_ee_loading_view bounce up and down in a loop. startLoading
 * starts the animation only if none is running, and stopLoading cancels it and detaches it from
 * the logo.
 */
package com.tencent.easyearn.walk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.walk.R;

/**
 * 下拉刷新头里的加载动画：logo 上下跳动。
 */
public class EELoadingView extends LinearLayout {

    private ImageView mLogo;
    /**
     * Holds the last started animation so startLoading can tell whether one is still running.
     */
    private Animation mAnimation;

    public EELoadingView(Context context) {
        super(context);
        init();
    }

    public EELoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EELoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.walk_layout_ee_loading_view, this);
        mLogo = (ImageView) findViewById(R.id.ee_loading_up);
    }

    public void startLoading() {
        // 动画未结束时重复调用不重新开始
        if (mAnimation == null || mAnimation.hasEnded()) {
            // Moves the logo from 0 to 15 pixels down along Y. With REVERSE and INFINITE it goes
            // down in 800 ms, comes back up in 800 ms, and repeats until stopped.
            mAnimation = new TranslateAnimation(0F, 0F, 0F, 15F);
            mAnimation.setDuration(800);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            mLogo.setAnimation(mAnimation);
            mLogo.startAnimation(mAnimation);
        }
    }

    /**
     * Can be called before any startLoading, because a null animation is skipped.
     */
    public void stopLoading() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        mLogo.clearAnimation();
    }
}
