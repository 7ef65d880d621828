/*
 * Plain holder of picker settings, with public mutable fields. The builders write these fields,
 * and BasePickerView and its subclasses read them. One instance travels from a builder into the
 * view it builds. Only the context is fixed at construction; every other field starts at the
 * default declared here.
 */
package com.tencent.easyearn.common.ui.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.tencent.easyearn.common.ui.pickerview.listener.OnOptionsSelectListener;
import com.tencent.easyearn.common.ui.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The settings collected by the builders and read by the picker views.
 */
public class PickerOptions {
    /**
     * The only final field; it is used to create every view and to look up display density.
     */
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public boolean isDialog = false;
    public int titleBgColor = Color.WHITE;
    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    /**
     * Text sizes are in sp; BasePickerView converts them with TypedValue.COMPLEX_UNIT_SP.
     */
    public int titleSize = 18;
    public int subCalSize = 17;
    public int contentTextSize = 18;
    public String submitText = "确定";
    public String cancelText = "取消";
    public String titleText = "";
    /**
     * Wheel text colour and contentTextSize are applied only on API 29 and later.
     */
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int itemVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isAlphaGradient = false;

    /** year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * A null bound makes TimePickerView use its own default for that end of the range.
     */
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
