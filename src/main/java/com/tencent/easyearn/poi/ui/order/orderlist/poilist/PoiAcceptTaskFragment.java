/*
 * Shows the user's accepted (locked) orders in a refreshable list. Tapping an order opens an
 * indoor collect screen or a POI detail screen, and selected or expired orders can be deleted
 * after a confirmation dialog. prepareViews creates taskModel and initViews builds the view and
 * adapter. refreshData fetches orders and rebuilds taskItems, and loadData attaches the listener
 * that handles refresh, delete and item taps. taskItems is the one list shared by the view, the
 * model helpers and the click handlers, so view positions index straight into it. Deletions change
 * it in place through the model and then notify the view.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.model.PoiTaskListModel;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailActivity;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiAcceptTaskAdapter;

import ralsaRix.poiOrder;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.shineirspUserLockOrderList;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 已接任务：
 * 1. 展示任务列表。
 * 2. 点击打开详情页(POI任务详情和室内POI任务详情）。
 * 3. 进入编辑模式后，选中的任务可以删除
 */
public class PoiAcceptTaskFragment extends BaseTaskFragment<PoiTaskItem> {

    /**
     * Created only in prepareViews; setUserVisible, refreshData and both delete paths dereference
     * it, so prepareViews must have run before any of them.
     */
    private PoiTaskListModel taskModel;

    /**
     * 已接任务列表（POI室内、室外订单）
     */
    private ArrayList<PoiTaskItem> taskItems = new ArrayList<>();

    /**
     * The shown fragments in this package all use this same list layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    /**
     * The adapter's clear-expired callback goes through deleteExpiredTasks, so the user always
     * confirms in a dialog before expired orders are deleted.
     */
    @Override
    protected void initViews(View view) {
        taskView = new BaseTaskView<>(getActivity(), view, this);
        PoiAcceptTaskAdapter adapter = new PoiAcceptTaskAdapter(getActivity());
        taskView.setAdapter(adapter);
        adapter.setExpireListener(new PoiAcceptTaskAdapter.onClearExpireListener() {
            @Override
            public void onClearExpire() {
                deleteExpiredTasks();
            }
        });

        // This fragment passes VISIBLE to notifyModule, while the uploaded-task fragment passes
        // GONE.
        notifyModule(View.VISIBLE);
    }

    /**
     * When the model finds no non-overtime order in taskItems, b is ignored and the module is told
     * to leave edit mode. For example, a list holding only expired orders turns edit mode off even
     * if b is true. Otherwise b goes to setUserVisibleHint.
     */
    public void setUserVisible(boolean b) {
        if (!taskModel.hasNonOvertimeOrder(taskItems)) {
            moduleProxy.setMyTaskInEditMode(false);
        } else {
            setUserVisibleHint(b);
        }
    }

    @Override
    protected void prepareViews() {
        taskModel = new PoiTaskListModel(getActivity());
    }

