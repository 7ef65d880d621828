/*
 * Draws outlined text by keeping a second TextView, built from the same attributes, underneath
 * this one. Layout params, measure specs and layout bounds are forwarded to it, and measuring
 * copies the current text across. Each draw restyles it with the stroke width, FILL_AND_STROKE
 * style, stroke color and this view's gravity, then draws it. TextView then paints the normal text
 * over it, leaving the stroke visible around the glyphs.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.subway.R;

/**
 * Description : subway 地铁优化的文字描边效果
 */

public class StrokeTextView extends TextView {
    /**
     * Read from the subway_strokeColor and strokeWidth attributes; without attributes these
     * defaults stay.
     */
    private int mStrokeColor = -1;
    private float mStrokeWidth = 0.0f;
    private TextView backGroundText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backGroundText = new TextView(context, attrs, defStyle);

        //画线颜色宽度设定
        if(attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.subway_StrokeTextView);
            mStrokeColor = typedArray.getColor(R.styleable.subway_StrokeTextView_subway_strokeColor, -1);
            mStrokeWidth = typedArray.getDimension(R.styleable.subway_StrokeTextView_strokeWidth, 0.0F);
            typedArray.recycle();
        }
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        backGroundText.setLayoutParams(layoutParams);
        super.setLayoutParams(layoutParams);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence backtxt = backGroundText.getText();
        // Copies only changed text, so an unchanged string triggers no extra redraw.
        if (backtxt == null || !backtxt.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        // Restyling on every draw lets the copy follow gravity set after construction.
        init();
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    public void init() {
        TextPaint tp = backGroundText.getPaint();
        tp.setStrokeWidth(mStrokeWidth);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        backGroundText.setTextColor(mStrokeColor);
        backGroundText.setGravity(getGravity());
    }
}
