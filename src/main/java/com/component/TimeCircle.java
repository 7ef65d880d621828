/*
 * Clickable circle that, on click, sets the status text, sets success and queues message -1 on
 * TimeCircleHandler after delayMillis; message 3 is queued to the same handler at construction. A
 * separately registered listener gets each click first.
 */
package com.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimeCircle extends LinearLayout implements View.OnClickListener{

	private Context context;


	TimeCircleHandler handler;

	public TimeCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_time_circle, this);

		initViews();
		
		// Goes through the override below, which puts this view itself into the real listener slot
		// and keeps any other listener as userClickListener.
		this.setOnClickListener(this);
	}

	TextView statusText;
	int delayMillis = 1000;
	
	boolean success = false;
	private void initViews() {
		statusText = (TextView) findViewById(R.id.status);
		
		handler = new TimeCircleHandler(this);
		handler.sendEmptyMessageDelayed(3, 0);
	}

	@Override
	public void onClick(View v){
		if(userClickListener != null){
			userClickListener.onClick(v);
		}
		statusText.setText("\u6210\u529f");
		success = true;
		handler.sendEmptyMessageDelayed(-1, delayMillis);
	}
	
	private OnClickListener userClickListener;
	@Override
	public void setOnClickListener(OnClickListener l){
		if(l instanceof TimeCircle){
			super.setOnClickListener(l);
		}else{
			userClickListener = l;
		}
	}
}
