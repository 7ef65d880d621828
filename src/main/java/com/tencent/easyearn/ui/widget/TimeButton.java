/*
 * A button that, when mTriggleTimeCount is true, disables itself on click and counts down from
 * duration milliseconds, showing the remaining seconds between WAIT and textAfter. A
 * java.util.Timer fires every second on a background thread and only sends a message to mHandler.
 * mHandler updates the text and ends the countdown on the thread that built the button. onDestroy
 * and onCreate save and resume the remaining time through map, within the same instance.
 */
package com.tencent.easyearn.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.tencent.easyearn.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @detail 获得验证码计时按钮
 */
public class TimeButton extends Button implements View.OnClickListener
{

	public boolean mTriggleTimeCount = false;

	public boolean mPhoneNumberValid = false;

	//计时器
	private long time;

	private Timer timer;

	private TimerTask timeTask;

	//计时时长
	private long duration = 60000;

	//倒计时前文字
	private String textBefore = "获得验证码";

	//倒计时后，文字
	private String textAfter = ")";

	//用于保存倒计时的时间 key
	private static final String CURRENT_TIME = "currentTime";

	private static final String DURATION = "time";

	private static final String WAIT = "稍后获取(";

	//此hashMap用于保存倒计时的时间
	private Map<String, Long> map = new HashMap<String, Long>();

	private OnClickListener mOnclickListener;

	/**
	 * Each message shows the current seconds first, then subtracts 1000. With the default 60000
	 * the ticks show 60 down to 0. The tick showing 0 leaves time at -1000, so that same tick
	 * re-enables the button, restores textBefore and picks the style from mPhoneNumberValid.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			setText(WAIT + time / 1000 + textAfter);
			time -= 1000;

			if (time < 0)
			{
				setEnabled(true);
				setText(textBefore);
				clearTimer();
				if (mPhoneNumberValid)
				{
					setBackgroundDrawable(getResources().getDrawable(
							R.drawable.app_btn_blue_edge_white_solid));
					setTextColor(getResources().getColor(R.color.font_blue));
				}else {
					setBackgroundDrawable(getResources().getDrawable(
							R.drawable.app_btn_blue_edge_gray_solid));
					setTextColor(getResources().getColor(R.color.font_gray));
				}

			}
		}
	};



	public TimeButton(Context context)
	{
		super(context);
		this.setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnClickListener(this);
	}

	/**
	 * Only a TimeButton is registered as the real listener. Any other listener is stored and run
	 * first in onClick, so callers add their own handling without replacing the countdown.
	 */
	@Override
	public void setOnClickListener(OnClickListener l)
	{

		if(l instanceof TimeButton)
			super.setOnClickListener(l);
		else
			mOnclickListener = l;
	}

	@Override
	public void onClick(View v)
	{
		if (mOnclickListener!=null)
			mOnclickListener.onClick(v);

		if (!mTriggleTimeCount)
			return;

		//设置倒计时时间
		initTimer();
		setText(WAIT + time / 1000 + textAfter);
		setEnabled(false);
		timer.schedule(timeTask, 0, 1000);
	}

	/**
	 * Saves the remaining milliseconds and the wall-clock time, then stops the timer; onCreate on
	 * this same instance uses both.
	 */
	public void onDestroy() {
		if (map == null) {
			map = new HashMap<String, Long>();
		}
		map.put(DURATION, time);
		map.put(CURRENT_TIME, System.currentTimeMillis());
		clearTimer();
	}

	public void onCreate(Bundle bundle) {
		if (map == null) {
			return;
		}
		if (map.size() <= 0) {
			return;
		}
		// Elapsed time minus the saved remaining time. For example, with 30000 ms saved, onCreate
		// 10000 ms later gives -20000, so the countdown resumes at 20000 and shows 20. A positive
		// result means it would already have ended.
		long time = System.currentTimeMillis() - map.get(CURRENT_TIME)
				- map.get(DURATION);
		map.clear();
		if (time > 0) {
			return;
		} else {
			initTimer();
			this.time = Math.abs(time);
			timer.schedule(timeTask, 0, 1000);
			setText(WAIT + this.time / 1000 + textAfter);
			setEnabled(false);
		}
	}

	/**
	 * A cancelled Timer cannot schedule again and a TimerTask runs under one schedule only, so
	 * each countdown builds new ones; onCreate overwrites the reset time afterwards.
	 */
	private void initTimer() {
		time = duration;
		timer = new Timer();
		timeTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		};
	}

	private void clearTimer()
	{
		if (timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	public TimeButton setTextAfter(String text1) {
		this.textAfter = text1;
		return this;
	}

	/**
	 * The text is applied at once so the idle label changes, while setTextAfter shows only on the
	 * next tick.
	 */
	public TimeButton setTextBefore(String text0) {
		this.textBefore = text0;
		setText(textBefore);
		return this;
	}

	/**
	 * 
	 * @param lenght
	 *            时间长度，自定义时间间隔 例如 1分钟 = 1*60*1000
	 * @return
	 */
	public TimeButton setLenght(long lenght) {
		// Takes effect at the next initTimer, so a running countdown keeps its length.
		this.duration = lenght;
		return this;
	}

}
