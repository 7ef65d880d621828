/*
 * Shows an empty task list with an upload hint. initViews builds a BaseTaskView and sets the tip
 * under the "SP_WAIT_EDIT_TIPS_TIME" key. prepareViews, loadData and refreshData are empty, so
 * nothing is fetched and taskItems is never filled.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.view.View;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiTaskItem;

import java.util.ArrayList;

/**
 * 待编辑任务列表。
 */
public class PoiEditTaskFragment extends BaseTaskFragment<PoiTaskItem> {

    private ArrayList<PoiTaskItem> taskItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void initViews(View view) {
        taskView = new BaseTaskView<>(getActivity(), view, this);
        taskView.setTip(getString(R.string.poi_upload_hint), "SP_WAIT_EDIT_TIPS_TIME");
    }

    @Override
    protected void prepareViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshData() {

    }
}
