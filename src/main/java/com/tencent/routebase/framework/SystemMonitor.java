/*
 * Watches the battery level and free disk space and runs registered actions when a reading drops
 * through a threshold. Callers chain observe calls, then call start. start hooks a battery
 * listener and begins a main-thread storage poll, but only for events that already have observers.
 * stop detaches both. Each check compares the new reading with the previous one, so an action
 * fires once for each downward crossing, not on every low reading, and each reading fires at most
 * one action.
 */
package com.tencent.routebase.framework;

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

    public static final int EVENT_BATTERY_LOW = 0x01;

    public static final int EVENT_SOTRAGE_LOW = 0x02;

    private SparseArray<List<ActionHolder>> mEvents;

    /**
     * Starting at 100 makes a first battery reading at or below a threshold count as a crossing,
     * so it fires.
     */
    private int mCurrentBattery = 100;

    /**
     * Long.MAX_VALUE makes the first storage poll that comes in below a threshold fire.
     */
    private long mCurrentFreeStorage = Long.MAX_VALUE;

    private Context mContext;

    private BatteryMonitor mBatteryMonitor;

    public SystemMonitor(Context context) {
        mContext = context;
        mEvents = new SparseArray<>();
    }

    /**
     * Holders keep their registration order for each event; because a check stops at the first
     * crossed threshold, that order decides which action runs when one drop crosses several
     * thresholds.
     */
    public SystemMonitor observe(int event, int threshold, Action action) {
        List<ActionHolder> holders = mEvents.get(event);
        if (holders == null) {
            holders = new ArrayList<>();
            mEvents.put(event, holders);
        }
        ActionHolder holder = new ActionHolder(threshold, action);
        holders.add(holder);
        return this;
    }

    public void start() {
        if (mEvents.get(EVENT_BATTERY_LOW) != null) {
            if (mBatteryMonitor == null) {
                mBatteryMonitor = new BatteryMonitor(mContext);
            }
            mBatteryMonitor.addBatteryChangeListener(mBatteryListener);
        }

        if (mEvents.get(EVENT_SOTRAGE_LOW) != null) {
            // handleMessage ignores the what value; this first message begins the polling loop.
            mHandler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if (mBatteryMonitor != null) {
            mBatteryMonitor.removeBatteryChangeListener(mBatteryListener);
        }
        // Clearing the queue ends the storage polling chain; observers stay registered, so start
        // can resume monitoring.
        mHandler.removeCallbacksAndMessages(null);
    }

    private BatteryMonitor.IBatteryChangeListener mBatteryListener = new BatteryMonitor.IBatteryChangeListener() {
        @Override
        public void onChanged(int level, int scale, int voltage) {
            // Converts the reading to a percentage with integer division: level 37 of scale 50
            // gives 74.
            int newBattery = level * 100 / scale;
            int oldBattery = mCurrentBattery;
            mCurrentBattery = newBattery;

            List<ActionHolder> holders = mEvents.get(EVENT_BATTERY_LOW);
            if (holders == null) {
                return;
            }
            Log.d("A", "SystemMonitor current batt " + mCurrentBattery);
            for (ActionHolder holder : holders) {
                // Example: with threshold 15, previous 20 and new 15, 15<=15 and 20>15, so the
                // action fires. A following reading of 14 has previous 15, which is not above 15,
                // so nothing fires.
                if (newBattery <= holder.value && oldBattery > holder.value) {
                    if (holder.action != null) {
                        holder.action.onAction();
                    }
                    break;
                }
            }
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This handler runs on the main looper, so the disk query and any triggered action run
            // on the main thread.
            long newFreeSize = DiskMonitor.getDiskFreeSize();
            long oldFreeSize = mCurrentFreeStorage;
            mCurrentFreeStorage = newFreeSize;

            List<ActionHolder> holders = mEvents.get(EVENT_SOTRAGE_LOW);
            if (holders == null) {
                return;
            }

            for (ActionHolder holder : holders) {
                // 当前剩余空间仍高于阈值，跳过
                if (newFreeSize > holder.value) {
                    continue;
                }
                // 上次已低于阈值，不重复触发
                if (oldFreeSize <= holder.value) {
                    continue;
                }

                if (holder.action != null) {
                    holder.action.onAction();
                }
                break;
            }

            Log.d("A", "SystemMonitor current free " + mCurrentFreeStorage);
            // Only reached when storage observers exist, since the early return above ends the
            // loop otherwise; the check repeats every 20000 ms until stop clears the queue.
            sendEmptyMessageDelayed(0, 20000);
        }
    };

    private class ActionHolder {
        int value;
        Action action;

        public ActionHolder(int value, Action action) {
            this.value = value;
            this.action = action;
        }
    }

    public interface Action {
        void onAction();
    }
}
