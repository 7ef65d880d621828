/*
 * A status bar view inflated from one layout with five text slots. start() begins a main-thread
 * handler loop that rewrites the clock text just after each minute boundary and registers a
 * battery listener that writes a percentage. stop() cancels both, and onDetachedFromWindow calls
 * stop, so a view removed without stop still releases them. activate and inactivate swap the
 * status text and the colour scheme.
 */
package com.tencent.easyearn.districtsdkV2.framework.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.routebase.monitor.BatteryMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Status bar of the block record screen: battery percent on the left, the clock on the right, the
 * task name in the centre, the count of marked points and whether recording is running. Based on
 * district/framework/collect/CollectHinterBar; start() and stop() must be paired (resume/pause) so
 * the clock handler and the battery receiver are released.
 */
public class CollectHinterBar extends RelativeLayout {
    private TextView leftHint;
    private TextView rightHint;
    private TextView centerHint;
    private TextView doorHint;
    private TextView typeHint;
    private BatteryMonitor batteryMonitor;
    /**
     * Makes start and stop act once each per cycle, so the listener is never added twice and a
     * stop without a start does nothing.
     */
    private boolean started = false;

    public CollectHinterBar(Context context) {
        super(context);
        initViews(context);
    }

    public CollectHinterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollectHinterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_collect_hinter_bar, this);
        leftHint = (TextView) findViewById(R.id.left_hint);
        rightHint = (TextView) findViewById(R.id.right_hint);
        centerHint = (TextView) findViewById(R.id.center_hint);
        doorHint = (TextView) findViewById(R.id.door_hint);
        typeHint = (TextView) findViewById(R.id.type_hint);
        // Created once per view; start and stop only add and remove the listener on it.
        batteryMonitor = new BatteryMonitor(context.getApplicationContext());
    }

    /**
     * SimpleDateFormat keeps mutable state, and it is used only from the main-looper handler, so
     * one instance serves every tick.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * One minute in milliseconds; the clock text is refreshed once per minute.
     */
    private static final long UPDATE_INTERVAL = 60000;

    /**
     * Bound to the main looper, so handleMessage may update the clock text whatever thread posted
     * the message.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rightHint.setText(timeFormat.format(new Date()));

            long time = System.currentTimeMillis();
            // 3 s after the next whole minute, so the minute has surely turned.
            long next = (time + UPDATE_INTERVAL) - (time % UPDATE_INTERVAL) + 3000;
            sendEmptyMessageDelayed(0, next - time);
        }
    };

    private final BatteryMonitor.IBatteryChangeListener batteryListener =
            new BatteryMonitor.IBatteryChangeListener() {
                @Override
                public void onChanged(int current, int total, int temperature) {
                    // Integer math floors the value, e.g. 57 of 200 gives 28%.
                    int percent = total > 0 ? current * 100 / total : current;
                    leftHint.setText("电量:" + percent + "%");
                }
            };

    /**
     * Starts the clock and the battery readout. A second start without stop does nothing.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // The first tick runs immediately, which fills the clock at once. Each tick then schedules
        // the next.
        timeHandler.sendEmptyMessage(0);
        batteryMonitor.addBatteryChangeListener(batteryListener);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        // A null token clears every pending tick, which ends the self-rescheduling loop.
        timeHandler.removeCallbacksAndMessages(null);
        batteryMonitor.removeBatteryChangeListener(batteryListener);
    }

    /**
     * Recording runs: blue bar with white text.
     */
    public void activate() {
        typeHint.setText(R.string.district_hinter_recording);
        // Here "light" refers to the text: white text on the record-blue background.
        applyLightTheme();
    }

    /**
     * Recording paused: white bar with black text.
     */
    public void inactivate() {
        typeHint.setText(R.string.district_hinter_paused);
        // Here "dark" refers to the text: black text on a white background.
        applyDarkTheme();
    }

    /**
     * The centre text, the task name on the record screen.
     */
    public void updateHints(String hint) {
        // A null hint is shown as empty text rather than being passed to setText.
        centerHint.setText(hint == null ? "" : hint);
    }

    /**
     * The marked-points text, e.g. "已标记:3个".
     */
    public void updateDoor(String hint) {
        doorHint.setText(hint);
    }

    private void applyDarkTheme() {
        int black = getResources().getColor(R.color.black);
        leftHint.setTextColor(black);
        centerHint.setTextColor(black);
        rightHint.setTextColor(black);
        doorHint.setTextColor(black);
        typeHint.setTextColor(black);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void applyLightTheme() {
        int white = getResources().getColor(R.color.white);
        leftHint.setTextColor(white);
        centerHint.setTextColor(white);
        rightHint.setTextColor(white);
        doorHint.setTextColor(white);
        typeHint.setTextColor(white);
        setBackgroundColor(getResources().getColor(R.color.record_blue));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a screen that never calls stop. Because stop is guarded by started, a call after
        // an explicit stop does nothing.
        stop();
    }
}
