/*
 * Wraps a MotionEvent and answers per-pointer getX and getY by reading the wrapped event at the
 * given pointer index.
 */
package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import android.view.MotionEvent;

public class EclairMotionEvent extends WrapMotionEvent {
    protected EclairMotionEvent(MotionEvent event) {
        super(event);
    }

    @Override
    public float getX(int pointerIndex) {
        return this.event.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return this.event.getY(pointerIndex);
    }
}
