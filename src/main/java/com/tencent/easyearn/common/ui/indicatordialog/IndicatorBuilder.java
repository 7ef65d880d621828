/*
 * Fluent settings for an IndicatorDialog. The fields are package-private, so IndicatorDialog reads
 * them straight from the builder it is given. create() fills in a default layout manager before
 * handing the builder over.
 */
package com.tencent.easyearn.common.ui.indicatordialog;

import android.app.Activity;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Collects the look of an indicator (pop-up menu) dialog, a list in a rounded box with an arrow
 * pointing at the view it was opened from, and makes the dialog.
 */
public class IndicatorBuilder {

    /** Arrow on the top edge (clock position 12), the box below the anchor. */
    public static final int TOP = 12;
    /** Arrow on the bottom edge (clock position 6), the box above the anchor. */
    public static final int BOTTOM = 6;

    /**
     * An Activity, not any Context: IndicatorDialog checks isFinishing before showing.
     */
    final Activity context;
    /**
     * 0 or less lets the dialog wrap its content instead of using a fixed size in pixels.
     */
    int width;
    int height;
    /**
     * Any value other than BOTTOM is drawn as TOP.
     */
    int arrowDirection = TOP;
    int bgColor = Color.WHITE;
    /**
     * The default 0.5 puts the arrow in the middle of its edge.
     */
    float arrowRectage = 0.5f;
    int radius;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter<?> adapter;

    public IndicatorBuilder(Activity context) {
        this.context = context;
    }

    public IndicatorBuilder width(int width) {
        this.width = width;
        return this;
    }

    public IndicatorBuilder height(int height) {
        this.height = height;
        return this;
    }

    /** Which edge carries the arrow, as a clock position: 12 top, 6 bottom. */
    public IndicatorBuilder arrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        return this;
    }

    public IndicatorBuilder bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** Where along its edge the arrow sits, as a fraction of the box width (0 left, 1 right). */
    public IndicatorBuilder arrowRectage(float arrowRectage) {
        // Clamped, so 1.4 becomes 1 and -0.2 becomes 0.
        this.arrowRectage = Math.max(0f, Math.min(1f, arrowRectage));
        return this;
    }

    /** Corner radius of the box, in pixels. */
    public IndicatorBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public IndicatorBuilder layoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndicatorBuilder adapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public IndicatorDialog create() {
        if (layoutManager == null) {
            // The default is a vertical list; create() stores it back in the builder.
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        }
        return new IndicatorDialog(this);
    }
}
