/*
 * Immutable record of one highlighted view. Only GuidePage, in this package, creates one. Its
 * rectIn gives Controller the padded area, used both for the hole in the dim and for placing a
 * hint.
 */
package com.tencent.easyearn.common.ui.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A view left uncovered by a guide page's dimmed background, in a given shape, grown by the
 * paddings (in pixels).
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int paddingTop;
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final HighlightOptions options;

    /**
     * Package-private, so highlights are created through GuidePage's add methods.
     */
    HighLight(View view, Shape shape, int round, int paddingTop, int paddingBottom, int paddingLeft,
              int paddingRight, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.options = options;
    }

    /** The area in the coordinates of the given container view; null while the view is not laid out. */
    public RectF rectIn(View container) {
        // A view with both sides 0 is taken as not yet laid out; a view with only one side 0 still
        // gives a rectangle.
        if (view == null || view.getWidth() == 0 && view.getHeight() == 0) {
            return null;
        }
        int[] v = new int[2];
        int[] c = new int[2];
        view.getLocationInWindow(v);
        container.getLocationInWindow(c);
        // Subtracting the container's window position gives coordinates inside the container.
        // Example: view at (40, 200), container at (0, 75), a 100 x 50 view and all paddings 10
        // give left 30, top 115, right 150, bottom 175.
        float left = v[0] - c[0] - paddingLeft;
        float top = v[1] - c[1] - paddingTop;
        return new RectF(left, top, v[0] - c[0] + view.getWidth() + paddingRight,
                v[1] - c[1] + view.getHeight() + paddingBottom);
    }
}
