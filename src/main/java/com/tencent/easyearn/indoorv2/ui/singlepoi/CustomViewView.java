/*
 * A VideoView that always measures to the full width and height it is offered, rather than to the
 * size VideoView derives from the video.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomViewView extends VideoView {


    public CustomViewView(Context context) {
        super(context);
    }

    public CustomViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first, and its result is then overwritten by the raw spec sizes,
        // whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新计算宽高
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
