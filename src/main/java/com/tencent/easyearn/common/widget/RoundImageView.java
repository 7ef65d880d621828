/*
 * Clips an ImageView's image to a shape chosen by roundType and can stroke a rounded border around
 * it. onLayout records the content box inside the padding as mBound. onDraw rebuilds path from
 * mBound and the two radii, clips the canvas to it, lets ImageView draw, then adds the border when
 * showBorder is set and roundType is TYPE_ALL. animateByFactor moves both radii between min and
 * max.
 */
package com.tencent.easyearn.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 自定义圆角ImageView
 */
public class RoundImageView extends ImageView {
    /**
     * Reused and reset on every draw rather than allocated per frame.
     */
    Path path = new Path();
    /**
     * Stroke paint used only for the border line.
     */
    Paint mPaint = new Paint();
    private RectF mBound = null;


    /** * 这是默认的值，就是可以实现圆角但没有边界线 * */
    public static final int TYPE_ALL = 0;
    /** * 没有圆角也没有边界线 * */
    public static final int TYPE_NONE = -1;

    /** * Top圆角 * */
    public static final int TYPE_TOP = 1;
    /** * 底部圆角 * */
    public static final int TYPE_BOTTOM = 2;
    /** * 左圆角 * */
    public static final int TYPE_LEFT = 3;
    /** * 右圆角 * */
    public static final int TYPE_RIGHT = 4;

    /**
     * 圆角type
     */
    private int roundType = 0;

    /**
     * 圆角半径
     */
    private float roundRectRadiusX = 5;

    private float roundRectRadiusY = 5;

    private boolean showBorder = false;

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    public RoundImageView(Context context) {
        super(context);
        initialize();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initialize();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Radius range used by animateByFactor
     */
    private float min, max;

    /**
     * Initialize
     */
    private void initialize() {
        // Both radii start at 4 dp, e.g. 8 px at density 2, replacing the field defaults of 5.
        roundRectRadiusX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        roundRectRadiusY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());

        // The default animation range runs from that radius to twice it: 8 to 16 px at density 2.
        min = roundRectRadiusX;
        max = min * 2;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * 记录imageView的边界宽展
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        // Stays null until the first layout, and onDraw skips clipping while it is null.
        mBound = new RectF(left, top, right, bottom);
    }

    /**
     * @return the roundRectRadiusX
     */
    public float getRoundRectRadiusX() {
        return roundRectRadiusX;
    }

    /**
     * @param x the roundRectRadiusX to set
     */
    public void setRoundRectRadiusX(int x) {
        // Takes a pixel value and replaces the dp-based default; it applies at the next draw,
        // since no invalidate is issued here.
        this.roundRectRadiusX = x;
    }

    /**
     * @return the roundRectRadiusY
     */
    public float getRoundRectRadiusY() {
        return roundRectRadiusY;
    }

    /**
     * @param y the roundRectRadiusY to set
     */
    public void setRoundRectRadiusY(int y) {
        this.roundRectRadiusY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBound != null) {
            path.reset();
            // TYPE_NONE clips to the plain box; any roundType not listed leaves the reset path
            // empty before the clip.
            switch (roundType) {
                case TYPE_NONE:
                    path.addRect(mBound, Path.Direction.CW);
                    break;
                case TYPE_TOP:
                    drawTopRoundRect();
                    break;
                case TYPE_BOTTOM:
                    drawBottomRoundRect();
                    break;
                case TYPE_LEFT:
                    drawLeftRoundRect();
                    break;
                case TYPE_RIGHT:
                    drawRightRoundRect();
                    break;
                case TYPE_ALL:
                    path.addRoundRect(mBound, roundRectRadiusX, roundRectRadiusY, Path.Direction.CW);
                    break;
                default:
                    break;
            }
            // Clipping before super.onDraw confines the drawn image to the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        // 绘制边界线
        if (showBorder && roundType == TYPE_ALL) {
            canvas.drawRoundRect(mBound, roundRectRadiusX, roundRectRadiusY, mPaint);
        }
    }

    public void setRadiusRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public void animateByFactor(float factor) {
        // Linear interpolation without clamping: with min 8 and max 16, factor 0.5 gives 12 and
        // factor 1.5 gives 20.
        roundRectRadiusX = min + (max - min) * factor;
        roundRectRadiusY = min + (max - min) * factor;
        invalidate();
    }

    /**
     * 是否显示边框
     */
    public void showBorderLine(boolean isShow) {
        this.showBorder = isShow;

        invalidate();
    }

    /**
     * * 设置边框颜色 * @param lineColor * @param width
     */
    public void setBorder(int lineColor, int width) {
        // Replaces the default black 3 px stroke. The border still shows only after
        // showBorderLine(true) with TYPE_ALL.
        this.mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(width);
        invalidate();
    }

    private void drawTopRoundRect() {
        // Joins a rounded strip as tall as both radii together with a plain rectangle that starts
        // one radius down. The rectangle covers the strip's lower rounded corners, so only the top
        // corners stay rounded. With radii of 8, the strip spans top to top+16 and the rectangle
        // top+8 to bottom.
        path.addRoundRect(
                new RectF(mBound.left, mBound.top, mBound.right, mBound.top + roundRectRadiusX + roundRectRadiusY),
                roundRectRadiusX, roundRectRadiusY, Path.Direction.CW);
        path.addRect(new RectF(mBound.left, mBound.top + roundRectRadiusX, mBound.right, mBound.bottom),
                Path.Direction.CW);
    }

    private void drawBottomRoundRect() {
        // Mirrors the top case: the rounded strip sits on the bottom edge, and the plain rectangle
        // runs from the top to one radius above the bottom.
        path.addRoundRect(new RectF(mBound.left, mBound.bottom - (roundRectRadiusX + roundRectRadiusY),
                mBound.right, mBound.bottom), roundRectRadiusX, roundRectRadiusY, Path.Direction.CW);
        path.addRect(new RectF(mBound.left, mBound.top, mBound.right, mBound.bottom - roundRectRadiusY),
                Path.Direction.CW);
    }

    private void drawLeftRoundRect() {
        // Same construction turned sideways: a rounded strip along the left edge and a rectangle
        // from one radius in to the right edge.
        path.addRoundRect(
                new RectF(mBound.left, mBound.top, mBound.left + (roundRectRadiusX + roundRectRadiusY),
                        mBound.bottom), roundRectRadiusX, roundRectRadiusY, Path.Direction.CW);
        path.addRect(new RectF(mBound.left + roundRectRadiusX, mBound.top, mBound.right, mBound.bottom),
                Path.Direction.CW);
    }

    private void drawRightRoundRect() {
        // Rounded strip along the right edge, with a rectangle from the left edge to one radius
        // short of the right edge.
        path.addRoundRect(new RectF(mBound.right - (roundRectRadiusX + roundRectRadiusY), mBound.top,
                mBound.right, mBound.bottom), roundRectRadiusX, roundRectRadiusY, Path.Direction.CW);
        path.addRect(new RectF(mBound.left, mBound.top, mBound.right - roundRectRadiusY, mBound.bottom),
                Path.Direction.CW);
    }
}
