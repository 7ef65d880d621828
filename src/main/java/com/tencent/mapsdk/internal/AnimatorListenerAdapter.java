package com.tencent.mapsdk.internal;

/**
 * No-op listener so that callers override only the callbacks they need; end and cancel are final
 * and stay empty.
 */
public class AnimatorListenerAdapter implements AbstractAnimator.AnimatorListener {

    @Override
	public void onAnimationStart() {

    }

    @Override
    public final void onAnimationEnd(AbstractAnimator animation) {

    }

    @Override
    public final void onAnimationCancel() {

    }

    @Override
    public void onAnimationRepeat(AbstractAnimator animation) {

    }
}
