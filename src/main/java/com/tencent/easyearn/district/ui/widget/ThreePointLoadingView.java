/*
 * A loading indicator drawn on top of the progress animation: a translucent circle across the
 * padded width, with a row of dots whose opacity pulses as progress changes. The paints are
 * created on first use, in onDraw or a color setter, because the fill stroke width depends on
 * getWidth. setLoading(true) sets endless repeats and a 300000 ms cycle before starting the
 * animation.
 */
package com.tencent.easyearn.district.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ThreePointLoadingView extends AbstractProgressView {
    
    private Paint fillPaint;
    private Paint groundPaint;
    private int dotCount = 6;

    public ThreePointLoadingView(Context context, AttributeSet attrs) {
        // Uses 3 dots. The constructor's assignment replaces the field default of 6.
        this(context, 3, attrs);
    }

    public ThreePointLoadingView(Context context, int dotCount, AttributeSet attrs) {
        super(context, attrs);
        this.dotCount = dotCount;
    }
    
    private void initPaints() {
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setFilterBitmap(false);
        fillPaint.setStrokeWidth(getWidth() / 7);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xffffffff);
        
        groundPaint = new Paint();
        groundPaint.setStyle(Paint.Style.FILL);
        groundPaint.setFilterBitmap(false);
        groundPaint.setAntiAlias(true);
        groundPaint.setColor(Color.GRAY);
        groundPaint.setAlpha(128);
    }
    
    private void drawDots(Canvas canvas) {
        
        double paddingMulti = 2;
        // The padded width is split into 2·dotCount+2 units. For example, with 3 dots, width 160
        // and no padding, dotWidth is 20, startX is 40, the centers fall at 40, 80 and 120, and
        // the radius is 10.
        double dotWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0 / (dotCount + (dotCount - 1) + 3);
        double startX = getPaddingLeft() + dotWidth * paddingMulti;
        
        float progress = getProgress();
        for (int i = 0; i < dotCount; ++i) {
            double x = dotWidth * paddingMulti * i  + startX;
            
            // Opacity is |cos(2π·progress − π(i−1)/dotCount)|, so each dot is shifted by
            // π/dotCount. At progress 0 with 3 dots, the alphas are 127, 255 and 127. |cos|
            // repeats every 0.5 of progress, giving 200 pulses over a 0–100 run.
            double percent = Math.abs(Math.cos((Math.PI * 2) * progress - (Math.PI) * ((i - 1) * 1f / dotCount)));
            fillPaint.setAlpha((int) (0xff * percent));
            canvas.drawCircle((float) x, getHeight() / 2, (float)dotWidth / 2, fillPaint);
        }
    }
    
    private void drawGroundCircle(Canvas canvas) {
        
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int cx = getPaddingLeft() + width / 2;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cy = getPaddingTop() + height / 2;
        // The radius cx − paddingLeft equals half the padded width. The height does not limit the
        // radius.
        canvas.drawCircle(cx, cy, cx - getPaddingLeft(), groundPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fillPaint == null) {
            initPaints();
        }
        drawGroundCircle(canvas);
        drawDots(canvas);
    }
    
    public void setGroundCircleColor(int color) {
        // Both paints are created together, so checking fillPaint ensures groundPaint exists.
        if (fillPaint == null) {
            initPaints();
        }
        groundPaint.setColor(color);
        invalidate();
    }
    
    public void setLoading(boolean isLoading){
    	// Stopping leaves the repeat count and duration unchanged, so only setRunning(false) takes
    	// effect.
    	if (isLoading) {
    		setRepeatCount(Integer.MIN_VALUE);
            setDuration(300000L);
        }
        setRunning(isLoading);
    }
    
    public void setPaintColor(int color) {
        if (fillPaint == null) {
            initPaints();
        }
    	fillPaint.setColor(color);
    	invalidate();
    }
}
