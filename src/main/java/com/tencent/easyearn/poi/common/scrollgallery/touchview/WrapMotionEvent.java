/*
 * Wraps a MotionEvent behind the few calls the touch views use, and wrap always returns an
 * EclairMotionEvent. In this base form the pointer-index getters ignore the index and return the
 * same value as getX() or getY().
 */
package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import android.view.MotionEvent;

/**
 * A MotionEvent seen through the calls the touch views make; EclairMotionEvent reads the
 * pointers by index.
 */
public class WrapMotionEvent {

    protected MotionEvent event;

    protected WrapMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new EclairMotionEvent(event);
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    public float getX(int pointerIndex) {
        return getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getY(int pointerIndex) {
        return getY();
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }
}
