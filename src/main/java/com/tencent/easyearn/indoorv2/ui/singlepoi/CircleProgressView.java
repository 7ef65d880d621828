/*
 * A round view that draws a clockwise progress arc starting at the top, with its sweep in degrees
 * set from outside. init reads the stroke width and colour from XML attributes and prepares
 * rounded-stroke paints. onMeasure forces a square, and setCurrentProgress stores the sweep and
 * triggers a redraw through invalidate.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.util.DensityUtil;

public class CircleProgressView  extends View {

    // 进度条颜色
    private int mProgressColor = Color.RED;

    // 每一次画扇形的起点
    private float startAngle = -90;

    // 各个进度条画笔
    private Paint mBgPaint,mProgressPaint;
    // 进度条宽度
    private float mProgressWidth;

    /**
     * Used directly as the sweep angle in degrees: 90 draws a quarter circle and 360 a full ring.
     */
    private int mCurrentProgress;


    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 初始化一些属性
     *
     * @param context
     */
    private void init(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CircleProgressView);
        // If the attribute is missing, the width defaults to 4dp converted to pixels. The
        // TypedArray is recycled right after both reads.
        mProgressWidth =a.getDimension(R.styleable.CircleProgressView_progress_width,DensityUtil.dip2px(4));
        mProgressColor = a.getColor(R.styleable.CircleProgressView_progress_color,mProgressColor);
        a.recycle();
        // 背景指示条画笔
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeWidth(mProgressWidth);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(Color.parseColor("#eaecf0"));
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);

        // 进度条画笔
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    /** 测量View的尺寸
     *  @see android.view.View#measure(int, int)
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The spec modes are ignored and the smaller spec size is used for both sides, so a
        // 300x200 offer measures as 200x200.
        int mViewMinSize =   Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(mViewMinSize,mViewMinSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the stroke stays inside the view. For
        // example, a 100px view with an 8px stroke gives an oval from 4 to 96.
        RectF oval = new RectF(mProgressWidth/2,mProgressWidth/2,getWidth()-mProgressWidth/2,getHeight()-mProgressWidth/2);// 设置个新的长方形，扫描测量
        // Canvas angles count clockwise from 3 o'clock, so a start of -90 begins at 12 o'clock.
        // useCenter false draws only the arc stroke, not a pie wedge.
        canvas.drawArc(oval, startAngle, mCurrentProgress, false, mProgressPaint);

    }
    /**
     * Can be called repeatedly; each call replaces the sweep and schedules a fresh onDraw.
     */
    public void setCurrentProgress(int currentProgress) {
        mCurrentProgress = currentProgress;
        invalidate();
    }
}
