/*
 * Lets ImageView measure as usual, keeps its width, and then replaces the height with that width
 * times the stored ratio.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose height is a fixed share of its width (setImgRadio: height / width).
 */
public class FixRatioImageView extends ImageView {
    private float ratio = 1f;

    public FixRatioImageView(Context context) {
        super(context);
    }

    public FixRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height as a share of width; 1 makes the image square. */
    public void setImgRadio(float ratio) {
        // Zero, negative and unchanged values are ignored, so no needless relayout is requested.
        if (ratio > 0 && ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored. A width of 300 with a ratio of 0.75 gives a height of 225,
        // and the cast truncates any fraction.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
