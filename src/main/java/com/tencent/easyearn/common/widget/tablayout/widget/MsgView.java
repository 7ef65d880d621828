/*
 * A TextView styled once in its constructor with centred white text on a rounded GradientDrawable
 * that it keeps, so setStrokeWidth can later add a white ring.
 */
package com.tencent.easyearn.common.widget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The red unread badge of a tab: a dot, or a pill holding a count.
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp units, so this is 11 sp.
        setTextSize(11);
        background.setColor(Color.parseColor("#FFF15353"));
        // A 100 dp radius is more than half of any usual badge height, so the ends come out fully
        // round: a circle for one character, a pill for longer text.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** Width of the white ring around the badge, in pixels. */
    public void setStrokeWidth(int width) {
        background.setStroke(width, Color.WHITE);
        invalidate();
    }
}
