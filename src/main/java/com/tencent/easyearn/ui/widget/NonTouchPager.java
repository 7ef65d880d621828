/*
 * Turns off the pager's own drag handling by refusing every touch event, both at the intercept
 * step and at the handling step.
 */
package com.tencent.easyearn.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the finger cannot swipe: its pages change only through setCurrentItem, which
 * the tab bars call. Touches go on to the page's own views.
 */
public class NonTouchPager extends ViewPager {

    public NonTouchPager(Context context) {
        super(context);
    }

    public NonTouchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch with the page's child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false passes any touch not taken by a child back to the parent, so the pager
        // never starts a drag.
        return false;
    }
}
