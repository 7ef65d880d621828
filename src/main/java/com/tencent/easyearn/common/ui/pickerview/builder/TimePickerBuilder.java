/*
 * Fluent builder for the time picker. The constructor creates one PickerOptions holding the
 * context and the time listener. Each setter writes one field and returns the builder. build()
 * passes that object to a new TimePickerView, which reads the range and the type array once, in
 * its constructor. Fields never set keep the PickerOptions defaults, so with no range the view
 * falls back to its own default bounds.
 */
package com.tencent.easyearn.common.ui.pickerview.builder;

import android.content.Context;

import com.tencent.easyearn.common.ui.pickerview.configure.PickerOptions;
import com.tencent.easyearn.common.ui.pickerview.listener.OnTimeSelectListener;
import com.tencent.easyearn.common.ui.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the range, shown fields and look of a time picker and builds it; every setter returns
 * this.
 */
public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /**
     * TimePickerView clones both ends when it is built, so changing these Calendars afterwards
     * does not move the range. A null end uses the view's default bound.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }

    /**
     * true centres the dialog window, and false shows it as a bottom sheet.
     */
    public TimePickerBuilder isDialog(boolean isDialog) { options.isDialog = isDialog; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { options.titleBgColor = color; return this; }

    public TimePickerBuilder setTitleText(String text) { options.titleText = text; return this; }

    public TimePickerBuilder setTitleColor(int color) { options.titleColor = color; return this; }

    public TimePickerBuilder setTitleSize(int size) { options.titleSize = size; return this; }

    /**
     * Sizes the cancel and submit labels, in sp.
     */
    public TimePickerBuilder setSubCalSize(int size) { options.subCalSize = size; return this; }

    public TimePickerBuilder setContentTextSize(int size) { options.contentTextSize = size; return this; }

    public TimePickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }

    public TimePickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }

    public TimePickerBuilder setItemVisibleCount(int count) { options.itemVisibleCount = count; return this; }

    public TimePickerBuilder setLineSpacingMultiplier(float m) { options.lineSpacingMultiplier = m; return this; }

    public TimePickerBuilder isAlphaGradient(boolean on) { options.isAlphaGradient = on; return this; }

    /**
     * Settings changed after this call do not move the range or add wheels, because the view
     * copies the range and creates its wheels in its constructor.
     */
    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
