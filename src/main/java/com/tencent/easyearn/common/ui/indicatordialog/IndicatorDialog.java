/*
 * Builds a focusable PopupWindow around a RecyclerView, with the box and arrow drawn by its own
 * Drawable behind padded content. The constructor copies the builder's list setup, colour and size
 * into the window. show() works out offsets for showAsDropDown so the arrow tip lands over the
 * anchor's centre, below the anchor for a top arrow or above it for a bottom arrow. The builder
 * stays referenced, and show() reads its width, height, arrowRectage and arrowDirection on each
 * call.
 */
package com.tencent.easyearn.common.ui.indicatordialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pop-up menu: the builder's list in a rounded box whose arrow points at the view it is shown
 * from. Made by {@link IndicatorBuilder#create()}.
 */
public class IndicatorDialog {

    private final IndicatorBuilder builder;
    private final PopupWindow popupWindow;
    /**
     * Arrow height in pixels, taken from IndicatorUtils.dip2px(context, 8f); the arrow's base is
     * twice this wide.
     */
    private final int arrowHeight;

    IndicatorDialog(IndicatorBuilder builder) {
        this.builder = builder;
        this.arrowHeight = IndicatorUtils.dip2px(builder.context, 8f);

        RecyclerView list = new RecyclerView(builder.context);
        list.setLayoutManager(builder.layoutManager);
        list.setAdapter(builder.adapter);

        FrameLayout content = new FrameLayout(builder.context);
        // Mirrors ArrowBoxDrawable: only BOTTOM moves the arrow to the lower edge.
        boolean arrowOnTop = builder.arrowDirection != IndicatorBuilder.BOTTOM;
        // Padding of arrowHeight on the arrow's side keeps the list inside the rounded box and off
        // the arrow strip.
        content.setPadding(0, arrowOnTop ? arrowHeight : 0, 0, arrowOnTop ? 0 : arrowHeight);
        content.setBackground(new ArrowBoxDrawable(builder.bgColor, builder.radius, arrowHeight,
                builder.arrowRectage, arrowOnTop));
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int width = builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.height > 0 ? builder.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the window focusable from the start, so it takes key input such
        // as Back.
        popupWindow = new PopupWindow(content, width, height, true);
        // Transparent window background, so only ArrowBoxDrawable shows, with the corners and the
        // space beside the arrow left see-through.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
    }

    /** Whether a touch outside the box closes it. */
    public void setCanceledOnTouchOutside(boolean cancel) {
        popupWindow.setOutsideTouchable(cancel);
        // Focus is tied to the same flag, so a box that ignores outside touches also stops taking
        // key input.
        popupWindow.setFocusable(cancel);
    }

    /**
     * Shows the box next to the anchor with the arrow's tip over the anchor's centre, moved by x
     * pixels sideways and y pixels away from the anchor.
     */
    public void show(View anchor, int x, int y) {
        // A finishing activity can no longer host the window, so the call does nothing.
        if (builder.context.isFinishing()) {
            return;
        }
        // With no fixed width, the anchor's width stands in for the box width in the arrow offset.
        int boxWidth = builder.width > 0 ? builder.width : anchor.getWidth();
        // showAsDropDown puts the box's left edge at the anchor's left plus xoff. This offset puts
        // the arrow point, boxWidth * arrowRectage from the box's left, over the anchor's centre.
        // Example: an anchor 200 wide, a box 300 wide and fraction 0.5 give 100 - 150 = -50, plus
        // x.
        int xoff = anchor.getWidth() / 2 - (int) (boxWidth * builder.arrowRectage) + x;
        if (builder.arrowDirection == IndicatorBuilder.BOTTOM) {
            int boxHeight = builder.height;
            // Without a fixed height the content is measured here, using the fixed width when one
            // is set, to learn how far up to move the box.
            if (boxHeight <= 0) {
                View content = popupWindow.getContentView();
                int widthSpec = builder.width > 0
                        ? View.MeasureSpec.makeMeasureSpec(builder.width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                boxHeight = content.getMeasuredHeight();
            }
            // The y offset counts from the anchor's bottom. Going up by the anchor's height plus
            // the box's height sets the box's bottom on the anchor's top, and y lifts it further.
            // Example: anchor 48, box 200 and y 10 give -258.
            popupWindow.showAsDropDown(anchor, xoff, -(anchor.getHeight() + boxHeight + y));
        } else {
            // With the arrow on top the box hangs below the anchor, and y moves it further down.
            popupWindow.showAsDropDown(anchor, xoff, y);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Only a showing window is dismissed, so repeated calls do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** The box: a rounded rectangle with a triangular arrow on its top or bottom edge. */
    private static class ArrowBoxDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int radius;
        private final int arrowHeight;
        private final float arrowRectage;
        private final boolean arrowOnTop;

        ArrowBoxDrawable(int color, int radius, int arrowHeight, float arrowRectage, boolean arrowOnTop) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            this.radius = radius;
            this.arrowHeight = arrowHeight;
            this.arrowRectage = arrowRectage;
            this.arrowOnTop = arrowOnTop;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            // The box leaves an arrowHeight strip free on the arrow's edge, matching the content
            // padding.
            RectF box = arrowOnTop ? new RectF(0, arrowHeight, w, h) : new RectF(0, 0, w, h - arrowHeight);
            canvas.drawRoundRect(box, radius, radius, paint);
            // The tip is clamped so the arrow's base, arrowHeight to each side, stays on the box.
            // Example: w 300, arrowHeight 24 and fraction 0.05 give 15, which is raised to 24.
            float tipX = Math.max(arrowHeight, Math.min(w - arrowHeight, w * arrowRectage));
            Path arrow = new Path();
            if (arrowOnTop) {
                // The triangle's base lies on the box's edge, so the two fills join without a gap.
                arrow.moveTo(tipX, 0);
                arrow.lineTo(tipX - arrowHeight, arrowHeight);
                arrow.lineTo(tipX + arrowHeight, arrowHeight);
            } else {
                arrow.moveTo(tipX, h);
                arrow.lineTo(tipX - arrowHeight, h - arrowHeight);
                arrow.lineTo(tipX + arrowHeight, h - arrowHeight);
            }
            arrow.close();
            canvas.drawPath(arrow, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners and the area beside the arrow stay
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
