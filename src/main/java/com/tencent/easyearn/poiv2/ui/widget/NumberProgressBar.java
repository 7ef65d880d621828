/*
 * Draws a thin bar split around a percentage label. setProgress and setMax change the stored
 * values and request a redraw. onMeasure sizes the height to the taller of the text line and the
 * bar. onDraw lays out the reached segment, the label and the unreached segment from left to right
 * inside the padding. Each color is held both in a field and in one of the three Paint objects, so
 * every color setter updates both.
 */
package com.tencent.easyearn.poiv2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A flat horizontal progress bar with the percentage written at the head of the reached part:
 * the reached part is drawn in the reached color, then the "NN%" text, then the unreached part.
 * The round-video screen feeds it the degrees turned, with a maximum of 360.
 */
public class NumberProgressBar extends View {

    private static final int DEFAULT_MAX = 360;

    /**
     * Always positive, since setMax ignores zero or less; onDraw divides by it.
     */
    private int mMax = DEFAULT_MAX;
    private int mProgress = 0;

    private int mReachedColor = Color.rgb(0x3D, 0x7F, 0xFF);
    private int mUnreachedColor = Color.rgb(0xCC, 0xCC, 0xCC);
    private int mTextColor = Color.rgb(0x3D, 0x7F, 0xFF);

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Thickness of both bar segments, 2dp.
     */
    private float mBarHeight;
    /**
     * Gap of 3dp between the reached segment and the label, and again between the label and the
     * unreached segment.
     */
    private float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextOffset = dp(3);
        mReachedPaint.setColor(mReachedColor);
        mUnreachedPaint.setColor(mUnreachedColor);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getMax() {
        return mMax;
    }

    /**
     * A maximum of zero or less is ignored.
     */
    public void setMax(int max) {
        // mProgress is left as it is here; only setProgress clamps it to the maximum.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values are clamped to 0..max.
     */
    public void setProgress(int progress) {
        int p = Math.max(0, Math.min(progress, mMax));
        // Redraws only when the clamped value changes; for example, 400 with a max of 360 becomes
        // 360 and does nothing if progress is already 360.
        if (p != mProgress) {
            mProgress = p;
            invalidate();
        }
    }

    public void incrementProgressBy(int by) {
        setProgress(mProgress + by);
    }

    public void setReachedBarColor(int color) {
        mReachedColor = color;
        mReachedPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        mUnreachedColor = color;
        mUnreachedPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the larger of the text line (descent minus ascent) and the bar
        // thickness, plus vertical padding; the width always takes the size offered by the parent.
        int wanted = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        // Nothing is drawn while the view has no room inside its padding.
        if (width <= 0) {
            return;
        }
        // Integer division rounds down: 90 of 360 gives 25%, and 359 gives 99%.
        String text = (mProgress * 100 / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);
        float centerY = getHeight() / 2f;
        float barTop = centerY - mBarHeight / 2f;
        float barBottom = centerY + mBarHeight / 2f;

        // The reached segment uses only the width left after the label and its two gaps, so the
        // label still fits at full progress; for example, width 300, label 20, gaps 6 each and
        // progress 180 of 360 end the segment at left + 134.
        float reachedEnd = left + (width - textWidth - 2 * mTextOffset) * mProgress / mMax;
        if (mProgress > 0) {
            canvas.drawRect(left, barTop, reachedEnd, barBottom, mReachedPaint);
        }
        // At zero progress the label starts at the left edge with no gap in front of it.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        // Moves the baseline so the text is centred vertically on the bar.
        float textY = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, textStart, textY, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // The unreached segment is skipped when the label already reaches the right edge, as at
        // full progress, where unreachedStart equals right.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, barTop, right, barBottom, mUnreachedPaint);
        }
    }
}
