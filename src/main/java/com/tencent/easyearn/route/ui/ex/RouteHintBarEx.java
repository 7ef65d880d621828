/*
 * Keeps a recording hint bar's clock and battery level up to date. start shows the time at once on
 * the main thread and then refreshes it just after each minute boundary; it also subscribes to
 * battery changes. stop cancels the pending refresh and unsubscribes.
 */
package com.tencent.easyearn.route.ui.ex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.route.ui.component.hintbar.RecordHintBar;
import com.tencent.routebase.monitor.BatteryMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RouteHintBarEx {
    private RecordHintBar hintBar;

    private BatteryMonitor.IBatteryChangeListener batteryListener
            = new BatteryMonitor.IBatteryChangeListener() {
        @Override
        public void onChanged(int curLevel, int total, int level) {
            // Integer percentage: curLevel 37 of total 50 gives 100*37/50 = 74.
            int bl = (100 * curLevel / total);
            hintBar.setBattery(bl);
        }
    };
    private BatteryMonitor batteryMonitor;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    final long refreshIntervalMs = 60 * 1000;

    public RouteHintBarEx(Context context, RecordHintBar hintBar) {
        this.hintBar = hintBar;
        batteryMonitor = new BatteryMonitor(context);
    }

    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hintBar.setTime(timeFormat.format(new Date()));
            // The delay runs to the next whole minute plus 3 seconds. Example: at 45 s past the
            // minute it is 60000 - 45000 + 3000 = 18000 ms, so the refresh fires 3 s after the
            // minute changes.
            sendEmptyMessageDelayed(0, refreshIntervalMs - System.currentTimeMillis()
                    % refreshIntervalMs + 3 * 1000);
        }
    };

    public void start() {
        timeHandler.sendEmptyMessage(0);
        batteryMonitor.addBatteryChangeListener(batteryListener);
    }

    public void stop() {
        // Passing null removes every pending message of this handler, which ends the refresh
        // chain.
        timeHandler.removeCallbacksAndMessages(null);
        batteryMonitor.removeBatteryChangeListener(batteryListener);
    }
}
