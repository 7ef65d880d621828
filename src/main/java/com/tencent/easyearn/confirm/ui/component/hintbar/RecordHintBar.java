/*
 * A top status bar that inflates a layout holding record progress, battery, clock, tips and "add"
 * labels. Every public setter posts its change to the target view's queue instead of setting the
 * text at once, so callers need not be on the UI thread. setBattery ignores levels outside 0 to
 * 100.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHintBar extends RelativeLayout {

    TextView recordText;
    TextView batteryText;
    TextView timeText;

    TextView tipsText;

    TextView addText;

    /**
     * 24-hour hours and minutes in the device's default locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    final long intervalMillis = 60 * 1000;

    /**
     * Bound to the main looper so handleMessage may touch timeText. Each message refreshes the
     * clock and then queues the next one.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            timeText.setText(timeFormat.format(new Date()));
            long curr = System.currentTimeMillis();
            sendEmptyMessageAtTime(0, curr + intervalMillis - (curr % intervalMillis) + 3000);
        }
    };

    public RecordHintBar(Context context) {
        this(context, null);
    }

    public RecordHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout's children to this bar, so v is the
        // bar itself.
        View v = inflater.inflate(R.layout.bar_record_top_confirm, this);
        batteryText = (TextView) v.findViewById(R.id.tv_battery);
        recordText = (TextView) v.findViewById(R.id.tv_record);
        timeText = (TextView) v.findViewById(R.id.tv_time);
        tipsText = (TextView) v.findViewById(R.id.tv_tips);
        addText = (TextView) v.findViewById(R.id.tv_add);

    }

    public void setAdd(final String news) {
        // post runs the update on the UI thread no matter which thread calls the setter.
        addText.post(new Runnable() {

            @Override
            public void run() {
                addText.setText(news);
            }
        });
    }

    public void setBattery(final int currLevel) {
        // An out-of-range value such as -1 or 120 returns early and leaves the last shown level on
        // screen.
        if (currLevel < 0 || currLevel > 100) {
            return;
        }
        batteryText.post(new Runnable() {
            @Override
            public void run() {
                batteryText.setText("电量:" + currLevel + "%");
            }
        });

    }

    public void setProgress(final String proText) {
        recordText.post(new Runnable() {

            @Override
            public void run() {
                // proText is shown as given, between the "collected" prefix and the kilometre
                // unit.
                recordText.setText("已采集:" + proText + "公里");
            }
        });
    }

    public void setTime(final String time) {
        // Lets a caller write any string into the clock label.
        timeText.post(new Runnable() {
            @Override
            public void run() {
                timeText.setText(time);
            }
        });
    }

    public void setTips(final String tip) {
        tipsText.post(new Runnable() {
            @Override
            public void run() {
                tipsText.setText(tip);
            }
        });
    }

}
