/*
 * Reserves space after every item except the last in getItemOffsets, then paints a filled
 * rectangle of that size after each attached child in onDraw.
 */
package com.tencent.easyearn.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line between the rows (orientation 1, vertical) or columns (0, horizontal) of a
 * RecyclerView; none after the last item.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int VERTICAL = 1;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Half a dp, truncated but at least 1 px: density 1 gives 1, density 3 gives 1, density 4
        // gives 2.
        this.size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION covers views being removed; the last adapter item, index count - 1, gets no
        // gap.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Stops before the last attached child, so nothing is painted after it.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                float top = child.getBottom();
                // The line spans the parent's width inside its padding, starting at the child's
                // bottom edge, in the gap reserved by getItemOffsets.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                float left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
