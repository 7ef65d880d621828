/*
 * Inflates a loading layout and, while loading, moves one image down 15 pixels and back forever.
 * startLoading and stopLoading start and stop that motion.
 */
package com.tencent.easyearn.district.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.district.R;

public class EELoadingView extends LinearLayout {
    private ImageView upImage;
    private Animation animation;

    public EELoadingView(Context context) {
        super(context);
        initView();
    }

    public EELoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EELoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ee_loading_view, this);
        upImage = (ImageView) findViewById(R.id.ee_loading_up);
    }
    
    public void startLoading() {
        // A new animation is built only when none exists or the last one has ended, so repeated
        // calls while it is running do nothing. The image moves from y offset 0 to 15 pixels in
        // 800 ms, then reverses.
        if (animation == null || animation.hasEnded()) {
            animation = new TranslateAnimation(0, 0, 0, 15);
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            
            upImage.setAnimation(animation);
            upImage.startAnimation(animation);
        }
    }

    /**
     * This can be called before startLoading, because of the null check. clearAnimation detaches
     * the animation from the image.
     */
    public void stopLoading() {
        if (animation != null) {
            animation.cancel();
        }
        upImage.clearAnimation();
    }
}
