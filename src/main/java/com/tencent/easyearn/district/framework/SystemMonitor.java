/*
 * Runs registered actions when battery level or free disk space falls across a threshold. Actions
 * are grouped by monitor key, 1 for battery and 2 for disk. start hooks a battery listener for key
 * 1 and begins a disk poll on the main looper for key 2, and stop undoes both. Each check compares
 * the new and previous readings against each threshold in insertion order and performs only the
 * first action whose threshold was crossed downward.
 */
package com.tencent.easyearn.district.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.routebase.monitor.BatteryMonitor;
import com.tencent.routebase.monitor.DiskMonitor;

import java.util.ArrayList;
import java.util.List;

public class SystemMonitor {
    private Context context;
    private SparseArray<List<ActionHolder>> actions;

    private BatteryMonitor batteryMonitor;
    /**
     * Starts at 100 so a threshold of 100 never fires on the first reading, since the previous
     * value must exceed the threshold.
     */
    private int batteryLevel = 100;
    /**
     * Starting at Long.MAX_VALUE makes the first poll fire the first action whose threshold is at
     * or above the current free space.
     */
    private long freeSpace = Long.MAX_VALUE;

    private Handler monitorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long fs = DiskMonitor.getDiskFreeSize();
            long prevF = freeSpace;
            freeSpace = fs;
            List<ActionHolder> aList = actions.get(2);
            if (aList != null) {
                for(ActionHolder actionHolder: aList) {
                    // Example: thresholds 500 then 100, with free space dropping from 600 to 50 in
                    // one poll, run only the 500 action because of the break.
                    if (fs <= actionHolder.threshold
                            && prevF > actionHolder.threshold) {
                        if (actionHolder.action != null) actionHolder.action.perform();
                        break;
                    }
                }
                Log.d("A", "SystemMonitor current free " + freeSpace);
                // Polls again every 20 seconds until stop clears the queue; each start call adds
                // its own polling chain.
                sendEmptyMessageDelayed(0, 20000);
            }
        }
    };

    private BatteryMonitor.IBatteryChangeListener batteryListener = new BatteryMonitor.IBatteryChangeListener() {
        @Override
        public void onChanged(int aSR, int aESR, int aMode) {
            // Integer percentage, e.g. 45 of 60 gives 75; an aESR of 0 throws ArithmeticException.
            int cBatteryLev = aSR * 100 / aESR;
            int prevBL = batteryLevel;
            batteryLevel = cBatteryLev;
            List<ActionHolder> aList = actions.get(1);
            if (aList != null) {
                Log.d("A", "SystemMonitor current batt " + batteryLevel);
                for(ActionHolder actionHolder: aList) {
                    if (cBatteryLev <= actionHolder.threshold
                            && prevBL > actionHolder.threshold) {
                        if (actionHolder.action != null) actionHolder.action.perform();
                        break;
                    }
                }
            }
        }
    };

    public SystemMonitor(Context context) {
        this.context = context;
        actions = new SparseArray<>();
    }

    public SystemMonitor addAction(int monitorAt, int threshold, Action action) {
        List<ActionHolder> actionHolders = actions.get(monitorAt);
        if (actionHolders == null) {
            actionHolders = new ArrayList<>();
            actions.put(monitorAt, actionHolders);
        }
        actionHolders.add(new ActionHolder(threshold, action));
        return this;
    }

    public void start() {
        if (actions.get(1) != null) {
            if (batteryMonitor == null) {
                batteryMonitor = new BatteryMonitor(context);
            }
            batteryMonitor.addBatteryChangeListener(batteryListener);
        }

        if (actions.get(2) != null) {
            monitorHandler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if (batteryMonitor != null) {
            batteryMonitor.removeBatteryChangeListener(batteryListener);
        }
        monitorHandler.removeCallbacksAndMessages(null);
    }

    private class ActionHolder {
        int threshold;
        Action action;

        public ActionHolder(int threshold, Action action) {
            this.threshold = threshold;
            this.action = action;
        }
    }

    public interface Action {
        void perform();
    }
}
