/*
 * Shows the street-scan tasks that are waiting for editing. It loads them from the server in pages
 * of 30 into the shared taskItems list, which the list view displays. Row buttons on the adapter
 * submit a task, start a picture download, or ask to clear overtime tasks. The list-view listener
 * installed by refreshData handles refresh, paging, batch upload, batch delete and row taps.
 * Downloads run through pictureDownloadManager, and while one is running, reloading and batch edit
 * mode are both blocked. pendingAction is set by a delete dialog before deleteTasks is called, and
 * deleteTasks reads it when the unlock succeeds to decide which tasks to remove.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.model.downloader.PictureDownloadManager;
import com.tencent.easyearn.poi.model.downloader.PictureDownloader;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.tasklist.adapter.ScanStreetWaitEditTaskAdapter;
import com.tencent.easyearn.scanstreet.ui.tasklist.divider.PictureDivideListActivity;

import ralsaRix.roadMachineEditSubmitResp;
import ralsaRix.roadPicsNeedDownListResp;
import ralsaRix.roadPicsNeedEditListResp;
import ralsaRix.roadrspTaskUnLockList;

import java.util.ArrayList;

/**
 * 待编辑任务列表
 */
public class ScanStreetWaitEditTaskFragment extends BaseTaskFragment<StreetTaskItem> {
    /**
     * Model that sends the list, submit, download and unlock requests and runs the filters and
     * selection helpers on taskItems.
     */
    private StreetTaskListModel taskListModel;

    /**
     * Backing list for the view. It is changed in place by clear/addAll, by the model's remove
     * helpers and by removeTasksByOrderId, and each of these changes is followed by a view notify.
     */
    private ArrayList<StreetTaskItem> taskItems = new ArrayList<>();

    // 0: 删除选中任务, 1: 清除过期任务
    private int pendingAction = 0;

    /**
     * Runs the picture downloads. Its isDownloading state blocks list reloads and batch edit mode.
     */
    private PictureDownloadManager pictureDownloadManager;

