/*
 * Empty-state view that doubles as a retry button. A click forwards to the caller's listener, then
 * swaps the empty layout for a bouncing loading image, and hideLoading later swaps back.
 * lastShowTime links the two steps so the loading state stays on screen for at least 1200 ms.
 */
package com.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.R;

public class NodataView extends LinearLayout implements View.OnClickListener{

	private ImageView loadingImage;

	private TranslateAnimation loadingAnimation;
	
	private Context context;
	/**
	 * 记录loading图片展示的时间
	 */
	private long lastShowTime = 0;
	public NodataView(Context context) {
		this(context, null);
	}

	public NodataView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_nodata_view, this);
		
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		loadingLayout = (LinearLayout)findViewById(R.id.loding_layout);
		loadingImage = (ImageView)findViewById(R.id.loding_image);
		
		// This passes the view itself through the override below into the real listener slot,
		// while any other listener is kept in userClickListener.
		this.setOnClickListener(this);

	}
	

	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	
	
	private void showLoading(){
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);

		// Moves the image 15 px down and back, 800 ms each way, repeating until hideLoading clears
		// it.
		loadingAnimation = new TranslateAnimation(0, 0, 0, 15);
		loadingAnimation.setDuration(800);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setRepeatMode(Animation.REVERSE);
		loadingImage.setAnimation(loadingAnimation);
		loadingAnimation.start();
		lastShowTime = System.currentTimeMillis();
	}

	public void hideLoading() {
		// Delays the swap so that loading shows for at least 1200 ms. A call 500 ms after
		// showLoading waits 700 ms, while a call at 1200 ms or later, or before any showLoading
		// (lastShowTime 0), runs at once.
		long diff = System.currentTimeMillis() - lastShowTime;
		long time = 0;
		if (diff < 1200) {
			time = 1200 - diff;
		}
		// Posting to the main looper lets callers on any thread hide the loading state.
		Handler myHandler = new Handler(Looper.getMainLooper());
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingImage.clearAnimation();
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}, time);
	}

	private OnClickListener userClickListener;
	@Override
	public void onClick(View v){
		if(userClickListener != null){
			userClickListener.onClick(v);
		}
		showLoading();
	}
	
	@Override
	public void setOnClickListener(OnClickListener l){
		if(l instanceof NodataView){
			super.setOnClickListener(l);
		}else{
			userClickListener = l;
		}
	}
}