    @Override
    protected void refreshData() {
        // Both outcomes call finishRefresh first so the refresh indicator stops. A non-empty
        // server message is shown as a toast and the current list is kept. Only a non-null order
        // list replaces the contents.
        taskModel.fetchLockedOrders(new NetHandler<shineirspUserLockOrderList>() {
            @Override
            public void onSuccess(final shineirspUserLockOrderList response) {
                taskView.finishRefresh();
                if (response.getRspMsg() != null && !TextUtils.isEmpty(response.getRspMsg().getMsg())) {
                    ToastUtil.show(response.getRspMsg().getMsg());
                } else if (response.getVorderlist() != null) {
                    // The same list instance is refilled rather than replaced, because onItemClick
                    // and the delete paths read this field.
                    taskItems.clear();
                    taskItems.addAll(taskModel.buildTaskItems(false, response.getVorderlist()));

                    // The header is inserted before setItems, so positions the view reports back
                    // count this header row; onItemClick's category check relies on that.
                    taskModel.insertOvertimeHeader(taskItems);
                    // The second argument is the number of overtime orders in the rebuilt list.
                    taskView.setItems(taskItems, taskModel.filterOvertimeOrders(taskItems).size());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                taskView.finishRefresh();
                ToastUtil.show(errMsg);
            }

            // isCancelled returns true whenever the network is unavailable.
            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    @Override
    protected void loadData() {
        // onLoadMore and onUpload are empty in this listener, so this list has no paging and no
        // upload action.
        taskView.setListener(taskViewListener);
    }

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
            showDeleteSelectedDialog();
        }

        @Override
        public void onItemClick(int position) {
            // Positions at or beyond the list size are ignored.
            if (position >= taskItems.size()) {
                return;
            }

            PoiTaskItem item = taskItems.get(position);
            // Only rows with category 0 respond to taps.
            if (item.getCategory() != 0) {
                return;
            }

            // An overtime order only shows the expired toast. In edit mode it cannot be selected,
            // and outside edit mode it does not open.
            if (item.getOrder().getIsovertime() != 0) {
                ToastUtil
                        .show(getResources().getString(R.string.task_expired));
            } else {
                PoiTaskItem poiTaskItem = taskItems.get(position);
                // In edit mode a tap toggles the row's selection. The delete buttons are then
                // enabled when at least one order is selected, and the upload button's visibility
                // follows canSubmitSelection.
                if(taskView.editMode){
                    //编辑模式下切换状态
                    poiTaskItem.selectStatusConverse();
                    taskView.notifyDataChanged();
                    taskView.updateButtons(taskModel.filterSelectedOrders(taskItems).size() > 0);
                    taskView.setUploadVisible(taskModel.canSubmitSelection(taskItems));
                }else{
                    Bundle bundle = new Bundle();
                    poiOrder order = poiTaskItem.getOrder();
                    // Order type 1 opens the indoor collect screen with the order id passed as a
                    // string. Any other type opens the POI detail screen with the name, the id as
                    // a long, and the appeal status.
                    if (order.getOrderType() == 1) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(ContextHolder.getAppContext(), IndoorTaskCollectActivity.class);
                        bundle.putString("EXTRA_INDOORTASK_ID", ""+order.getOrderid());
                        mIntent.putExtras(bundle);
                        getActivity().startActivity(mIntent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PoiOrderDetailActivity.class);
                        bundle.putString("poi_order_name", order.getPoi_name());
                        bundle.putLong("poi_order_id", order.getOrderid());
                        int orderStatus = order.getOrder_status();
                        // Only statuses 4 and 5 add poi_order_type 2; for any other status that
                        // key is left out of the bundle.
                        if (orderStatus == 4 || orderStatus == 5) {
                            bundle.putInt("poi_order_type", 2);
                        }
                        bundle.putInt("poi_order_appeal_status", order.getAppeal_status());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * 多选后删除选中的任务
     */
    private void showDeleteSelectedDialog() {
        // The selection is captured once here. The confirm handler deletes exactly these orders,
        // and the dialog text formats their count, so three selected orders pass "3" into the
        // string.
        final ArrayList<PoiTaskItem> selected = taskModel.filterSelectedOrders(taskItems);
        // An empty selection, while the fragment is attached, shows a toast and opens no dialog.
        if (selected.size() == 0 && isAdded()) {
            ToastUtil.show(getResources().getString(R.string.poi_none_select));
            return;
        }

        final CommonDialog dialog = new CommonDialog(getActivity(),
                String.format(getActivity().getString(R.string.delete_task_confirm_new), selected.size() + ""));
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // On success the indoor local data for the deleted orders is cleared, they
                        // are removed from taskItems, and edit mode is turned off in both the view
                        // and the module. On failure only a toast appears, and the list and edit
                        // mode stay as they were.
                        taskModel.deleteOrders(selected, new NetHandler<poirspOrderDeleteBatch>() {
                            @Override
                            public void onSuccess(poirspOrderDeleteBatch response) {
                                // 清除室内订单本地缓存
                                taskModel.clearIndoorTaskData(selected);
                                // 从界面删除
                                taskModel.removeSelectedOrders(taskItems);
                                taskView.notifyDataChanged();
                                taskView.setEditMode(false);
                                moduleProxy.setMyTaskInEditMode(false);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                ToastUtil.show(errMsg);
                            }

                            @Override
                            public boolean isCancelled() {
                                return !NetworkUtil.isNetworkAvailable();
                            }
                        });
                    }
                });
        dialog.show();
    }

    /**
     * 删除所有过期任务
     */
    public void deleteExpiredTasks() {
        // Unlike the selected-delete path, the overtime orders are collected when the user
        // confirms, not when the dialog opens.
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.delete_expire_task_confirm));
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<PoiTaskItem> overtimeOrders = taskModel.filterOvertimeOrders(taskItems);
                // A successful delete removes the overtime rows from taskItems but leaves edit
                // mode unchanged. The dialog is dismissed right after the request is sent, without
                // waiting for the result.
                taskModel.deleteOrders(overtimeOrders, new NetHandler<poirspOrderDeleteBatch>() {
                    @Override
                    public void onSuccess(poirspOrderDeleteBatch response) {
                        // 清除室内订单本地缓存
                        taskModel.clearIndoorTaskData(overtimeOrders);
                        // 从界面删除
                        taskModel.removeOvertimeOrders(taskItems);
                        taskView.notifyDataChanged();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.show(errMsg);
                    }

                    @Override
                    public boolean isCancelled() {
                        return !NetworkUtil.isNetworkAvailable();
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
