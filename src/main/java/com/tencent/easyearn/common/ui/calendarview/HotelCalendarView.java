/*
 * Builds its own children in code: a CalendarView that feeds taps into onDaySelected, then a row
 * of two equal-width buttons. The start and end fields carry the state. Every tap reports the
 * range through selected, reset clears it and reports reset, and confirm sends the current pair.
 * setTimeRange limits the days the CalendarView offers, and the panel's own visibility changes are
 * passed to the callback.
 */
package com.tencent.easyearn.common.ui.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date-range picker shown as a drop-down panel: the first day tapped is the start, the next one
 * the end (tapping a day before the start starts over from it). "重置" clears the range and
 * "确定" hands it on; days go out as yyyy-MM-dd, an unset end as "".
 */
public class HotelCalendarView extends LinearLayout {

    public interface CalendarViewCallback {
        void reset();

        void confirm(String startTime, String endTime);

        void selected(String startTime, String endTime);

        void onVisibilityChanged(int visibility);
    }

    /**
     * The locale is fixed, so the digits and separators do not change with the device language.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private CalendarView calendarView;
    private CalendarViewCallback callback;
    private Calendar start;
    private Calendar end;

    public HotelCalendarView(Context context) {
        this(context, null);
    }

    public HotelCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            // clear() drops the current time of day, so each tapped day is midnight and before()
            // compares whole days only. The month arrives zero-based, which is the form
            // Calendar.set takes.
            day.clear();
            day.set(year, month, dayOfMonth);
            onDaySelected(day);
        });
        LinearLayout buttons = new LinearLayout(context);
        Button reset = new Button(context);
        reset.setText("重置");
        reset.setOnClickListener(v -> reset());
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (callback != null) {
                // Before any tap both fields are null, so confirm sends two empty strings.
                callback.confirm(format(start), format(end));
            }
        });
        buttons.addView(reset, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    /** Limits the selectable days; a null end means up to today. */
    public void setTimeRange(Calendar from, Calendar to) {
        if (from != null) {
            calendarView.setMinDate(from.getTimeInMillis());
        }
        // A maximum is always set, so with no end given no future day can be picked.
        calendarView.setMaxDate((to != null ? to : Calendar.getInstance()).getTimeInMillis());
    }

    public void setCalendarViewCallback(CalendarViewCallback callback) {
        this.callback = callback;
    }

    /** One tap: sets the start, or the end when a start is set and the day is not before it. */
    public void onDaySelected(Calendar day) {
        // Example: tapping the 5th sets start to the 5th; tapping the 8th sets end to the 8th;
        // tapping the 10th restarts, because a full range exists, so start becomes the 10th and
        // end clears. Tapping the start day again gives a one-day range, since a day is not before
        // itself.
        if (start == null || end != null || day.before(start)) {
            start = day;
            end = null;
        } else {
            end = day;
        }
        if (callback != null) {
            callback.selected(format(start), format(end));
        }
    }

    public void reset() {
        // The stored range is cleared and the callback is told through reset; selected is not
        // called.
        start = null;
        end = null;
        if (callback != null) {
            callback.reset();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the panel's own visibility changes are forwarded, not those reported for an
        // ancestor.
        if (changedView == this && callback != null) {
            callback.onVisibilityChanged(visibility);
        }
    }

    private String format(Calendar c) {
        // Null becomes an empty string.
        return c == null ? "" : format.format(c.getTime());
    }
}
