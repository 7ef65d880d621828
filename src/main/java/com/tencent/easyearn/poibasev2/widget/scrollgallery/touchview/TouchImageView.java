/*
 * Adds nothing of its own: each constructor passes its arguments on to the street library's class,
 * so handleTouch and resetScale come from there, while GalleryViewPager and BasePagerAdapter hold
 * it by this type.
 */
package com.tencent.easyearn.poibasev2.widget.scrollgallery.touchview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture of the POI library's gallery: the street library's touch view, under the
 * name the POI code uses (one copy of the logic for both).
 */
public class TouchImageView extends com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
