/*
 * Shows the user's orders that still wait for submission. From this list the user can open an
 * order for collection, upload one or many orders, and delete selected or expired ones. initViews
 * builds the list view and adapter, prepareViews creates the uploader and the list model, and
 * loadData attaches the view listener, whose onRefresh runs refreshData. The field taskItems is
 * the one list shared by the view, by the model's filter and remove helpers, and by the upload
 * callbacks, which remove rows by task id. Every network request goes through a NetHandler that
 * counts as cancelled whenever no network is available.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.model.PoiTaskListModel;
import com.tencent.easyearn.poi.model.uploader.PoiTaskUploader;
import com.tencent.easyearn.poi.model.uploader.TaskUploadManager;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.infocollect.PoiInfoCollectActivity;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiWaitUploadTaskAdapter;

import ralsaRix.poiOrder;
import ralsaRix.poiTaskInfo;
import ralsaRix.poiTaskType;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskInfo;
import ralsaRix.poirsqUserOrderList;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 待提交订单列表
 */

public class PoiWaitUploadTaskFragment extends BaseTaskFragment<PoiTaskItem> {

    /**
     * Rows currently listed, including whatever the model inserts as an overtime header.
     * refreshData refills this instance in place rather than reassigning it, and the view receives
     * this instance through setItems.
     */
    private ArrayList<PoiTaskItem> taskItems = new ArrayList<>();
    private PoiTaskListModel taskListModel;
    /**
     * Created in prepareViews. The adapter's submit callback, isRefreshBlocked and setEditMode all
     * use it, so they depend on prepareViews having run first.
     */
    private PoiTaskUploader taskUploader;

    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void initViews(View view) {
        taskView = new BaseTaskView<>(getActivity(), view, this);
        taskView.setTip(getString(R.string.poi_upload_hint), "SP_TIPS_TIME");
        PoiWaitUploadTaskAdapter adapter = new PoiWaitUploadTaskAdapter(getActivity());
        taskView.setAdapter(adapter);
        adapter.setActionListener(new PoiWaitUploadTaskAdapter.onClickListener() {
            @Override
            public void onRefresh() {
                deleteExpiredTasks();
            }

            @Override
            public void onSubmitClick(PoiTaskItem item) {
                // A single-row submit is ignored in edit mode; in that mode submission goes
                // through onUpload on the selected rows instead.
                if (!taskView.editMode) {
                    taskUploader.submitTask(item);
                }
            }
        });

        taskView.updateEmptyState();
    }

    @Override
    protected void prepareViews() {
        taskUploader = new PoiTaskUploader(getActivity(), new TaskUploadManager.TasksUploadListener() {
            @Override
            public void onUploadComplete() {
                // The view and the module proxy both leave edit mode, so the two states still
                // match after a batch upload finishes.
                taskView.setEditMode(false);
                moduleProxy.setMyTaskInEditMode(false);
            }

            @Override
            public void onTaskUploaded(String uniqueId) {
                // Drops the row whose task id matches, ignoring case; see removeTask.
                removeTask(uniqueId);
            }

            @Override
            public void onStatusChanged() {
                taskView.updateEmptyState();
            }

            @Override
            public void onUploadError(String error) {
                ToastUtil.show(error);
            }
        });
        taskListModel = new PoiTaskListModel(getActivity());
    }


    @Override
    protected void loadData() {
        taskView.setListener(taskViewListener);
    }

    @Override
    public boolean isRefreshBlocked() {
        // Refresh is refused while an upload runs, because refreshData clears and rebuilds
        // taskItems, and the upload callbacks remove rows from that list by id.
        return taskUploader.isUploading();
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // There are three cases. With no non-overtime order there is nothing to act on, so the
        // proxy is forced out of edit mode. Entering edit mode during an upload is refused with a
        // toast saying batch operations are not allowed while uploading. Otherwise the base class
        // switches mode, so leaving edit mode goes through whenever a valid order exists.
        if (!taskListModel.hasNonOvertimeOrder(taskItems)) {
            moduleProxy.setMyTaskInEditMode(false);
        } else if (isEditMode && taskUploader.isUploading()) {
            ToastUtil.show("上传过程中不允许进行批量操作");
            moduleProxy.setMyTaskInEditMode(false);
        } else {
            super.setEditMode(isEditMode);
        }
    }

