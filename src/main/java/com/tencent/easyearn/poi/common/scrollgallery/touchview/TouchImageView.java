package com.tencent.easyearn.poi.common.scrollgallery.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The gallery's zoomable picture (the street base's TouchImageView), telling the pager whether
 * it is at its normal scale and whether a zoomed picture has reached its left or right edge, so
 * the pager may turn the page.
 */
public class TouchImageView extends com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView {

    /** The zoomed picture shows its left edge. */
    public boolean onLeftSide = true;
    /** The zoomed picture shows its right edge. */
    public boolean onRightSide = true;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDefaultScale() {
        return !isZoomed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        onLeftSide = !canScrollHorizontally(-1);
        onRightSide = !canScrollHorizontally(1);
        return handled;
    }
}
