/*
 * Hooks the visibility hint a pager sets and calls lazyLoad once the page is shown and its view
 * exists. When the hint arrives before the view, a flag defers the load to onStart.
 */
package com.tencent.easyearn.common.ui;

import androidx.fragment.app.Fragment;

/**
 * A page of a view pager that loads its data only when it becomes visible (lazyLoad), instead of
 * when the pager creates it.
 */
public abstract class LazyLoadFragment extends Fragment {

    /** Loads the page's data; called each time the page becomes visible. */
    protected abstract void lazyLoad();

    private boolean mPendingLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // With no view yet, the load is deferred instead of running before the page's widgets
            // exist.
            if (getView() != null) {
                lazyLoad();
            } else {
                mPendingLoad = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPendingLoad && getUserVisibleHint()) {
            // Cleared first so the deferred load runs only once.
            mPendingLoad = false;
            lazyLoad();
        }
    }
}
