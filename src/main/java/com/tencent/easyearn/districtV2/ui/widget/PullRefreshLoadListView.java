/*
 * Wraps a ListView as the scrolling content of a PullRefreshLoadLayout. It tells that layout when
 * the list sits at its top or bottom edge, which is when a pull-to-refresh or pull-to-load gesture
 * may begin. The adapter, click and selection calls go straight to the inner list.
 */
package com.tencent.easyearn.districtV2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.districtV2.ui.widget.refreshload.PullRefreshLoadLayout;

public class PullRefreshLoadListView extends PullRefreshLoadLayout<ListView> {

    public PullRefreshLoadListView(Context context) {
        super(context);
    }

    public PullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createContentView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Gives the inner list the platform list id, so code that looks up android.R.id.list finds
        // it.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    public void setAdapter(ListAdapter adapter) {
        mContentView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mContentView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        mContentView.setSelection(position);
    }

    /**
     * A null or empty adapter counts as being at the top, so pulling down works on an empty list.
     * Otherwise the first visible position must be 0 or 1, and the first child's top must be at or
     * below mContentView.getTop().
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter = mContentView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else if (mContentView.getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = mContentView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mContentView.getTop();
            }
        }

        return false;
    }

    /**
     * A null or empty adapter also counts as being at the bottom. Otherwise the last visible
     * position must be the last or second-to-last item. For example, with 10 items, first visible
     * 3 and last visible 8, child index 5 is checked, and its bottom must not pass
     * mContentView.getBottom().
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = mContentView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            final int lastItemPosition = mContentView.getCount() - 1;
            final int lastVisiblePosition = mContentView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - mContentView.getFirstVisiblePosition();
                final View lastVisibleChild = mContentView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mContentView.getBottom();
                }
            }
        }

        return false;
    }
}
