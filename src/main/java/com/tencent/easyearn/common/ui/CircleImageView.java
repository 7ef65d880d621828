/*
 * Adds no behaviour: each constructor passes its arguments straight to RoundImageView, so all
 * drawing comes from that class.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar: an image clipped to a circle.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
