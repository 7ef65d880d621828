/*
 * Binds three tab TextViews, their indicator views and a filter switch that already exist in the
 * given activity's layout, and turns taps on them into listener calls. setSelect is the single
 * path for changing tabs: it restyles every tab and shows the filter switch only for the uploaded
 * tab. Tapping the switch toggles the filter flag, which is cleared either by leaving that tab or
 * by hideFilterView. All clicks go through OnAntiFastClickListener.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

/**
 * Tab strip of the bus task list (BusTaskListActivity): accepted, waiting for upload and uploaded
 * tasks, plus the filter switch that only the uploaded tab has. The views live in the activity's
 * layout; this class wires them and reports tab and filter changes.
 */
public class TaskListView {

    /**
     * Gets the new tab index after each change, and the filter panel's open state whenever the
     * switch toggles it.
     */
    public interface OnViewClickListener {
        void onTaskTypeChange(int position);

        void onFilterVisible(boolean isVisible);

        void onClickBack();
    }

    private static final int TAB_COUNT = 3;
    /**
     * Index of the uploaded tab in mTabs and mIndicators, and the only tab that shows the filter
     * switch.
     */
    private static final int TAB_UPLOADED = 2;

    private final Activity mActivity;
    private final OnViewClickListener mListener;
    private final TextView[] mTabs = new TextView[TAB_COUNT];
    private final View[] mIndicators = new View[TAB_COUNT];
    private final View mFilterView;
    private final ImageView mFilterArrow;

    /**
     * Starts at -1, so the first setSelect with any valid index is not mistaken for a repeat.
     */
    private int mSelected = -1;
    private boolean isFilterVisible = false;

    public TaskListView(Activity activity, OnViewClickListener listener) {
        mActivity = activity;
        mListener = listener;
        mTabs[0] = activity.findViewById(R.id.tv_tab_accepted);
        mTabs[1] = activity.findViewById(R.id.tv_tab_wait_upload);
        mTabs[2] = activity.findViewById(R.id.tv_tab_uploaded);
        mIndicators[0] = activity.findViewById(R.id.indicator_accepted);
        mIndicators[1] = activity.findViewById(R.id.indicator_wait_upload);
        mIndicators[2] = activity.findViewById(R.id.indicator_uploaded);
        mFilterView = activity.findViewById(R.id.ll_task_filter);
        mFilterArrow = activity.findViewById(R.id.iv_filter_arrow);

        for (int i = 0; i < TAB_COUNT; i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            mTabs[i].setOnClickListener(new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    setSelect(position);
                }
            });
        }
        mFilterView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                setFilterVisible(!isFilterVisible);
            }
        });
    }

    /**
     * Selects a tab and reports it. The filter switch shows only on the uploaded tab; leaving that
     * tab closes the filter.
     */
    public void setSelect(int position) {
        // Out-of-range indexes and the already selected tab are ignored, with no callback.
        if (position < 0 || position >= TAB_COUNT || position == mSelected) {
            return;
        }
        mSelected = position;
        for (int i = 0; i < TAB_COUNT; i++) {
            boolean selected = i == position;
            mTabs[i].setSelected(selected);
            mTabs[i].setTextColor(mActivity.getResources().getColor(
                    selected ? R.color.bus_tab_text_selected : R.color.bus_tab_text_normal));
            mIndicators[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // Runs before the switch is hidden, so the listener gets onFilterVisible(false) ahead of
        // onTaskTypeChange for the new tab.
        if (position != TAB_UPLOADED && isFilterVisible) {
            setFilterVisible(false);
        }
        mFilterView.setVisibility(position == TAB_UPLOADED ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onTaskTypeChange(position);
        }
    }

    public int getSelect() {
        return mSelected;
    }

    /**
     * The arrow points up while the panel is open and down when it is closed, and the listener is
     * told on every toggle.
     */
    private void setFilterVisible(boolean visible) {
        isFilterVisible = visible;
        mFilterArrow.setImageResource(visible ? R.drawable.bus_ic_arrow_up : R.drawable.bus_ic_arrow_down);
        if (mListener != null) {
            mListener.onFilterVisible(visible);
        }
    }

    /**
     * Called when the filter panel closed itself (a filter was picked or the dim layer tapped);
     * only the switch is reset, the listener is not called again.
     */
    public void hideFilterView() {
        // Keeps the flag in step with the panel, so the next tap on the switch opens it again
        // instead of closing it.
        isFilterVisible = false;
        mFilterArrow.setImageResource(R.drawable.bus_ic_arrow_down);
    }
}
