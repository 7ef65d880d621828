/*
 * Top bar that shows battery percentage, the current time, collected and added progress and a tip
 * line, all in text views from one inflated layout. start posts an immediate clock update and
 * registers the battery listener. After that, the main-thread handler reschedules itself each
 * minute until stop clears every pending message and unregisters the listener. Calls to start must
 * be paired with stop, otherwise the rescheduling loop and the battery registration keep running.
 */
package com.tencent.easyearn.newlyroute.ui.component.hintbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.routebase.monitor.BatteryMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 页面顶部UI提示条
 */
public class RecordHintBar2 extends RelativeLayout {

    private BatteryMonitor mBatteryMonitor;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());


    TextView mBattery;
    TextView mRecordedProgress;
    TextView mTime;
    TextView mTips;
    TextView mAddedProgress;

    public RecordHintBar2(Context context) {
        this(context, null);
    }

    public RecordHintBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.route_bar_record_top_confirm, this);

        mBattery = (TextView) view.findViewById(R.id.tv_battery);
        mRecordedProgress = (TextView) view.findViewById(R.id.tv_record);
        mTime = (TextView) view.findViewById(R.id.tv_time);
        mTips = (TextView) view.findViewById(R.id.tv_tips);
        mAddedProgress = (TextView) view.findViewById(R.id.tv_add);

        // The monitor is created here, but its updates reach the view only between start and stop.
        mBatteryMonitor = new BatteryMonitor(context);
    }

    private BatteryMonitor.IBatteryChangeListener mBatteryListener =
            new BatteryMonitor.IBatteryChangeListener() {
                @Override
                public void onChanged(int level, int scale, int status) {
                    // Integer division truncates, so level 37 of scale 50 gives 74 and level 2 of
                    // 3 gives 66.
                    int percent = level * 100 / scale;
                    mBattery.setText("电量:" + percent + "%");
                }
            };

    final long MINUTE_DURATION = 60 * 1000;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTime.setText(mDateFormat.format(new Date()));
            // The delay lands 3 s after the next minute boundary, so the shown HH:mm has already
            // rolled over; at 45000 ms into a minute it is 60000 - 45000 + 3000 = 18000 ms, firing
            // 3 s past the next minute.
            sendEmptyMessageDelayed(0, MINUTE_DURATION - System.currentTimeMillis() % MINUTE_DURATION + 3000);
        }
    };

    public void start() {
        // Sends an immediate message so the time appears at once instead of after the first delay.
        mHandler.sendEmptyMessage(0);
        mBatteryMonitor.addBatteryChangeListener(mBatteryListener);
    }

    public void stop() {
        // A null token removes every pending message, which ends the minute loop.
        mHandler.removeCallbacksAndMessages(null);
        mBatteryMonitor.removeBatteryChangeListener(mBatteryListener);
    }

    public void setProgress(String recoredCount) {
        mRecordedProgress.setText("已采集:" + recoredCount);
    }

    public void setTips(String content) {
        mTips.setText(content);
    }

    /**
     * Types accepted by isRemoveNewRouteTips (2, 4, 6, 7) label the count as snap offset, and all
     * others as newly added; both are in kilometres.
     */
    public void setAdd(String count, int addType) {
        if (isRemoveNewRouteTips(addType)) {
            mAddedProgress.setText("吸附偏移:" + count + "公里");
        } else {
            mAddedProgress.setText("新增:" + count + "公里");
        }
    }

    public boolean isRemoveNewRouteTips(int addType) {
        return addType == 2
                || addType == 4
                || addType == 6
                || addType == 7;
    }
}
