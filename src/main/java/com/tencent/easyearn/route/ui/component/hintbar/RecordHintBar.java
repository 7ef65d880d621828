/*
 * Top bar for a recording screen. It inflates bar_record_top into itself and exposes setters that
 * update the battery icon, the GPS label, the elapsed-time text and the tip text.
 */
package com.tencent.easyearn.route.ui.component.hintbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class RecordHintBar extends RelativeLayout {
    ImageView batteryIcon;       // 电池图标
    TextView batteryText;    // 电池百分比
    TextView gpsText;        // GPS状态
    TextView timeText;       // 录制时长
    TextView tipsText;       // 提示语句

    public RecordHintBar(Context context) {
        this(context, null);
    }

    public RecordHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, so the lookups below
     * search them.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.bar_record_top, this);
        batteryText = (TextView) view.findViewById(R.id.tv_battery);
        batteryIcon = (ImageView) view.findViewById(R.id.iv_battery);
        gpsText = (TextView) view.findViewById(R.id.tv_gps);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        tipsText = (TextView) view.findViewById(R.id.tv_tips);
    }

    public void setBattery(int percentage) {
        // Values outside 0 to 100 are ignored, and the icon keeps its previous level.
        if (percentage < 0 || percentage > 100) {
            return;
        }
        batteryIcon.setImageLevel(percentage);
    }

    public void setGPS(int gpsStatus) {
        // Only status 1 shows strong; every other value, including 0 or negatives, shows weak.
        if (gpsStatus == 1) {
            gpsText.setText("GPS: 强");
        } else {
            gpsText.setText("GPS: 弱");
        }
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    public void setTips(String tips) {
        tipsText.setText(tips);
    }
}
