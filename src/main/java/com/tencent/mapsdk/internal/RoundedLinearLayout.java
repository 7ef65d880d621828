/*
 * A LinearLayout that paints a pill-shaped background. onMeasure fits a rounded-rect path to the
 * measured size. onDraw then fills an offscreen layer with the background colour, outlines the
 * path with a shadowed stroke and erases everything outside the path. onMeasure must run before
 * onDraw, because bounds is created there and saveLayer uses it. setDarkStyle swaps the colour and
 * rebuilds both paints.
 */
package com.tencent.mapsdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class RoundedLinearLayout extends LinearLayout {

    private RectF bounds;
    private Paint strokePaint;
    private Paint fillPaint;
    private Path clipPath;
    private float radius;

    private float shadowRadius;
    private int backgroundColor;

    public RoundedLinearLayout(Context context) {
        super(context);
        backgroundColor = Color.WHITE;
        initialize();
    }

    private RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = Color.WHITE;
        initialize();
    }

    private void initialize() {
        // Half a density-independent pixel, in pixels, e.g. 1.5 at density 3.
        shadowRadius = getResources().getDisplayMetrics().density / 2;
        clipPath = new Path();
        initPaints();
        // ViewGroups skip onDraw by default; clearing that flag lets the rounded background be
        // painted.
        setWillNotDraw(false);
    }

    private void initPaints() {
        // Paints take a snapshot of backgroundColor here, which is why setDarkStyle calls this
        // method again.
        fillPaint = new Paint();
        fillPaint.setColor(backgroundColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShadowLayer(shadowRadius, 0, 0, Color.WHITE);
        strokePaint = new Paint();
        strokePaint.setColor(backgroundColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShadowLayer(shadowRadius, 0, 0, Color.BLACK);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into a separate layer lets the later mask modes act only on what this method
        // painted, not on the content beneath the view.
        int sc = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawColor(backgroundColor);

        canvas.drawPath(clipPath, strokePaint);

        // Up to API 27 the mask keeps destination pixels only where the rounded path is drawn
        // (DST_IN). Newer versions instead erase the full rectangle minus the path (DST_OUT). Both
        // leave the same pill shape.
        if (Build.VERSION.SDK_INT <= 27) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, fillPaint);
        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path rectPath = new Path();
            rectPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            rectPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(rectPath, fillPaint);
        }
        canvas.restoreToCount(sc);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();

        // Half the shorter side gives fully rounded ends, e.g. 200x60 gives radius 30.
        if (bounds.width() < bounds.height()) {
            radius = bounds.width() / 2;
        } else {
            radius = bounds.height() / 2;
        }

        // Reset first so repeated measure passes do not stack rounded rects in the path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    /**
     * Applies the same corner mask as the end of onDraw, to the given canvas.
     */
    private void applyMask(Canvas canvas) {
        if (Build.VERSION.SDK_INT <= 27) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, fillPaint);
        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path rectPath = new Path();
            rectPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            rectPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(rectPath, fillPaint);
        }
    }

    public final void setDarkStyle(boolean isDark) {
        if (isDark) {
            backgroundColor = Color.parseColor("#2C2C2C");
        } else {
            backgroundColor = Color.WHITE;
        }
        // Recreated so both paints pick up the new colour.
        initPaints();
        invalidate();
    }
}
