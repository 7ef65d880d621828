/*
 * Loading view that inflates its layout and bobs the logo image. startLoading moves the logo 15 px
 * down over 800 ms, reversing and repeating indefinitely, and stopLoading cancels that motion and
 * detaches it.
 */
package com.tencent.easyearn.districtV2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.districtV2.R;

public class EELoadingView extends LinearLayout {

	private ImageView mLogo;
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
		LayoutInflater.from(getContext()).inflate(R.layout.district_layout_ee_loading_view, this);
		mLogo = (ImageView) findViewById(R.id.ee_loading_up);
	}

	public void startLoading() {
		// A new animation is built only when none exists or the last one has ended, so repeated
		// calls while it runs do not restart it.
		if (mAnimation == null || mAnimation.hasEnded()) {
			mAnimation = new TranslateAnimation(0F, 0F, 0F, 15F);
			mAnimation.setDuration(800);
			mAnimation.setRepeatCount(Animation.INFINITE);
			mAnimation.setRepeatMode(Animation.REVERSE);
			mLogo.setAnimation(mAnimation);
			mLogo.startAnimation(mAnimation);
		}
	}

	public void stopLoading() {
		if (mAnimation != null)
			mAnimation.cancel();
		// Clearing also detaches the animation from the logo even when none was created.
		mLogo.clearAnimation();
	}
}
