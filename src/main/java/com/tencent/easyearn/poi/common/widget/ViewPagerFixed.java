/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while intercepting or handling a
 * touch event is swallowed instead of crashing.
 */
package com.tencent.easyearn.poi.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the super call throws, so the event is not intercepted.
        boolean isIntercepted = false;
        try {
            isIntercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }

        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Likewise stays false on failure, reporting the event as not consumed.
        boolean isTouched = false;
        try {
            isTouched = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }

        return isTouched;
    }

}
