/*
 * Draws an image span on a text line, vertically centered on the text unless baseline or bottom
 * alignment is requested. The drawable is fetched through a weak-reference cache and drawn on a
 * translated canvas.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 包裹图片使其居中
 *
 */
public class ImageSpanCenter extends ImageSpan {
    /**
     * This equals neither ALIGN_BOTTOM nor ALIGN_BASELINE, so passing it reaches the centering
     * branch. Any other value also centers.
     */
    public static final int CENTRE = 2;

    public ImageSpanCenter(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public ImageSpanCenter(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 获取到需要显示的图片
        Drawable drawable = getCachedDrawable();
        // save and restore undo the translate, so later spans are drawn at their own positions.
        canvas.save();

        // 获取文本的行信息
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            // 上移一个字体最大下沉值
            y = bottom - drawable.getBounds().bottom;
            y = y - fm.descent;
        } else if (mVerticalAlignment == ImageSpan.ALIGN_BOTTOM) {
            y = bottom - drawable.getBounds().bottom; // 对齐底部
        } else {
            // 居中算出文本的高度再算出图片的高度得到中间值
            y = (y + y + fm.ascent + fm.descent) / 2 - drawable.getBounds().bottom / 2;
        }

        canvas.translate(x, y); // 平移后绘制，之后用restore恢复原有位置
        drawable.draw(canvas);
        canvas.restore();
    }

    private WeakReference<Drawable> mDrawableRef;

    /**
     * If the drawable has been garbage-collected, getDrawable is called again and the result is
     * cached anew.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) d = mDrawableRef.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
