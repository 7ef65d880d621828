/*
 * Draws a translucent grey disc with a row of filled dots on top of it. Each dot's opacity pulses
 * with the progress value taken from AbstractProgressView, giving a loading effect. The two paints
 * are built together, on the first draw or the first colour setter. setLoading configures the base
 * class's repeat and duration before switching it on or off.
 */
package com.tencent.easyearn.districtV2.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Desc:三个圆圈晃动效果视图
 */
public class ThreePointLoadingView extends AbstractProgressView {

    public final static String TAG = "MusicAnimationView";

    /**
     * Number of dots drawn. The constructor that takes only attrs passes 3, so this initial 6 is
     * always replaced by a constructor argument.
     */
    private int itemCount = 6;
    private Paint paint;
    private Paint backgroundPaint;

    public ThreePointLoadingView(Context context, int itemCount, AttributeSet attrs) {
        super(context, attrs);
        this.itemCount = itemCount;
    }

    public ThreePointLoadingView(Context context, AttributeSet attrs) {
        this(context, 3, attrs);
    }

    public ThreePointLoadingView(Context context, int itemCount) {
        this(context, itemCount, null);
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are built only when missing, because a colour setter may already have built them;
        // rebuilding here would drop colours set before the first draw.
        if (paint == null)
            initPaint();
        drawGround(canvas);
        drawLoading(canvas);
    }

    private void drawLoading(Canvas canvas) {
        // The content width is split into 2n+2 equal units: n one-unit dots with one-unit gaps,
        // plus one and a half units of margin on each side. For example, with width 80, no padding
        // and 3 dots, the unit is 10, the centres fall at 20, 40 and 60, and the radius is 5.
        double frameWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0;
        double itemWidth = frameWidth / (itemCount + itemCount - 1 + 3);
        double timeSpace = itemWidth * 2;
        double itemStart = getPaddingLeft() + timeSpace;
        float animationProgress = getProgress();
        for (int i = 0; i < itemCount; i++) {
            // Alpha is |cos(2π·progress − π(i−1)/n)|, so all dots share one pulse, shifted in
            // phase by π/n each. At progress 0 with 3 dots, the alphas are 0.5, 1 and 0.5, which
            // gives 127, 255 and 127.
            double alpha = Math.abs(Math.cos(animationProgress * Math.PI * 2 - (Math.PI * (i - 1f) / itemCount)));
            paint.setAlpha((int) (alpha * 255));
            canvas.drawCircle((float) (itemStart + timeSpace * i), getHeight() / 2, (float) itemWidth / 2, paint);
        }
    }

    private void drawGround(Canvas canvas) {
        // The disc is centred in the padded area, and its radius is half the content width. For
        // example, width 100 with 10px side padding gives centre x 50 and radius 40; the height
        // does not limit the radius.
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int radius = left - getPaddingLeft();
        canvas.drawCircle(left, top, radius, backgroundPaint);
    }

    public void setGroundCircleColor(int color) {
        if (paint == null) {
            initPaint();
        }
        backgroundPaint.setColor(color);
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(false);
        paint.setStrokeWidth(getWidth() / 7);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setFilterBitmap(false);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.GRAY);
        backgroundPaint.setAlpha(128);
    }

    public void setPaintColor(int color) {
        if (paint == null) {
            initPaint();
        }
        paint.setColor(color);
        invalidate();
    }

    public void setLoading(boolean startOrStop) {
        if (startOrStop) {
            // Starting sets the repeat count and duration on the base class first; stopping only
            // clears the running flag and leaves both values as they were.
            setRepeatCount(Integer.MIN_VALUE);
            setDuration(300 * 1000L);
        }
        setRunning(startOrStop);
    }

}
