/*
 * Lists the user's submitted orders, filtered by a status code chosen in the PoiHasUploadTaskView
 * filter panel, and opens an indoor or POI detail screen on tap. filterType is the shared state.
 * The filter callback stores the chosen code and refetches, and refreshData sends that code to
 * fetchUserOrderList. After a successful load, refreshData also hands the code to the adapter
 * through setUploadStatus. taskItems is refilled in place and given a selection header before it
 * goes to the view. taskView is cast to PoiHasUploadTaskView in several places, so initViews must
 * create that type.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.model.PoiTaskListModel;
import com.tencent.easyearn.poi.ui.appeal.POIAppealListActivity;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailActivity;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiHasUploadTaskAdapter;
import com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail.IndoorTaskUploadedDetailActivity;

import ralsaRix.poiOrder;
import ralsaRix.poirsqUserOrderList;

import java.util.ArrayList;

/**
 * 已传任务：
 * 1. 展示已完成任务列表。
 * 2. 点击打开详情页(POI任务详情和室内POI任务详情）。
 */
public class PoiHasUploadTaskFragment extends BaseTaskFragment<PoiTaskItem> {

    private PoiHasUploadTaskAdapter uploadAdapter;
    /**
     * Starts at 0. The filter panel sends 0, 2, 3 or 4, depending on which filter item is tapped.
     */
    private int filterType = 0;

    private PoiTaskListModel taskModel;

    /**
     * 已传任务列表
     */
    private ArrayList<PoiTaskItem> taskItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void initViews(View view) {
        // The casts in initViews and setFilterVisible depend on taskView being this subclass.
        taskView = new PoiHasUploadTaskView(getActivity(), view, this);
        uploadAdapter = new PoiHasUploadTaskAdapter(getActivity(), filterType);
        taskView.setAdapter(uploadAdapter);
        ((PoiHasUploadTaskView) taskView).setFilterClickListener(filterListener);

        notifyModule(View.GONE);
    }

    @Override
    protected void prepareViews() {
        taskModel = new PoiTaskListModel(getActivity());
    }

    /**
     * Shows or hides only the filter scroll view; unlike a filter tap, it does not trigger
     * onReset.
     */
    public void setFilterVisible(boolean isVisible) {
        ((PoiHasUploadTaskView) taskView).setFilterVisible(isVisible);
    }

    @Override
    protected void refreshData() {
        // A server message or a null order list leaves taskItems unchanged. A failed fetch shows a
        // toast and also keeps the old list.
        taskModel.fetchUserOrderList(filterType, new NetHandler<poirsqUserOrderList>() {
            @Override
            public void onSuccess(final poirsqUserOrderList response) {
                if (response.getRspMsg() != null && !TextUtils.isEmpty(response.getRspMsg().getMsg())) {
                    taskView.finishRefresh();
                    ToastUtil.show(response.getRspMsg().getMsg());
                } else if (response.getVorderlist() == null) {
                    taskView.finishRefresh();
                } else {

                    // Each order is wrapped directly with the PoiTaskItem constructor, not through
                    // the model's buildTaskItems as in the accepted-task list.
                    ArrayList<PoiTaskItem> list = new ArrayList<>();
                    for (int i = 0; i < response.getVorderlist().size(); i++) {
                        list.add(new PoiTaskItem(response.getVorderlist().get(i)));
                    }
                    taskItems.clear();
                    taskItems.addAll(list);

                    // The adapter learns the new filter only after a successful load, so after a
                    // failed fetch it keeps the previous status.
                    uploadAdapter.setUploadStatus(filterType);

                    // Positions the view reports back count this header row, which is why
                    // onItemClick skips rows whose category is not 0.
                    taskModel.insertSelectionHeader(taskItems);
                    taskView.setItems(taskItems, 0);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                taskView.finishRefresh();
                ToastUtil.show(errMsg);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    @Override
    protected void loadData() {
        taskView.setListener(taskViewListener);
    }

    /**
     * onReset hides the module's filter, and onFilterSelected stores the code and refetches.
     * onAppealClick reports the event and opens the appeal list only while an activity is
     * attached.
     */
    private PoiHasUploadTaskView.onFilterClickListener filterListener = new PoiHasUploadTaskView.onFilterClickListener() {
        @Override
        public void onReset() {
            moduleProxy.myTaskFilterHide();
        }

        @Override
        public void onFilterSelected(int statusCode) {
            filterType = statusCode;
            refreshData();
        }

        @Override
        public void onAppealClick() {
            BeaconReporter.report(PoiBury.MyTask.rejectedAppealRecord);

            Intent intent = new Intent();
            intent.setClass(getActivity(), POIAppealListActivity.class);
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    };

    private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMore() {

        }

        @Override
        public void onCollect() {
            moduleProxy.switch2TaskMapFrag();
        }

        @Override
        public void onUpload() {

        }

        @Override
        public void onDelete() {

        }

        // The guards match the accepted-task list, except that expiry is read from the order's
        // isvalid field instead of isovertime.
        @Override
        public void onItemClick(int position) {
            if (position >= taskItems.size()) {
                return;
            }

            PoiTaskItem item = taskItems.get(position);
            if (item.getCategory() != 0) {
                return;
            }

            if (item.getOrder().isvalid != 0) {
                ToastUtil.show(getResources().getString(R.string.task_expired));
            } else {
                poiOrder order = taskItems.get(position).getOrder();
                // 室内任务打开室内任务详情，否则打开POI任务详情
                if (taskItems.get(position).getTaskType() == 1) {
                    Intent i = new Intent(getActivity(), IndoorTaskUploadedDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("poi_order_name", order.getShinei_name());
                    bundle.putLong("poi_order_id", order.getOrderid());
                    i.putExtras(bundle);
                    getActivity().startActivity(i);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PoiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("poi_order_name", order.getPoi_name());
                    bundle.putLong("poi_order_id", order.getOrderid());
                    int orderStatus = order.getOrder_status();
                    // Statuses 4 and 5 add poi_order_type 2, the same rule as the accepted-task
                    // detail launch.
                    if (orderStatus == 4 || orderStatus == 5) {
                        bundle.putInt("poi_order_type", 2);
                    }
                    bundle.putInt("poi_order_appeal_status", order.getAppeal_status());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }
    };
}
