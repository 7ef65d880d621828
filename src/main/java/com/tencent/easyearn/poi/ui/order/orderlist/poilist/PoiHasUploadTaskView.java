/*
 * Extends the base task view with a status filter panel and an entry to the appeal list. The
 * constructor keeps four filter items in the order all, 0, 1, 2 and maps a click on each to status
 * code 0, 2, 3 or 4. It then marks that item selected, hides the panel and informs the listener;
 * only the last item shows the appeal entry. Every click path calls filterListener without a null
 * check, so setFilterClickListener must be called before the user can tap.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.ui.widge.FilterItemView;

import java.util.ArrayList;

public class PoiHasUploadTaskView extends BaseTaskView<PoiTaskItem> {

    /**
     * On a filter tap, onReset (through hideFilter) fires before onFilterSelected.
     */
    public interface onFilterClickListener {
        void onReset();

        void onFilterSelected(int statusCode);

        void onAppealClick();
    }

    private ScrollView filterScrollView;
    private ArrayList<FilterItemView> filterItems = new ArrayList<>();

    /**
     * 申诉列表入口
     */
    private RelativeLayout appealLayout;

    private onFilterClickListener filterListener;

    public PoiHasUploadTaskView(Context context, View view, BaseTaskFragment fragment) {
        super(context, view, fragment);

        emptyView = rootView.findViewById(R.id.data_empty_text);
        filterScrollView = (ScrollView) rootView.findViewById(R.id.sv_filter);
        // Tapping the layer hides the panel and triggers onReset without changing the selected
        // filter.
        rootView.findViewById(R.id.layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });
        appealLayout = (RelativeLayout) rootView.findViewById(R.id.appeal_rl);
        appealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterListener.onAppealClick();
            }
        });

        FilterItemView itemAll = (FilterItemView) rootView.findViewById(R.id.item_filter_all);
        FilterItemView item0 = (FilterItemView) rootView.findViewById(R.id.item_filter_0);
        FilterItemView item1 = (FilterItemView) rootView.findViewById(R.id.item_filter_1);
        FilterItemView item2 = (FilterItemView) rootView.findViewById(R.id.item_filter_2);
        filterItems.add(itemAll);
        filterItems.add(item0);
        filterItems.add(item1);
        filterItems.add(item2);

        // For example, tapping item_filter_1 reports the passed event, selects index 2 and hides
        // the appeal entry, then calls onFilterSelected(3). Only item_filter_2 shows the appeal
        // entry.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int statusCode = 0;
                int id = v.getId();
                if (id == R.id.item_filter_all) {
                    statusCode = 0;
                    selectFilter(0);
                    appealLayout.setVisibility(View.GONE);
                } else if (id == R.id.item_filter_0) {
                    statusCode = 2;
                    BeaconReporter.report(PoiBury.MyTask.submittedFilterReviewing);
                    selectFilter(1);
                    appealLayout.setVisibility(View.GONE);
                } else if (id == R.id.item_filter_1) {
                    statusCode = 3;
                    BeaconReporter.report(PoiBury.MyTask.submittedFilterPassed);
                    selectFilter(2);
                    appealLayout.setVisibility(View.GONE);
                } else if (id == R.id.item_filter_2) {
                    statusCode = 4;
                    BeaconReporter.report(PoiBury.MyTask.submittedFilterRejected);
                    selectFilter(3);
                    appealLayout.setVisibility(View.VISIBLE);
                }

                filterListener.onFilterSelected(statusCode);
            }
        };

        itemAll.setOnClickListener(listener);
        item0.setOnClickListener(listener);
        item1.setOnClickListener(listener);
        item2.setOnClickListener(listener);
    }

    /**
     * index is a position in filterItems, not a status code. Exactly one item ends up selected,
     * and the panel is then hidden.
     */
    private void selectFilter(int index) {
        for (int i = 0; i < filterItems.size(); i++) {
            if (i == index) {
                filterItems.get(i).setSelected(true);

            } else {
                filterItems.get(i).setSelected(false);
            }
        }

        hideFilter();
    }

    /**
     * Besides hiding the panel, this calls onReset, which the uploaded-task fragment uses to hide
     * the module's filter.
     */
    private void hideFilter() {
        filterScrollView.setVisibility(View.GONE);
        filterListener.onReset();
    }

    public void setFilterClickListener(onFilterClickListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setFilterVisible(boolean isVisible) {
        filterScrollView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
