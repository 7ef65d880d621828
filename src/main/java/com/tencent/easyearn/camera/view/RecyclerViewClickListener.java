/*
 * Turns raw touch events on a RecyclerView into item click and long-click callbacks. ACTION_DOWN
 * records the position and time, any move beyond the system touch slop cancels the gesture, and on
 * ACTION_UP the time held picks a click (up to 500 ms) or a long click (over 500 ms). The callback
 * gets the child under the up point and its layout position, or NO_POSITION when there is none.
 * Its boolean result is returned as the intercept decision.
 */
package com.tencent.easyearn.camera.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    private boolean isSingleTapUp = false;
    private boolean isLongPressUp = false;
    private boolean isMove = false;

    private int mLastDownX;
    private int mLastDownY;
    private long mDownTime;
    /**
     * Distance in pixels, scaled for screen density, that a finger may drift and still count as a
     * press rather than a move.
     */
    private int touchSlop;
    private OnItemClickListener mListener;

    Context context;

    public RecyclerViewClickListener(Context mContext, OnItemClickListener mOnItemClickListener) {
        this.context = mContext;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mListener = mOnItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownX = x;
                mLastDownY = y;
                mDownTime = System.currentTimeMillis();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 16 px, a drift of 20 px on either axis marks the
                // gesture as a move, and no callback fires on release.
                if (Math.abs(x - mLastDownX) > touchSlop || Math.abs(y - mLastDownY) > touchSlop) {
                    isMove = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // Measured on the wall clock from down to up; a 600 ms hold becomes a long
                    // click and a 300 ms hold a click.
                    if (System.currentTimeMillis() - mDownTime > 500) {
                        isLongPressUp = true;

                    } else {
                        isSingleTapUp = true;
                    }
                }
                break;
        }


        if (isSingleTapUp) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Cleared before the callback so that later events in the stream do not fire it again.
            isSingleTapUp = false;//不要去掉，好好想想
            int position = RecyclerView.NO_POSITION;
            if (child != null) {
                position = rv.getChildLayoutPosition(child);
            }

            // A true result makes the RecyclerView intercept the UP event, so the child under the
            // finger does not receive it.
            return mListener.onItemClick(child, position);

        } else if (isLongPressUp) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            isLongPressUp = false;//不要去掉，好好想想
            int position = RecyclerView.NO_POSITION;
            if (child != null) {
                position = rv.getChildLayoutPosition(child);

            }
            return mListener.onItemLongClick(child, position);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {

        boolean onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
