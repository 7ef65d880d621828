/*
 * A variant of the top status bar that keeps its own clock and battery labels up to date between
 * startUpdates and stopUpdates. The clock handler reschedules itself shortly after each minute
 * boundary, and a BatteryMonitor listener rewrites the battery percentage. stopUpdates must be
 * called to end the rescheduling loop and remove the battery listener. Unlike RecordHintBar, the
 * setters write the text directly, so they must be called on the UI thread.
 */
package com.tencent.easyearn.confirm.ui.component.hintbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;
import com.tencent.routebase.monitor.BatteryMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHintBar2 extends RelativeLayout {

	TextView recordText;
	TextView batteryText;
	TextView timeText;
	TextView tipsText;
	TextView addText;

	private BatteryMonitor batteryMonitor;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

	final long intervalMillis = 60 * 1000;

	private Handler timeHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			timeText.setText(timeFormat.format(new Date()));
			// Waits until the next whole minute plus 3 s: at 45.000 s past a minute, 60000 - 45000
			// + 3000 = 18000 ms, so the next tick comes at 3 s past the next minute.
			sendEmptyMessageDelayed(0, intervalMillis - (System.currentTimeMillis() % intervalMillis) + 3000);
		}
	};

	private BatteryMonitor.IBatteryChangeListener batteryListener = new BatteryMonitor.IBatteryChangeListener() {
		@Override
		public void onChanged(int level, int scale, int plugged) {
			// Integer percentage, e.g. level 37 of scale 50 gives 74; a scale of 0 would throw
			// ArithmeticException.
			int currLevel = level * 100 / scale;
			batteryText.setText("电量:" + currLevel + "%");
		}
	};

	public RecordHintBar2(Context context) {
		this(context, null);
	}

	public RecordHintBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.bar_record_top_confirm, this);
		batteryText = (TextView) v.findViewById(R.id.tv_battery);
		recordText = (TextView) v.findViewById(R.id.tv_record);
		timeText = (TextView) v.findViewById(R.id.tv_time);
		tipsText = (TextView) v.findViewById(R.id.tv_tips);
		addText = (TextView) v.findViewById(R.id.tv_add);
		// The monitor is only created here; no listener is attached until startUpdates.
		batteryMonitor = new BatteryMonitor(context);
	}

	public void startUpdates() {
		// Shows the time at once; each tick then schedules the next.
		timeHandler.sendEmptyMessage(0);
		batteryMonitor.addBatteryChangeListener(batteryListener);
	}

	public void stopUpdates() {
		// Passing null removes every pending clock message, which ends the self-rescheduling loop.
		timeHandler.removeCallbacksAndMessages(null);
		batteryMonitor.removeBatteryChangeListener(batteryListener);
	}

	public void setAdd(String news) {
		// Adds the "added" prefix and the kilometre unit, unlike RecordHintBar.setAdd, which shows
		// the text as given.
		addText.setText("新增:" + news + "公里");
	}

	public void setProgress(String proText) {
		recordText.setText("已采集:" + proText + "公里");
	}

	public void setTips(String tip) {
		tipsText.setText(tip);
	}

}
