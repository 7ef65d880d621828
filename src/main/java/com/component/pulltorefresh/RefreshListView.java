/*
 * Each old helper is a thin call into the parent's refresh API, and the old listener is adapted by
 * wrapping it, so all list behaviour stays in the parent.
 */
package com.component.pulltorefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the older screens. It is the common RefreshListView under its old
 * name, with the old listener type and the old helpers (updateRefreshTime, setResultSize,
 * hideProgressView).
 */
public class RefreshListView extends com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView {

    /** Told when the user asks for fresh data or for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(final IXListViewListener listener) {
        // A null listener is passed through as null, which clears it. Otherwise each call makes a
        // new wrapper that forwards both callbacks.
        super.setXListViewListener(listener == null ? null : new IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /** Shows now as the last refresh time. */
    public void updateRefreshTime() {
        // Formatted with Android's DateFormat in the device time zone, to the second.
        setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
    }

    /**
     * The size of the page just loaded: a page shorter than a full one (fewer than 10 rows) means
     * there is nothing more to load.
     */
    public void setResultSize(int size) {
        // For example, 10 rows keeps loading on, while 9 or 0 rows turns it off. A final page of
        // exactly 10 still allows one more load.
        setCanLoadMore(size >= 10);
    }

    /** Ends a running refresh or page load. */
    public void hideProgressView() {
        // Both are stopped so that whichever kind of load is running ends.
        stopRefresh();
        stopLoadMore();
    }
}
