/*
 * NestedScrollView that stops intercepting a touch when it lands inside any registered child view,
 * so that child gets the gesture instead of the outer scroll. Hit testing compares the event's raw
 * coordinates with each child's on-screen rectangle.
 */
package com.tencent.easyearn.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class FixedNestedScrollView extends NestedScrollView {

    private List<View> mChildScrollView = new ArrayList<>();

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Null entries are skipped, and the first child that contains the point ends the check.
        for (View view : mChildScrollView) {
            if (view != null && checkArea(view, ev)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns the live list, so changes made through it affect interception.
     */
    public List<View> getChildScrollView() {
        return mChildScrollView;
    }

    public void addChildScrollView(View childScrollView) {
        mChildScrollView.add(childScrollView);
    }

    public void clearChildScrollView() {
        mChildScrollView.clear();
    }

    private boolean checkArea(View childView, MotionEvent ev) {
        float rx = ev.getRawX(), ry = ev.getRawY();
        int[] pos = new int[2];
        childView.getLocationOnScreen(pos);
        int xStart = pos[0];
        int xEnd = xStart + childView.getWidth();
        int yStart = pos[1];
        int yEnd = yStart + childView.getHeight();
        // The strict comparisons exclude the edges; e.g. a child spanning x 0 to 100 matches raw x
        // 50 but not 0 or 100.
        return xStart < rx && rx < xEnd && yStart < ry && ry < yEnd;
    }
}
