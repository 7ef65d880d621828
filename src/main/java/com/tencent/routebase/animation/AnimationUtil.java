/*
 * Static helpers that fade a View fully out or fully in over the given duration by running an
 * alpha animation that holds its end state.
 */
package com.tencent.routebase.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtil {

    public static void fadeOut(View view, int durationMillis) {
        if (view == null || durationMillis < 0) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(durationMillis);
        // Fill-after keeps the final alpha once the animation ends; without it the view would snap
        // back to its starting opacity.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    public static void fadeIn(View view, int durationMillis) {
        if (view == null || durationMillis < 0) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(durationMillis);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }
}
