/*
 * Text view that can draw an outline around its text. With a positive stroke width, each draw
 * paints the text, then a stroke pass in the stroke color, then a fill pass in the original color
 * on top, so the outline shows only around the glyphs. Changing the text color during these passes
 * would request redraws, so invalidate is suppressed while they run.
 */
package com.tencent.mapsdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class StrokeTextView
        extends TextView {
    private int strokeColor;
    private float strokeWidth;
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
        setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        getPaint().setFakeBoldText(true);
    }

    /**
     * Takes effect on the next draw. No redraw is requested here, and the same holds for
     * setStrokeWidth.
     */
    public final void setStrokeColor(int color) {
        strokeColor = color;
    }

    public final void setStrokeWidth(float f) {
        strokeWidth = f;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0.0f) {
            drawingStroke = true;
            int currentTextColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The text color is swapped in temporarily, because the stroke pass draws with the
            // view's current text color.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.0f);
            setTextColor(currentTextColor);
            super.onDraw(canvas);
            setTextColor(currentTextColor);
            drawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 描边绘制期间 setTextColor 会触发重绘，此时忽略。
     */
    @Override
    public final void invalidate() {
        if (drawingStroke) {
            return;
        }
        super.invalidate();
    }
}