    @Override
    protected void refreshData() {
        taskListModel.fetchAllUserOrders(new NetHandler<poirsqUserOrderList>() {

            @Override
            public void onSuccess(poirsqUserOrderList rsp) {
                taskView.finishRefresh();
                // A non-empty message in the response is treated as an error and shown as a toast,
                // and the current rows are left unchanged.
                if (rsp.getRspMsg() != null && !TextUtils.isEmpty(rsp.getRspMsg().getMsg())) {
                    ToastUtil.show(rsp.getRspMsg().getMsg());
                } else {
                    // A null order list also keeps the current rows, while an empty list clears
                    // them.
                    if (rsp.getVorderlist() != null) {
                        taskItems.clear();
                        taskItems.addAll(taskListModel.buildTaskItems(true, rsp.getVorderlist()));
                        taskListModel.insertOvertimeHeader(taskItems);
                        // The second argument is the number of overtime orders, computed from the
                        // rebuilt list that includes the inserted header.
                        taskView.setItems(taskItems, taskListModel.filterOvertimeOrders(taskItems).size());
                        // notifyModule(View.VISIBLE) is sent only when at least one order has not
                        // timed out; otherwise no call is made.
                        if (taskListModel.hasNonOvertimeOrder(taskItems)) {
                            notifyModule(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                taskView.finishRefresh();
                ToastUtil.show(error);
            }

            @Override
            public boolean isCancelled() {
                // The request counts as cancelled whenever the device reports no network.
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    //移除Task
    private void removeTask(@NonNull String delTaskId) {
        // Scans for the first row whose task id matches, ignoring case, and stops there, so
        // duplicate ids lose only one row. An empty list skips both the scan and the empty-state
        // update.
        if (!ListUtil.isEmpty(taskItems)) {
            for (int i = 0; i < taskItems.size(); i++) {
                PoiTaskItem item = taskItems.get(i);
                if (delTaskId.equalsIgnoreCase(item.getTaskId())) {
                    // Only the matching row is checked for the arena dialog flag.
                    if (item.getOrder().getIsShowArenaDialog()) {
                        showIndoorArenaDialog();
                    }
                    // The break right after the remove keeps the loop from reading past the
                    // shifted indices.
                    taskItems.remove(item);
                    break;
                }
            }
            taskView.updateEmptyState();
        }
    }

    private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onItemClick(int position) {
            POIBeaconReporter.report(POIReportConstants.Basic.ToBeSubmitted.fourthReport);
            // A click at a position beyond the list size is ignored.
            if (position >= taskItems.size()) {
                return;
            }
            // Only category 0 rows respond; a click on a row of any other category does nothing.
            if (taskItems.get(position).getCategory() == 0) {
                // Any non-zero overtime flag marks the order as expired, so the click only shows a
                // toast.
                if (taskItems.get(position).getOrder().getIsovertime() != 0) {
                    ToastUtil.show(getResources().getString(R.string.task_expired));
                } else {
                    PoiTaskItem info = taskItems.get(position);
                    // In edit mode a tap toggles the row's selection and then refreshes the
                    // buttons. The action buttons are enabled when at least one row is selected,
                    // and upload is shown only when the model accepts the current selection.
                    if (taskView.editMode) {
                        info.selectStatusConverse();
                        taskView.notifyDataChanged();
                        taskView.updateButtons(taskListModel.filterSelectedOrders(taskItems).size() > 0);
                        taskView.setUploadVisible(taskListModel.canSubmitSelection(taskItems));
                    } else if (info.getUploadStatus() == 2) {
                        ToastUtil.show("该任务正在提交，无法进入详情页");
                    } else if (info.getUploadStatus() == 1) {
                        ToastUtil.show("该任务正在等待提交，无法进入详情页");
                    } else if (TaskUploadRecordDAL.getProgress(info.getTaskId()) > 0) {
                        ToastUtil.show("该任务已经上传，无法进入详情页");
                    } else {
                        final poiOrder order = info.getOrder();
                        // Order type 1 opens the indoor collection screen unless the mall was
                        // already reported as an error. Every other type loads its details over
                        // the network.
                        if (order.getOrderType() == 1) {
                            if (order.getIs_except_submit()) {
                                ToastUtil.show("商场已报错");
                            } else {
                                Intent tIntent = new Intent();
                                tIntent.setClass(ContextHolder.getAppContext(), IndoorTaskCollectActivity.class);
                                Bundle bd = new Bundle();
                                // The numeric order id is turned into a string by concatenating it
                                // with an empty string, so it travels as a string extra.
                                bd.putString("EXTRA_INDOORTASK_ID", order.getOrderid() + "");
                                tIntent.putExtras(bd);
                                getActivity().startActivity(tIntent);
                            }
                        } else {
                            loadOrderInfo(order.getOrderid());
                        }
                    }
                }
            }
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onCollect() {
            // Switches the parent module to the task map so the user can collect new tasks.
            moduleProxy.switch2TaskMapFrag();
        }

        @Override
        public void onUpload() {
            // Only the selected rows are submitted; if none are selected, a toast is shown
            // instead.
            ArrayList<PoiTaskItem> poiOrderReqInfos = taskListModel.filterSelectedOrders(taskItems);
            if (poiOrderReqInfos.size() == 0) {
                ToastUtil.show(getResources().getString(R.string.poi_none_select));
            } else {
                taskUploader.submitTasks(poiOrderReqInfos);
            }
        }

        @Override
        public void onDelete() {
            deleteSelectedTasks();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void loadOrderInfo(long order_id) {
        // Fetches the order detail. If the detail lists task types, each type is converted into a
        // task info that carries its price string, type and status, and the collection screen
        // opens at once. If it lists none, openPoiInfoCollect makes a second request by raw id and
        // batch id.
        taskListModel.fetchOrderInfo(order_id, new NetHandler<poirsqOrderInfo>() {

            @Override
            public void onSuccess(poirsqOrderInfo orderinfo) {
                ArrayList<poiTaskType> srclist = orderinfo.getVtasktype();
                ArrayList<poiTaskInfo> dstlist = new ArrayList<>();
                for (poiTaskType tType : srclist) {
                    poiTaskInfo dstInfo = new poiTaskInfo();
                    dstInfo.setPicture_price_string(tType.getMoney_string());
                    dstInfo.setType(tType.getType());
                    dstInfo.setPicture_status(tType.getStatus());
                    dstlist.add(dstInfo);
                }
                if (dstlist.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PoiInfoCollectActivity.class);
                    poirsqTaskByLocation poiItemInfo = new poirsqTaskByLocation();
                    poiItemInfo.setName(orderinfo.getPoi_name());
                    poiItemInfo.setBatchid(orderinfo.getPoitask_batchid());
                    poiItemInfo.setRawid(orderinfo.getPoitask_rawid());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.POI_ITEM_INFOR, poiItemInfo);
                    bundle.putSerializable("wholeinfo", dstlist);
                    bundle.putLong(Constants.POI_ORDER_INFOR, orderinfo.getOrderid());
                    // Only this path sets this extra; openPoiInfoCollect sends the same bundle
                    // keys without it.
                    bundle.putBoolean("is_from_order_sheet_wait_send_fragment", true);
                    intent.putExtras(bundle);
                    intent.putExtra("order_sheet_type", true);
                    // Both paths start the collection screen with request code 0.
                    startActivityForResult(intent, 0);
                } else {
                    openPoiInfoCollect(orderinfo.getPoitask_rawid(), orderinfo.getPoitask_batchid(), orderinfo);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(error);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private void openPoiInfoCollect(String rawid, int batchid, final poirsqOrderInfo order) {
        taskListModel.fetchTaskInfo(rawid, batchid, new NetHandler<poirsqTaskInfo>() {
            @Override
            public void onSuccess(poirsqTaskInfo poirsqTaskInfo) {
                // When the response is null or lists no task info, nothing happens, so the tap
                // gives no visible result.
                if (poirsqTaskInfo != null && poirsqTaskInfo.getVtaskinfo().size() > 0) {
                    ArrayList<poiTaskInfo> vtaskinfo = poirsqTaskInfo.getVtaskinfo();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PoiInfoCollectActivity.class);
                    poirsqTaskByLocation poiItemInfo = new poirsqTaskByLocation();
                    poiItemInfo.setName(order.getPoi_name());
                    // Name, batch id and raw id come from the order detail passed in, not from
                    // this response.
                    poiItemInfo.setBatchid(order.getPoitask_batchid());
                    poiItemInfo.setRawid(order.getPoitask_rawid());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.POI_ITEM_INFOR, poiItemInfo);
                    bundle.putSerializable("wholeinfo", vtaskinfo);
                    bundle.putLong(Constants.POI_ORDER_INFOR, order.getOrderid());
                    intent.putExtras(bundle);
                    intent.putExtra("order_sheet_type", true);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(error);
            }

            @Override
            public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }


    //批量删除
    private void deleteSelectedTasks() {
        // A snapshot of the selected rows, held final so the dialog and the network callback act
        // on exactly the rows counted in the confirmation text.
        final ArrayList<PoiTaskItem> seletedOrders = taskListModel.filterSelectedOrders(taskItems);
        if (seletedOrders.size() == 0 && isAdded()) {
            ToastUtil.show(getResources().getString(R.string.poi_none_select));
        } else {
            // The count is formatted as a string into the confirmation text; for example, three
            // selected rows give "3".
            final CommonDialog dialog = new CommonDialog(getActivity(), String.format(getActivity().getString(R.string.delete_task_confirm_new), "" + seletedOrders.size()));
            dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BeaconReporter.report(PoiBury.MyTask.pendingTaskBatchDelete);
                    // Local rows and stored indoor data change only after the server confirms the
                    // delete. On failure, the selection and edit mode stay as they were and only a
                    // toast appears.
                    taskListModel.deleteOrders(seletedOrders, new NetHandler<poirspOrderDeleteBatch>() {
                        @Override
                        public void onSuccess(poirspOrderDeleteBatch rsp) {
                            // Stored indoor data for the deleted orders is cleared before those
                            // rows leave the list.
                            taskListModel.clearIndoorTaskData(seletedOrders);
                            taskListModel.removeSelectedOrders(taskItems);
                            taskView.setEditMode(false);
                            taskView.updateEmptyState();
                            moduleProxy.setMyTaskInEditMode(false);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.show(error);
                        }

                        @Override
                        public boolean isCancelled() {
                            return !NetworkUtil.isNetworkAvailable();
                        }
                    });
                    // The dialog closes as soon as the request is sent, without waiting for its
                    // result.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Called from the adapter's onRefresh callback. After the user confirms, it deletes every
     * overtime order on the server and then from the list. Unlike batch delete, it leaves edit
     * mode as it is.
     */
    private void deleteExpiredTasks() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.delete_expire_task_confirm));
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeaconReporter.report(PoiBury.MyTask.pendingTaskClear);
                // Overtime rows are collected when the user confirms, not when the dialog opens,
                // so a list change made in between is taken into account.
                final ArrayList<PoiTaskItem> overtimeOrders = taskListModel.filterOvertimeOrders(taskItems);
                taskListModel.deleteOrders(overtimeOrders, new NetHandler<poirspOrderDeleteBatch>() {
                    @Override
                    public void onSuccess(poirspOrderDeleteBatch poirspOrderDeleteBatch) {
                        taskListModel.clearIndoorTaskData(overtimeOrders);
                        taskListModel.removeOvertimeOrders(taskItems);
                        taskView.updateEmptyState();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show(error);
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

    /**
     * Shown by removeTask when an uploaded order carries the arena flag. The left button only
     * closes the dialog; the right one opens a help page in the web help center with EXTRA_FLAG
     * set to false.
     */
    private void showIndoorArenaDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.poi_indoor_arean_dialog));
        dialog.setButtonText(getString(R.string.i_know), getString(R.string.poi_indoor_arean_dialog_ok));
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebHelpCenterActivity.class);
                intent.putExtra(WebHelpCenterActivity.EXTRA_URL, "http://help.example/helper/shineiHelp.html");
                intent.putExtra(WebHelpCenterActivity.EXTRA_FLAG, false);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending uploads are cancelled when the fragment is destroyed, because the uploader's
        // listener refers to this fragment's views and list.
        taskUploader.cancelAll();
    }
}
