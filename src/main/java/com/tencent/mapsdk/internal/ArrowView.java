/*
 * Hosts an ArrowDrawable as its own background and forwards style changes to it, so the arrow is
 * drawn in the normal background pass. Each layout pass resizes the drawable to the view, which
 * gives it view-local coordinates.
 */
package com.tencent.mapsdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

public final class ArrowView extends View {

    ArrowDrawable arrowDrawable;

    public ArrowView(Context context) {
        super(context);
        arrowDrawable = new ArrowDrawable();
        // setBackground exists only from API 16, so older versions need the deprecated call.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(arrowDrawable);
        } else {
            setBackground(arrowDrawable);
        }
        // One density-independent pixel converted to pixels, e.g. 3.0 px at density 3.
        arrowDrawable.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        arrowDrawable.setBounds(0, 0, r - l, b - t);
    }

    public final void setActivate(boolean activate) {
        if (arrowDrawable == null) {
            return;
        }
        arrowDrawable.activated = activate;
        // postInvalidate may be called from any thread, unlike the invalidate used in
        // setDarkStyle.
        postInvalidate();
    }

    public final void setArrowStrokeWidth(float strokeWidth) {
        if (arrowDrawable == null) {
            return;
        }
        arrowDrawable.setStrokeWidth(strokeWidth);
        postInvalidate();
    }

    public final void setDarkStyle(boolean isDark) {
        arrowDrawable.darkStyle = isDark;
        invalidate();
    }
}
