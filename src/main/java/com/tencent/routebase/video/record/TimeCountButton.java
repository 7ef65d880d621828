/*
 * A Button that counts down from a set length, showing the remaining seconds as its text and a
 * finished label at the end. startCount creates a java.util.Timer whose task only posts a message
 * to mHandler once a second. The handler's handleMessage updates the text, lowers the count and
 * checks for the end. clearTimer tears down the Timer and task and runs before every restart.
 * onDestroy saves the remaining time and the clock time into map, and onCreate uses them to resume
 * with whatever time is left.
 */
package com.tencent.routebase.video.record;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeCountButton extends Button implements View.OnClickListener {
    private final String DURATION = "time";
    private final String CURRENT_TIME = "currentTime";
    /**
     * Remaining milliseconds, lowered by 1000 per tick; the text shows time / 1000, so integer
     * division drops any partial second.
     */
    private long time;
    /**
     * 持续时间 ，默认10s
     */
    private long LENGTH = 10 * 1000;
    /**
     * 未计时时显示的文字
     */
    private String TEXT_BEFORE = "结束";
    /**
     * 开始后到结束前，文字，默认空 ""
     */
    private String WAIT = "";
    /**
     * 计时中秒数后的文字，默认 "s"
     */
    private String TEXT_AFTER = "s";
    private Timer   timer;
    private TimerTask timeTask;

    private View.OnClickListener mOnclickListener;
    private Map<String, Long> map = new HashMap<>();

    public TimeCountButton(Context context) {
        super(context);
        this.setOnClickListener(this);
    }

    public TimeCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    /**
     * The constructors pass this instance, which goes to the real View listener; any other
     * listener is only stored so onClick can forward to it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (l instanceof TimeCountButton) {
            super.setOnClickListener(l);
        }
        else {
            mOnclickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mOnclickListener) {
            mOnclickListener.onClick(v);
        }
    }

    public void startCount() {
        clearTimer();
        mHandler.removeCallbacksAndMessages(null);
        initTimer();
        setText(WAIT + time / 1000 + TEXT_AFTER);
        // A zero delay makes the first tick fire at once, repeating the text already set before
        // the first decrement.
        timer.schedule(timeTask, 0, 1000);
    }

    public void stopCount() {
        clearTimer();
        mHandler.removeCallbacksAndMessages(null);
        setText("开始");
    }

    /**
     * Ticks come from the Timer thread as messages, so this runs on the Looper of the thread that
     * built the view. With the default 10000 ms it shows 10s down to 0s over eleven ticks; on the
     * eleventh, time drops to -1000, so the label switches to TEXT_BEFORE and the timer stops.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            setText(WAIT + time / 1000 + TEXT_AFTER);
            time -= 1000;
            if (time < 0) {
                setEnabled(true);
                setText(TEXT_BEFORE);
                clearTimer();
            }
        }
    };

    private void initTimer() {
        time = LENGTH;
        timer = new Timer();
        timeTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
    }

    private void clearTimer() {
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public TimeCountButton setTextAfter(String text) {
        this.TEXT_AFTER = text;
        return this;
    }

    public TimeCountButton setTextBefore(String text) {
        this.TEXT_BEFORE = text;
        setText(TEXT_BEFORE);
        return this;
    }

    public TimeCountButton setLenght(long lenght) {
        this.LENGTH = lenght;
        return this;
    }

    public void onDestroy() {
        if (null == map) {
            map = new HashMap<>();
        }
        map.put(DURATION, Long.valueOf(time));
        map.put(CURRENT_TIME, Long.valueOf(System.currentTimeMillis()));
        clearTimer();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (null == map) {
            return;
        }
        if (map.size() <= 0) {
            return;
        }
        long preTime = map.get(CURRENT_TIME).longValue();
        long during = map.get(DURATION).longValue();
        // 非正值表示仍有剩余时间，其绝对值为剩余毫秒数
        long duration = System.currentTimeMillis() - preTime - during;
        map.clear();
        if (duration > 0) {
            return;
        }
        initTimer();
        time = Math.abs(duration);
        timer.schedule(timeTask, 0, 1000);
        setText(WAIT + time / 1000 + TEXT_AFTER);
        this.setEnabled(false);
    }
}
