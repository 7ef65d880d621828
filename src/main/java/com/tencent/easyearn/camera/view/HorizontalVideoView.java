package com.tencent.easyearn.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.widget.VerticalVideoView;

/**
 * Description: 横屏视频拍摄view
 */

public class HorizontalVideoView extends VerticalVideoView {
    /**
     * Target width-to-height ratio. It defaults to 16:9 and is replaced through setRatio.
     */
    private AspectRatio ratio = AspectRatio.of(16, 9);

    public HorizontalVideoView(Context context) {
        super(context);
    }

    public HorizontalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fits the view to the largest box of the target ratio inside the size it is offered. For
     * example, with 16:9, a height of 900 and an offered width of at least 1600, the width
     * becomes 900 * 16 / 9 = 1600.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // A zero width or height is passed through unchanged, and no ratio is built from it.
        if (width == 0 || height == 0) {
            setMeasuredDimension(width, height);
        } else {
            // The offered size is read as width:height, and that is the value compared against the
            // target ratio.
            AspectRatio measureRatio = AspectRatio.of(width, height);
            if (measureRatio.compareTo(ratio) > 0) {
                setMeasuredDimension((int) (height * ratio.toFloat()), height);
            } else if (measureRatio.compareTo(ratio) < 0) {
                setMeasuredDimension(width, (int) (width / ratio.toFloat()));
            } else {
                setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    public VerticalVideoView setRatio(AspectRatio ratio) {
        this.ratio = ratio;
        return this;
    }
}
