package com.tencent.routebase.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor {
	public static final String TAG = BatteryMonitor.class.getSimpleName();

	private List<IBatteryChangeListener> batteryChangeListeners;
	private Context context;

	public BatteryMonitor(Context context) {
		this.batteryChangeListeners = new ArrayList<IBatteryChangeListener>();
		this.context = context;
	}

	public interface IBatteryChangeListener {
		public void onChanged(int current, int total, int temperature);
	}

	/**
	 * The receiver is registered only when the list goes from empty to non-empty, so adding the
	 * same listener twice never registers it twice.
	 */
	public void addBatteryChangeListener(IBatteryChangeListener batteryChangeListener) {
		if (batteryChangeListener != null) {
			if (this.batteryChangeListeners.size() == 0) {
				startObserveBattery();
			}

			if (!this.batteryChangeListeners.contains(batteryChangeListener)) {
				this.batteryChangeListeners.add(batteryChangeListener);
			}
		}
	}

	public void removeBatteryChangeListener(IBatteryChangeListener batteryChangeListener) {
		if (batteryChangeListener != null) {
			// Removing the last listener unregisters the receiver; removing a listener that is
			// not in the list leaves the receiver as it is.
			if (this.batteryChangeListeners.remove(batteryChangeListener)
					&& this.batteryChangeListeners.size() == 0) {
				stopObserveBattery();
			}
		}
	}

	/**
	 * Listeners run in list order on the thread that delivers the broadcast; iteration runs over a
	 * copy, so adding or removing a listener from inside onChanged takes effect on the next change.
	 */
	private void notifyBatteryChangeListener(int current, int total, int temperature) {
		for (IBatteryChangeListener batteryChangeListener : new ArrayList<IBatteryChangeListener>(this.batteryChangeListeners)) {
			batteryChangeListener.onChanged(current, total, temperature);
		}
	}

	private void startObserveBattery() {
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		this.context.registerReceiver(this.batteryReceiver, batteryFilter);
	}

	private void stopObserveBattery() {
		this.context.unregisterReceiver(this.batteryReceiver);
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				Bundle extras = intent.getExtras();
				int current = extras.getInt("level", 0);// 获得当前电量
				// level and scale are passed through raw, so callers compute the percentage
				// themselves, e.g. 45 of 100.
				int total = extras.getInt("scale", 100);// 获得总电量
				int temperature = extras.getInt(BatteryManager.EXTRA_TEMPERATURE, 0); // 获得温度
				int health = extras.getInt(BatteryManager.EXTRA_HEALTH, 0); // 获得健康度
				Log.d(TAG, "battery:total = " + total + ",current = " + current + ",temperature = " + temperature / 10);
				// The temperature extra is in tenths of a degree Celsius; integer division
				// truncates, so 315 becomes 31.
				notifyBatteryChangeListener(current, total, temperature/10);
			}
		}
	};
}
