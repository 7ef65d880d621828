/*
 * Extends BaseTaskView with a filter panel. The panel has four FilterItemView entries, all plus
 * three statuses, inside a scroll view with a tap layer behind it. One shared click listener maps
 * the tapped entry to a value from 0 to 3, marks that entry selected, hides the panel and passes
 * the value on. Every hide, including a tap on the layer, calls onFilterDismiss. So
 * setFilterClickListener must be called before the panel can be tapped.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskView;
import com.tencent.easyearn.poi.ui.widge.FilterItemView;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import java.util.ArrayList;

public class ScanStreetHasUploadTaskView extends BaseTaskView<StreetTaskItem> {

    private onFilterClickListener filterListener;

    /**
     * The index in this list is the position that selectFilter expects. Index 0 is all, and
     * indexes 1 to 3 are item_filter_0 to item_filter_2.
     */
    private ArrayList<FilterItemView> filterItemViews = new ArrayList<>();

    private ScrollView filterScroll;

    public ScanStreetHasUploadTaskView(Context context, View root,
            BaseTaskFragment fragment) {
        super(context, root, fragment);
        emptyView = this.rootView.findViewById(R.id.data_empty_text);
        filterScroll = (ScrollView) this.rootView.findViewById(R.id.sv_filter);
        this.rootView.findViewById(R.id.layer).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });
        FilterItemView itemAll = (FilterItemView) this.rootView.findViewById(R.id.item_filter_all);
        FilterItemView item0 = (FilterItemView) this.rootView.findViewById(R.id.item_filter_0);
        FilterItemView item1 = (FilterItemView) this.rootView.findViewById(R.id.item_filter_1);
        FilterItemView item2 = (FilterItemView) this.rootView.findViewById(R.id.item_filter_2);
        filterItemViews.add(itemAll);
        filterItemViews.add(item0);
        filterItemViews.add(item1);
        filterItemViews.add(item2);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entry item_filter_N yields filterType N+1. For example, item_filter_1 gives 2,
                // and "all" gives 0. An unrecognised id sends 0 without changing the selection.
                int filterType = 0;
                int id = v.getId();
                if (id == R.id.item_filter_all) {
                    selectFilter(0);
                } else if (id == R.id.item_filter_0) {
                    BeaconReporter.report(ScanStreetBury.MyTask.street12Item1);
                    selectFilter(1);
                    filterType = 1;
                } else if (id == R.id.item_filter_1) {
                    BeaconReporter.report(ScanStreetBury.MyTask.street12Item2);
                    selectFilter(2);
                    filterType = 2;
                } else if (id == R.id.item_filter_2) {
                    BeaconReporter.report(ScanStreetBury.MyTask.street12Item3);
                    selectFilter(3);
                    filterType = 3;
                }
                // This runs after selectFilter has hidden the panel, so onFilterDismiss reaches
                // the listener before onFilterSelected.
                filterListener.onFilterSelected(filterType);
            }
        };
        itemAll.setOnClickListener(listener);
        item0.setOnClickListener(listener);
        item1.setOnClickListener(listener);
        item2.setOnClickListener(listener);
    }

    private void selectFilter(int position) {
        // Exactly one entry ends up selected and all the others are cleared.
        for (int i = 0; i < filterItemViews.size(); i++) {
            if (i == position) {
                filterItemViews.get(i).setSelected(true);
            } else {
                filterItemViews.get(i).setSelected(false);
            }
        }
        hideFilter();
    }

    private void hideFilter() {
        filterScroll.setVisibility(View.GONE);
        filterListener.onFilterDismiss();
    }

    public void setFilterClickListener(onFilterClickListener listener) {
        this.filterListener = listener;
    }

    public interface onFilterClickListener {

        void onFilterSelected(int filterType);

        void onFilterDismiss();
    }

    public void setFilterVisible(boolean visible) {
        // Showing the panel does not call the listener. Only hideFilter reports a dismissal.
        filterScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