    @Override
    protected int getLayoutId() {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void initViews(View contentView) {
        taskView = new BaseTaskView<>(getActivity(), contentView, this);
        taskView.setUploadVisible(true);
        taskView.setTip(getString(R.string.scanstreet_wait_edit_tips),
                "SP_TIPS_TIME_SCANSTREET_WAIT_EDIT");
        ScanStreetWaitEditTaskAdapter adapter = new ScanStreetWaitEditTaskAdapter(getActivity());
        taskView.setAdapter(adapter);
        // Every adapter callback below does nothing while the view is in edit mode, so row buttons
        // only work in normal mode.
        adapter.setListener(new ScanStreetWaitEditTaskAdapter.onClickListener() {
            @Override
            public void onDataChanged() {
                if (!taskView.editMode) {
                    confirmClearOvertimeOrders();
                }
            }

            @Override
            public void onSubmitClick(StreetTaskItem taskItem) {
                if (!taskView.editMode) {
                    // The preference defaults to true, so a confirmation dialog is shown unless
                    // the user has turned the hint off.
                    if (isConfirmHintEnabled()) {
                        confirmSubmitTask(taskItem);
                    } else {
                        submitTask(taskItem);
                    }
                }
            }

            @Override
            public void onDownloadClick(StreetTaskItem taskItem) {
                if (!taskView.editMode) {
                    // With no URLs yet, the server is asked for the picture list first. That reply
                    // also stores the edit counts before the download is dispatched. Otherwise the
                    // URLs already held are dispatched directly.
                    if (ListUtil.isEmpty(taskItem.getDownloadUrls())) {
                        fetchDownloadUrls(taskItem);
                    } else {
                        pictureDownloadManager.dispatchTask(taskItem);
                    }
                }
            }
        });

        // 0 is the value of View.VISIBLE, the same value loadTasks passes once valid tasks exist.
        notifyModule(0);
    }

    @Override
    protected void prepareViews() {
        taskListModel = new StreetTaskListModel(getActivity());
        pictureDownloadManager = new PictureDownloadManager(getActivity(), new PictureDownloader.GlideUpdateListener() {
            @Override
            public void onProgressUpdate() {
                taskView.notifyDataChanged();
            }

            @Override
            public void onTaskCompleted(TaskItem item) {
                // Reads the counts that fetchDownloadUrls saved for this task. For example, 5
                // edited of 5 gives status 15, and 3 of 5 gives 14. Either status lets a row tap
                // open the picture divide screen.
                StreetTaskEditDTO dto = StreetTaskEditDAL.getTaskEdit(item.getTaskId());
                ((StreetTaskItem) item).setTotalPoiCount(dto.totalCount);
                ((StreetTaskItem) item).setEditPoiCount(dto.editCount);
                // 15: 已编辑完成, 14: 未编辑完成
                if (dto.editCount == dto.totalCount) {
                    item.setDivideTaskStatus(15);
                } else {
                    item.setDivideTaskStatus(14);
                }
                taskView.notifyDataChanged();
            }

            @Override
            public void onTaskFailed(String message) {
                taskView.notifyDataChanged();
                ToastUtil.show(message);
            }
        });
    }

    @Override
    protected void loadData() {
        // Loads the first page, index 0, with 30 items, the same page size used by onRefresh and
        // onLoadMore.
        loadTasks(0, 30);
    }

    @Override
    protected void refreshData() {
        // Only installs the listener. Reloading then happens through its onRefresh and onLoadMore.
        taskView.setListener(taskViewListener);
    }

    @Override
    public void setEditMode(boolean unlock) {
        // With no valid task, edit mode is refused. Turning it on during a download is also
        // refused. Each refusal resets the module's edit flag so the parent UI stays consistent.
        if (!taskListModel.hasValidTask(taskItems)) {
            moduleProxy.setMyTaskInEditMode(false);
        } else if (unlock && pictureDownloadManager.isDownloading()) {
            ToastUtil.show("下载过程中不允许进行批量操作");
            moduleProxy.setMyTaskInEditMode(false);
        } else {
            super.setEditMode(unlock);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running picture downloads when the fragment is destroyed.
        pictureDownloadManager.stopAll();
    }

    /**
     * 加载待编辑任务列表
     */
    private void loadTasks(final int page, int pageSize) {
        // While a download runs, a refresh only stops the spinner and leaves edit mode. The list
        // is not reloaded, so items being downloaded stay in place.
        if (pictureDownloadManager.isDownloading()) {
            taskView.finishRefresh();
            taskView.editMode = false;
        } else {
            taskListModel.loadPicsNeedEdit(page, pageSize, new NetHandler<roadPicsNeedEditListResp>() {
                @Override
                public void onSuccess(roadPicsNeedEditListResp resp) {
                    taskView.finishRefresh();
                    taskView.editMode = false;
                    // A non-empty rspMsg is treated as a server error. It is shown as a toast and
                    // the list is left unchanged.
                    if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                        ToastUtil.show(resp.getRspMsg().getMsg());
                    } else if (resp.getVorderlist() != null) {
                        appendTaskPage(page, resp);

                        // 刷新按钮状态
                        if (taskListModel.hasValidTask(taskItems)) {
                            // Shows the module's buttons only once the loaded list holds at least
                            // one valid task.
                            notifyModule(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    taskView.finishRefresh();
                    taskView.editMode = false;

                    ToastUtil.show(message);
                }

                @Override
                public boolean onStart() {
                    // When offline, resets the refresh state that onSuccess or onFailure would
                    // otherwise reset, and returns false instead of proceeding.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        taskView.finishRefresh();
                        taskView.editMode = false;
                        return false;
                    }

                    return true;
                }
            });
        }
    }

    /**
     * 加载完一页任务列表后，更新列表显示
     *
     * @param page 加载页码
     * @param resp 待编辑任务返回包
     */
    private void appendTaskPage(int page, roadPicsNeedEditListResp resp) {
        ArrayList<StreetTaskItem> itemList = taskListModel.buildDivideTaskItems(resp.getVorderlist());

        // Page 0 replaces the whole list. Any later page is appended to what is already loaded.
        if (page == 0) {
            taskItems.clear();
            taskItems.addAll(itemList);
        } else {
            taskItems.addAll(itemList);
        }

        // 设置加载更多按钮显示
        if (itemList.size() < 30) {
            // A page shorter than 30 is taken as the last one. For example, 12 items turn
            // pull-to-load off, and 30 keep it on.
            taskView.setPullLoadEnabled(false);
        } else {
            taskView.setPullLoadEnabled(true);
        }

        // 添加过期任务分割线
        taskListModel.insertOvertimeDivider(taskItems);

        // The overtime divider is inserted into taskItems first. The second argument is the number
        // of overtime tasks in the list.
        taskView.setItems(taskItems, taskListModel.filterOvertimeTasks(taskItems).size());
    }

    /**
     * 提交任务按钮点击事件处理函数
     */
    private void confirmSubmitTask(final StreetTaskItem item) {
        // Confirmation for submitting one task from a row button. Confirm submits the task, and
        // cancel only closes the dialog.
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.divide_task_submit_dialog));
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitTask(item);
            }
        });
        dialog.show();
    }

    /**
     * 删除列表中对应的任务
     */
    private void removeTasksByOrderId(String orderId) {
        // Nothing is removed when no id is given.
        if (taskItems == null || TextUtils.isEmpty(orderId)) {
            return;
        }

        // Compares each row's order id with the given id. submitTask passes the task id here.
        for (int i = 0; i < taskItems.size(); i++) {
            StreetTaskItem taskItem = taskItems.get(i);
            if (orderId.equals(taskItem.getOrder().getOrderid())) {
                taskItems.remove(taskItem);
            }
        }

        taskView.notifyDataChanged();
    }

    /**
     * Unlocks the given tasks on the server. The parameter hides the field of the same name, so
     * the field is reached through the outer-class reference.
     */
    private void deleteTasks(final ArrayList<StreetTaskItem> taskItems) {
        taskListModel.unlockTasks(taskItems, new NetHandler<roadrspTaskUnLockList>() {
            @Override
            public void onSuccess(roadrspTaskUnLockList resp) {
                // pendingAction 0 removes the selected tasks and 1 removes the overtime tasks.
                // Callers set it before calling deleteTasks.
                if (pendingAction == 0) {
                    taskListModel.removeSelectedTasks(ScanStreetWaitEditTaskFragment.this.taskItems);
                } else if (pendingAction == 1) {
                    taskListModel.removeOvertimeTasks(ScanStreetWaitEditTaskFragment.this.taskItems);
                }
                taskView.setEditMode(false);
                taskView.notifyDataChanged();
                moduleProxy.setMyTaskInEditMode(false);

                // Local pictures are removed only for the tasks passed in, and only after the
                // server unlock has succeeded.
                StreetPictureOperator.removeOrdersPictures(taskListModel.collectItemOrderIds(taskItems));
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 提交任务
     */
    private void submitTask(final StreetTaskItem task) {
        // Submits one task's edited pictures by task id and type. A non-empty rspMsg in the reply
        // counts as failure.
        taskListModel.submitEditedPics(task.getTaskId(), task.getTaskType(), new NetHandler<roadMachineEditSubmitResp>() {
            @Override
            public void onSuccess(roadMachineEditSubmitResp resp) {
                if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                    ToastUtil.show(resp.getRspMsg().getMsg());
                } else {
                    // On success, removes the task's rows, deletes its local edit data in the
                    // background, then shows a success toast.
                    removeTasksByOrderId(task.getTaskId());
                    StreetPictureOperator.deleteEditDataAsync(task.getTaskId());
                    ToastUtil.show("提交成功");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private void confirmSubmitTasks(final ArrayList<StreetTaskItem> list) {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.divide_task_submit_dialog));
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends one request per task, so each task succeeds or fails on its own and shows
                // its own toast.
                for (StreetTaskItem item : list) {
                    submitTask(item);
                }
            }
        });
        dialog.show();
    }

    private void fetchDownloadUrls(final StreetTaskItem task) {
        taskListModel.loadPicsNeedDown(task.getTaskId(), task.getTaskType(), new NetHandler<roadPicsNeedDownListResp>() {
            @Override
            public void onSuccess(roadPicsNeedDownListResp resp) {
                if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                    ToastUtil.show(resp.getRspMsg().getMsg());
                } else {
                    task.setDownloadUrls(resp.getPiclist());
                    // Saves the edited count, total count and picture list, so onTaskCompleted can
                    // later read them and set the task's edit status.
                    StreetTaskEditDAL.save(new StreetTaskEditDTO(task.getTaskId(), resp.getPic_edited_counts(), resp.getPic_counts(), resp.getPiclist()));
                    pictureDownloadManager.dispatchTask(task);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show(message);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private void confirmClearOvertimeOrders() {
        final CommonDialog dialog = new CommonDialog(getActivity(),
                getString(R.string.scanstreet_clear_all_overtime_order));
        dialog.setButtonText(getString(R.string.scanstreet_cancel),
                getString(R.string.scanstreet_confirm));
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
                        // Must be set before deleteTasks so that its success callback removes the
                        // overtime tasks.
                        pendingAction = 1;
                        // The tasks passed in are the overtime tasks of the current list, whatever
                        // is selected.
                        deleteTasks(taskListModel.filterOvertimeTasks(taskItems));
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 删除任务按钮点击事件处理函数
     */
    private void confirmDeleteTasks() {
        final ArrayList<StreetTaskItem> selectedTasks = taskListModel.selectedValidTasks(taskItems);
        // With nothing selected while attached, only a toast is shown and no dialog appears.
        if (selectedTasks.size() == 0 && isAdded()) {
            ToastUtil.show(getResources().getString(R.string.scanstreet_none_select));
        } else {
            // The selected count is put into the message as text. For example, 3 selected tasks
            // give "3".
            final CommonDialog dialog = new CommonDialog(getActivity(), String.format(getActivity().getString(R.string.scanstreet_delete_order_confirm_new), selectedTasks.size() + ""));
            dialog.setButtonText(getString(R.string.scanstreet_cancel), getString(R.string.scanstreet_confirm));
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
                            BeaconReporter.report(ScanStreetBury.MyTask.street11Item1);
                            // Must be set before deleteTasks so that its success callback removes
                            // the selected tasks.
                            pendingAction = 0;
                            deleteTasks(selectedTasks);
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener() {

        @Override
        public void onRefresh() {
            loadTasks(0, 30);
        }

        @Override
        public void onLoadMore() {
            // The next page index is the current size divided by 30. For example, 60 loaded items
            // request page 2.
            loadTasks(taskItems.size() / 30, 30);
        }

        @Override
        public void onCollect() {
            moduleProxy.switch2TaskMapFrag();
        }

        @Override
        public void onUpload() {
            ArrayList<StreetTaskItem> taskList = taskListModel.selectedValidTasks(taskItems);

            if (taskList.size() == 0 && isAdded()) {
                ToastUtil.show(getResources().getString(R.string.scanstreet_none_select));
                return;
            }

            for (StreetTaskItem task : taskList) {
                // One incomplete task stops the whole batch, and no task in it is submitted.
                if (task.getEditPoiCount() != task.getTotalPoiCount()) {
                    ToastUtil.show("未编辑完成的任务不能提交");
                    return;
                }
            }
            // The same confirm-hint preference as the row submit button decides whether one dialog
            // covers the whole batch.
            if (isConfirmHintEnabled()) {
                confirmSubmitTasks(taskList);
            } else {
                for (StreetTaskItem item : taskList) {
                    submitTask(item);
                }
            }
        }

        @Override
        public void onDelete() {
            confirmDeleteTasks();
        }

        @Override
        public void onItemClick(int position) {
            // Only category-0 rows that are not overtime respond to taps. Any other row is
            // ignored.
            if (taskItems.get(position).getCategory() == 0
                    && taskItems.get(position).getOrder().getIsovertime() == 0) {
                StreetTaskItem taskItem = taskItems.get(position);

                // In edit mode, rows with select status 0 cannot be toggled.
                if (taskView.editMode && taskItem.getSelectStatus() != 0) {

                    // 处理选择事件
                    taskItem.selectStatusConverse();

                    taskView.notifyDataChanged();

                    // Buttons are enabled while at least one valid task is selected. The
                    // select-all box tracks whether every valid task is selected.
                    taskView.updateButtons(taskListModel.selectedValidTasks(taskItems).size() > 0);
                    taskView.setSelectAll(taskListModel.isAllValidSelectable(taskItems));
                } else if (!taskView.editMode &&
                        (taskItem.getDivideTaskStatus() == 14
                                || taskItem.getDivideTaskStatus() == 15)) {
                    Intent intent = new Intent(getActivity(), PictureDivideListActivity.class);
                    intent.putExtra("key_taskid", taskItem.getTaskId());
                    // Task type 3 is passed as a pack task.
                    intent.putExtra("key_is_pack", taskItem.getTaskType() == 3);
                    // Order type 0 sends the road name and type 1 sends the pack name. Any other
                    // type sends no name.
                    if (taskItem.getOrder().getType() == 0) {
                        intent.putExtra("key_task_name", taskItem.getOrder().getRoad_name());
                    } else if (taskItem.getOrder().getType() == 1) {
                        intent.putExtra("key_task_name", taskItem.getOrder().getPackName());
                    }
                    getActivity().startActivity(intent);
                }
            }
        }
    };

    /**
     * Reads the confirm-hint setting, which defaults to true when it has never been set.
     */
    private boolean isConfirmHintEnabled() {
        return PreferenceData.getBoolean(getActivity(),
                "poi_setting_confirm_hint", true);
    }
}
