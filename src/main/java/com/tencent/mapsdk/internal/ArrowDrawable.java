/*
 * Draws a thin caret-shaped arrow as two line segments meeting at the top centre of its bounds.
 * The colour is picked at draw time from the package-visible activated and darkStyle flags, which
 * the owning view sets directly. Stroke width and bounds also come from the owner, and the
 * intrinsic size just reports the current bounds, so it stays zero until bounds are assigned.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Subject: 箭头的Drawable
 */
public final class ArrowDrawable extends Drawable {

    /**
     * The alpha byte is zero, so when not activated the arrow is painted fully transparent.
     */
    private static final int WHITE_COLOR = 0x00FFFFFF;
    // 活动状态下浅色样式使用的颜色
    private static final int INACTIVE_COLOR = 0xFFD4D4D4;
    // 活动状态下深色样式使用的颜色
    private static final int DARK_COLOR = 0xFF666666;

    private Paint paint;
    boolean activated = false;
    boolean darkStyle;


    public ArrowDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.BEVEL);
    }

    public final void setStrokeWidth(float w) {
        paint.setStrokeWidth(w);
    }

    private void setActivated(boolean activated) {
        this.activated = activated;
    }

    private void setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (activated) {
            paint.setColor(darkStyle ? DARK_COLOR : INACTIVE_COLOR);
        } else {
            paint.setColor(WHITE_COLOR);
        }

        // drawLines reads four floats per segment, so these eight values make two segments,
        // bottom-left to top-centre and top-centre to bottom-right; for 20x10 bounds that is
        // (0,10)-(10,0) and (10,0)-(20,10).
        float[] pts = new float[]{
                0, getBounds().height(),
                getBounds().width() / 2.0f, 0,
                getBounds().width() / 2.0f, 0,
                getBounds().width(), getBounds().height()
        };

        canvas.drawLines(pts, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public final int getIntrinsicHeight() {
        return getBounds().height();
    }
}
