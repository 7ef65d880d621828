/*
 * A RecyclerView that tells a listener when a different child becomes the first laid-out child
 * during scrolling, passing that child and its position. mCurrentView holds the last child
 * reported, and onLayout resets it to the current first child, so a plain relayout never causes a
 * report; only a scroll that moves a different child into first place does.
 */
package com.tencent.routebase.component.image_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ImageViewRecyclerView extends RecyclerView {

    private View mCurrentView;
    private OnItemScrollChangeListener mItemScrollChangeListener;

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);
    }

    public ImageViewRecyclerView(Context context) {
        super(context);
        this.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the constructor used from code skips scroll callbacks that have no
                // horizontal movement; the XML constructor below reports on any scroll.
                if (dx == 0) {
                    return;
                }
                View newView = getChildAt(0);
                if (mItemScrollChangeListener != null) {
                    if (newView != null && newView != mCurrentView) {
                        mCurrentView = newView;
                        // getChildPosition maps the child back to its adapter position, which the
                        // activity uses as an index into its list.
                        mItemScrollChangeListener.onChange(mCurrentView, getChildPosition(mCurrentView));
                    }
                }
            }
        });
    }

    public ImageViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View newView = getChildAt(0);
                if (mItemScrollChangeListener != null) {
                    if (newView != null && newView != mCurrentView) {
                        mCurrentView = newView;
                        mItemScrollChangeListener.onChange(mCurrentView, getChildPosition(mCurrentView));
                    }
                }
            }
        });
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener mItemScrollChangeListener) {
        this.mItemScrollChangeListener = mItemScrollChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After each layout the current first child counts as already reported, so the listener
        // fires only once scrolling changes it.
        mCurrentView = getChildAt(0);
    }
}
