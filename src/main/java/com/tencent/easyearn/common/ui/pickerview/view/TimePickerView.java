/*
 * Keeps a full Calendar, shown, for the date on the wheels. There is a wheel for each field whose
 * type flag is on; fields without a wheel still live in shown and are still limited by the range.
 * update walks from a given field down to seconds. For each field it narrows the range to a bound
 * only when all larger fields equal that bound, clamps the value, and pushes range and value to
 * the wheel. A wheel change rebuilds the date with currentValue and re-runs update from the next
 * field, so smaller fields follow the bounds and the month lengths.
 */
package com.tencent.easyearn.common.ui.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.tencent.easyearn.common.ui.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for the fields switched on by the type array (year, month, day, hours, minutes,
 * seconds), kept inside the range date. Submit hands the chosen date to the listener and cancel
 * calls onTimeClear.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Indices 0 to 5 line up with the type array and the wheel array, running from largest field
     * to smallest, which is the order sameUpTo compares in.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    /**
     * Last date pushed to the wheels; currentValue takes the year from it when there is no year
     * wheel.
     */
    private Calendar shown;

    public TimePickerView(PickerOptions options) {
        super(options);
        // The bounds are cloned, so the caller's Calendars are never changed or shared.
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultCal(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultCal(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            // A null or short type array counts the fields it does not cover as on; for example,
            // {false} gives wheels for month through seconds.
            if (options.type == null || i >= options.type.length || options.type[i]) {
                wheels[i] = addWheel();
                final int from = i;
                // from is a copy made per iteration, so each listener keeps its own index. A
                // change on wheel i recomputes only the fields after i and keeps wheel i's own
                // value.
                wheels[i].setOnValueChangedListener((p, o, n) -> update(from + 1, currentValue()));
            }
        }
        // Starts on the current time, clamped into the range.
        setDate(Calendar.getInstance());
    }

    /** Shows the given date (clamped to the range) on the wheels. */
    public void setDate(Calendar date) {
        // Works on a clone, and replaces dates outside the range with a copy of the nearer bound.
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        update(0, c);
    }

    private void update(int fromIndex, Calendar wanted) {
        Calendar c = (Calendar) wanted.clone();
        // The day is parked on 1 while year and month change, so a 31st cannot roll the month on.
        int wantedDay = c.get(Calendar.DAY_OF_MONTH);
        // Parking applies only when year, month or day is being recomputed; from hours on, the day
        // is already settled.
        if (fromIndex <= 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = fromIndex; i < 6; i++) {
            int field = FIELDS[i];
            // A bound applies only when every larger field equals the bound's. For example, if
            // start is on the 15th of month index 2, then in start's year the month wheel begins
            // at index 2, and in that month the day wheel begins at 15. Other years and months use
            // the field's actual minimum.
            int min = sameUpTo(c, start, i) ? start.get(field) : c.getActualMinimum(field);
            int max = sameUpTo(c, end, i) ? end.get(field) : c.getActualMaximum(field);
            // The day's maximum is also capped by the length of the month, measured with the day
            // on 1, so a day past the month's end cannot roll over.
            if (i == 2) {
                Calendar m = (Calendar) c.clone();
                m.set(Calendar.DAY_OF_MONTH, 1);
                max = Math.min(max, m.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // The day uses the value wanted before parking, so a wanted 31 in a 30-day month
            // becomes 30, not 1.
            int current = i == 2 ? wantedDay : c.get(field);
            int value = Math.max(min, Math.min(max, current));
            // Each field is set before the next iteration, so sameUpTo and getActualMaximum see
            // the already-clamped larger fields.
            c.set(field, value);
            NumberPicker w = wheels[i];
            if (w != null) {
                // Clears any label array, so the wheel shows plain numbers and a range change
                // cannot index past an old array.
                w.setDisplayedValues(null);
                // Calendar months run 0 to 11, so the month wheel shows 1 to 12; currentValue
                // subtracts the one again.
                w.setMinValue(i == 1 ? min + 1 : min);
                w.setMaxValue(i == 1 ? max + 1 : max);
                w.setValue(i == 1 ? value + 1 : value);
            }
        }
        shown = c;
    }

    /** True when c and bound agree on every field before index. */
    private static boolean sameUpTo(Calendar c, Calendar bound, int index) {
        // For index 0 nothing is compared and the result is true, so the year range is always
        // start's year to end's year.
        for (int j = 0; j < index; j++) {
            if (c.get(FIELDS[j]) != bound.get(FIELDS[j])) return false;
        }
        return true;
    }

    private Calendar currentValue() {
        // Built from scratch rather than from shown. Fields without a wheel take month 0, day 1
        // and zero time, except the year, which comes from shown.
        Calendar c = Calendar.getInstance();
        // clear also zeroes the milliseconds, so the submitted Date has none.
        c.clear();
        c.set(shown.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int v = wheels[i].getValue();
                if (i == 1) v -= 1;
                // The day is held at 1 while the month is set, so the month cannot roll into the
                // next one.
                if (i == 1) {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                if (i == 2) {
                    // The day is capped at the length of the chosen month; a wheel value of 31 in
                    // a 30-day month gives 30.
                    v = Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                c.set(FIELDS[i], v);
            }
        }
        return c;
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.timeSelectListener != null) {
            // The Calendar is turned into a Date in the default time zone.
            options.timeSelectListener.onTimeSelect(currentValue().getTime(), clickView);
        }
    }

    @Override
    protected void onCancel(View clickView) {
        // Called for the cancel button, the back key and a touch outside alike.
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeClear(clickView);
        }
    }

    private static Calendar defaultCal(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month is zero-based, and clear leaves the time at midnight.
        c.set(y, m, d);
        return c;
    }
}
