/*
 * A placeholder view that switches one inflated layout between three panels: loading, network
 * error and empty data. showState chooses the panel and shows or hides the whole view. Error and
 * empty panels appear only after loading has lasted at least 1200 ms, counted from the last
 * showLoading. A click on the view goes to the outside listener and then restarts loading.
 */
package com.tencent.easyearn.confirm.ui.component;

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

import com.tencent.easyearn.confirm.R;

public class NodataView extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Time of the last showLoading. While it is still 0, the elapsed time is huge, so the error
	 * and empty panels get no delay.
	 */
	private long loadingStartTime = 0;

	private LinearLayout loadingView;
	
	private LinearLayout networkErrorView;
	
	/**
	 * Outside listener, stored here instead of on the view so that this class's own onClick stays
	 * registered.
	 */
	private OnClickListener clickListener;

	private LinearLayout dataEmptyView;

	private ImageView upPart;
	
	private TranslateAnimation upAnimation;

	private Context context;

	public NodataView(Context context) {
		// Delegates to the two-argument constructor, which already inflates the layout and
		// registers the click handler.
		this(context, null);
		this.context = context;
		super.setOnClickListener(this);
	}

	public NodataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.route_no_data_view, this);
		networkErrorView = (LinearLayout)findViewById(R.id.network_error_view);
		loadingView = (LinearLayout)findViewById(R.id.loading_view);
		dataEmptyView =(LinearLayout)findViewById(R.id.data_empty_view);

		upPart = (ImageView)findViewById(R.id.up_part);
		super.setOnClickListener(this);
	}
	
	private void showLoading(){
		networkErrorView.setVisibility(View.GONE);
		dataEmptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		// Moves up_part 15 pixels down and back, 800 ms each way, repeating until cancelled.
		upAnimation =  new TranslateAnimation(0, 0,
				0, 15);
		upAnimation.setDuration(800);
		upAnimation.setRepeatCount(Animation.INFINITE);
		upAnimation.setRepeatMode(Animation.REVERSE);
		upPart.setAnimation(upAnimation);
		upAnimation.start();


		loadingStartTime = System.currentTimeMillis();
	}
	
	private void showDataEmpty(){
		long loadingDuration = System.currentTimeMillis()-loadingStartTime;
		//至少1.2秒loading

		long delay = loadingDuration<1200?1200-loadingDuration:0;

		// Posted to the main looper, so the panel switch and the animation cancel run on the UI
		// thread whichever thread calls this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.GONE);
				dataEmptyView.setVisibility(View.VISIBLE);

				if(upAnimation != null){
					upAnimation.cancel();
				}
			}
		},delay);
	}
	public void showNetworkError(){
		long loadingDuration = System.currentTimeMillis()-loadingStartTime;
		//至少1.2秒loading

		long delay = loadingDuration<1200?1200-loadingDuration:0;

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				dataEmptyView.setVisibility(View.GONE);
				networkErrorView.setVisibility(View.VISIBLE);

				if(upAnimation != null){
					upAnimation.cancel();
				}
			}
		},delay);
	}

	/**
	 * LOADING also restarts the 1200 ms timer; GONE only hides the view.
	 */
	public void showState(TYPE type){
		switch (type){
			case NETWORK_EROOR:
				setVisibility(View.VISIBLE);
				showNetworkError();
				break;
			case DATA_EMPTY:
				setVisibility(View.VISIBLE);
				showDataEmpty();
				break;
			case LOADING:
				setVisibility(View.VISIBLE);
				showLoading();
				break;
			case GONE:
				setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if(clickListener!=null){
			clickListener.onClick(v);
		}
		showLoading();		
	}
	
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		// The constructors call super.setOnClickListener directly, so this override only stores
		// outside listeners; a NodataView passed here is registered with the framework instead.
		if(onClickListener instanceof NodataView){
			super.setOnClickListener(onClickListener);
		}else{
			this.clickListener = onClickListener;
		}
	}

	public enum TYPE{
		NETWORK_EROOR,
		LOADING,
		DATA_EMPTY,
		GONE
	}
}
