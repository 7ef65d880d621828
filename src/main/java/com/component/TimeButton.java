/*
 * Countdown button. When startable is true at click time, it disables itself and a Timer thread
 * decrements millisLeft once a second, passing each tick to a Handler that updates the label on
 * the thread that created the view. When the count is spent, the handler cancels the timer,
 * re-enables the button and restores normalText.
 */
package com.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码控件
 * 
 * 在点击监听中设置startable值，为true时点击后开始倒计时
 * 
 */
public class TimeButton extends Button implements View.OnClickListener{

    public boolean startable = false;
    
    private long duration = 60000;
    
    private Timer timer;
    
    private TimerTask timerTask;
    
    long millisLeft;

    public boolean needRetry = false;

    private final String timeKey = "time";
    private final String currentTimeKey = "currentTime";
    
    private Map<String,Long> timeMap = new HashMap<String,Long>();
    
	public TimeButton(Context context) {
		super(context);
		this.setOnClickListener(this);
	}
	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}
	
	/**
	 * Bound to the looper of the constructing thread, so Timer callbacks reach the UI through it;
	 * what -1 ends the countdown, and any other value shows the remaining seconds.
	 */
	Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case -1:
    			cancelTimer();
    			setEnabled(true);
    			setText(normalText);
    			break;
    		default:
    			//更新倒计时文字
    			setText(countdownPrefix + millisLeft / 1000 + countdownSuffix);
    			break;
    		}
    	};
    };
    
	//重建计时器并重置倒计时时间
	private void resetTimer(){
		millisLeft = duration;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The check comes before the decrement, so with 60000 ms there are 60 ticks
				// showing 59 down to 0, plus a 61st tick at about 60 s that ends the countdown.
				if (millisLeft <= 0) {
					Message msg = Message.obtain();
					msg.what = -1;
					handler.sendMessage(msg);
				} else {
					millisLeft -= 1000;
					timeMap.put(currentTimeKey, millisLeft);
					handler.sendEmptyMessage(1);
				}
			}
		};
	}

	String normalText = "\u83b7\u5f97\u9a8c\u8bc1\u7801";
	String countdownPrefix = "\u7a0d\u540e\u83b7\u53d6(";
	String countdownSuffix = ")";

	//销毁计时器
	final void cancelTimer(){
		if(timerTask!=null){
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}
	
	@Override
	public void onClick(View v) {
		// The caller's listener runs first, so it can set startable before the countdown is
		// decided.
		if(userClickListener != null){
			userClickListener.onClick(v);
		}
		if(startable){
			resetTimer();
	        setText(countdownPrefix+millisLeft/1000+countdownSuffix);
	        
	        setEnabled(false);
	        //马上计时
	        timer.schedule(timerTask, 0,1000);
	        
		}
	}
	private OnClickListener userClickListener;
	@Override
	public void setOnClickListener(OnClickListener l){
		if(l instanceof TimeButton){
			super.setOnClickListener(l);
		}else{
			userClickListener = l;
		}
	}
}
