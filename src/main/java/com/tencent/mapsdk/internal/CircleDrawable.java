/*
 * Fills a circle centred in its bounds, with a colour chosen once at construction from the SDK
 * channel constant. Only the width sets the radius, so the circle's diameter equals the bounds
 * width whatever the height is. Alpha and colour filter go straight to the paint.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 圆形的Drawable
 */
public final class CircleDrawable extends Drawable {

    private static final int DEFAULT_COLOR = 0xFF4875FD; // 默认颜色

    private Paint paint;

    public CircleDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);

        // The colour is fixed here; after construction only the private setPaintColor can change
        // it, and that method also requests a redraw.
        if (SdkInfo.TENCENT_MAP_SDK_CHANNEL.equals("wechat")) {
            paint.setColor(0xFF03C160);
        } else {
            paint.setColor(DEFAULT_COLOR);
        }
    }

    private void setPaintColor(int color){
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        // E.g. 40x30 bounds give centre (20,15) and radius 20.
        canvas.drawCircle(getBounds().width() / 2.0f, getBounds().height() / 2.0f, getBounds().width() / 2.0f, paint);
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
