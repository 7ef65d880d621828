/*
 * Lists the user's street-collection tasks that wait for upload, loading them from the server in
 * pages of 30. The user can open a task, upload one task or the selected tasks, or unlock and
 * delete the selected or overtime tasks. prepareViews builds the uploader and model, initViews
 * wires the task view and adapter, and loadData attaches taskViewListener. Every path reads or
 * rewrites the shared taskItems list and then asks taskView to redraw. Upload callbacks drop
 * finished orders and leave edit mode, and refreshes and batch edits are refused while the
 * uploader reports an upload in progress.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.model.uploader.TaskUploadManager;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.model.uploader.StreetTaskUploader;
import com.tencent.easyearn.scanstreet.model.uploader.StreetUploadPicsGenerator;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.receive.StreetTaskReceiveActivity;
import com.tencent.easyearn.scanstreet.ui.tasklist.adapter.ScanStreetWaitUploadAdapter;
import com.tencent.easyearn.scanstreet.ui.tasklist.packtask.PackTaskDetailActivity;

import ralsaRix.roadrspTaskUnLockList;
import ralsaRix.roadrsqUserOrderList;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetWaitUploadTaskFragment
        extends BaseTaskFragment<StreetTaskItem>
{
    /**
     * Built in prepareViews; it fetches pages, builds items, filters and selects tasks, and
     * performs unlocks.
     */
    private StreetTaskListModel taskListModel; // data model
    /**
     * Built in prepareViews, so the paths that call isUploading, submit or cancelAll rely on
     * prepareViews having run first.
     */
    private StreetTaskUploader uploader; // uploader

    /**
     * The single list shared by the view, the paging cursor and every removal. A first page
     * replaces it, later pages extend it, and upload and unlock callbacks remove items from it.
     */
    private ArrayList<StreetTaskItem> taskItems = new ArrayList<StreetTaskItem>(); // orders

    /** 操作方式：0 删除所选任务，1 清除过期任务 **/
    private int deleteMode = 0;

    @Override
    protected int getLayoutId()
    {
        return R.layout.poi_fragment_base_task_list;
    }

    @Override
    protected void initViews(View rootView)
    {
        // The fragment itself is passed as the view's owner; the refresh and paging listener is
        // attached later, in loadData.
        taskView = new BaseTaskView<StreetTaskItem>(getActivity(), rootView, this);
        taskView.setUploadVisible(true);
        ScanStreetWaitUploadAdapter adapter = new ScanStreetWaitUploadAdapter(getActivity());
        taskView.setAdapter(adapter);
        adapter.setListener(new ScanStreetWaitUploadAdapter.onClickListener()
        {
            @Override
            public void onSubmitClick(StreetTaskItem item)
            {
                // A single-task submit is ignored while the list is in batch edit mode.
                if (!taskView.editMode)
                {
                    // Records the order id to v_road_orderid mapping in the generator's shared
                    // static map before the task is handed to the uploader; onUpload does the same
                    // for each selected item.
                    StreetUploadPicsGenerator.urlsByTaskId.put(item.getOrder().getOrderid(),
                            item.getOrder().getV_road_orderid());
                    uploader.submitTask(item);
                }
            }

            @Override
            public void onDataChanged()
            {
                // A data change reported by the adapter opens the confirm dialog for clearing all
                // overtime tasks.
                showClearOvertimeDialog();
            }
        });
        notifyModule(0);
    }

    @Override
    protected void prepareViews()
    {
        // These callbacks keep the list in step with uploads: each uploaded order is dropped from
        // taskItems and each status change redraws the rows. On completion, edit mode is turned
        // off in both the view and moduleProxy so the two agree.
        uploader = new StreetTaskUploader(getActivity(), new TaskUploadManager.TasksUploadListener()
        {
            @Override
            public void onUploadError(String content)
            {
                ToastUtil.show(content);
            }

            @Override
            public void onStatusChanged()
            {
                taskView.notifyDataChanged();
            }

            @Override
            public void onTaskUploaded(String orderId)
            {
                removeOrderById(orderId);
            }

            @Override
            public void onUploadComplete()
            {
                taskView.setEditMode(false);
                moduleProxy.setMyTaskInEditMode(false);
            }
        });
        taskListModel = new StreetTaskListModel(getActivity());
    }

    @Override
    protected void refreshData()
    {
        // A refresh always restarts at offset 0 with the page size of 30 used throughout this
        // class.
        loadPage(0, 30);
    }

    @Override
    protected void loadData()
    {
        // Binding here enables pull-to-refresh and load-more, because this listener is what calls
        // loadPage.
        taskView.setListener(taskViewListener);
    }

    /**
     * 移除指定订单 ID
     */
    private void removeOrderById(String orderId)
    {
        // An empty id removes nothing; the null check guards the list.
        if (taskItems == null || TextUtils.isEmpty(orderId))
        {
            return;
        }

        for (int i = 0; i < taskItems.size(); i++)
        {
            StreetTaskItem item = taskItems.get(i);
            // Items are matched on order id; a single redraw after the loop covers all removals.
            if (orderId.equals(item.getOrder().getOrderid()))
            {
                taskItems.remove(item);
            }
        }
        taskView.notifyDataChanged();
    }

    /**
     * 分页加载
     */
    private void loadPage(final int offset, int pageSize)
    {
        // While an upload runs, paging is refused, but the refresh indicator is still stopped so
        // the view does not stay in its loading state.
        if (uploader.isUploading())
        {
            taskView.finishRefresh();
            return;
        }
        else
        {
            // 获取上传时间
            String lastUploadTime = null;
            // The first page sends an empty cursor; later pages send the upload_time of the last
            // item currently in taskItems.
            if (offset == 0)
            {
                lastUploadTime = "";
            }
            else
            {
                lastUploadTime = taskItems.get(taskItems.size() - 1)
                                          .getOrder().upload_time;
            }

            taskListModel.loadUserOrderList(1, 0, offset, pageSize, lastUploadTime,
                    new NetHandler<roadrsqUserOrderList>()
                    {
                        @Override
                        public void onSuccess(roadrsqUserOrderList data)
                        {
                            // The indicator is stopped on success, on failure and on a failed
                            // network check alike.
                            taskView.finishRefresh();

                            // A non-empty server message takes priority: it is shown as a toast
                            // and the page is not applied, even if an order list came with it.
                            if (data.getRspMsg() != null
                                    && !TextUtils.isEmpty(data.getRspMsg().getMsg()))
                            {
                                ToastUtil.show(data.getRspMsg().getMsg());
                            }
                            else if (data.getVorderlist() != null)
                            {
                                appendOrders(offset, data);
                            }
                        }

                        @Override
                        public void onFailure(String msg)
                        {
                            taskView.finishRefresh();
                            ToastUtil.show(msg);
                        }

                        @Override
                        public boolean onStart()
                        {
                            // Without a network, onStart stops the indicator and reports false,
                            // and no message is shown.
                            if (!NetworkUtil.isNetworkAvailable())
                            {
                                taskView.finishRefresh();
                                return false;
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 添加任务列表
     */
    private void appendOrders(int offset, roadrsqUserOrderList data)
    {
        List<StreetTaskItem> tasks = taskListModel.buildTaskItems(data.getVorderlist(), true);
        // Offset 0 replaces the list with the new tasks; any other offset appends them.
        if (offset == 0)
        {
            taskItems.clear();
            taskItems.addAll(tasks);
        }
        else
        {
            taskItems.addAll(tasks);
        }
        // A page shorter than the 30 requested is treated as the last one. For example, 12
        // returned tasks disable pull-load, while exactly 30 keep it on for another page.
        if (tasks.size() < 30)
        {
            taskView.setPullLoadEnabled(false);
        }
        else
        {
            taskView.setPullLoadEnabled(true);
        }
        // The overtime divider is inserted after the merge so it is placed over the whole list,
        // and the view receives the overtime task count together with the items.
        taskListModel.insertOvertimeDivider(taskItems);
        taskView.setItems(taskItems, taskListModel.filterOvertimeTasks(taskItems).size());
    }

    @Override
    public boolean isRefreshBlocked()
    {
        // Refresh is blocked exactly while the uploader reports an upload in progress.
        return uploader.isUploading();
    }

    @Override
    public void setEditMode(boolean batchMode)
    {
        // With no valid task there is nothing to edit, so edit mode is refused and moduleProxy is
        // told it is off so its state stays consistent.
        if (!taskListModel.hasValidTask(taskItems))
        {
            moduleProxy.setMyTaskInEditMode(false);
            return;
        }

        // Only entering batch mode is refused during an upload; leaving edit mode still goes
        // through.
        if (batchMode && uploader.isUploading())
        {
            ToastUtil.show("上传过程中不允许进行批量操作");
            moduleProxy.setMyTaskInEditMode(false);
            return;
        }
        super.setEditMode(batchMode);
    }

    /** 解锁当前任务 **/
    private void unlockTasks(final ArrayList<StreetTaskItem> toUnlockOrders)
    {
        // The server unlock comes first, and local items and pictures are removed only in
        // onSuccess. A failure leaves taskItems unchanged and only shows a toast.
        taskListModel.unlockTasks(toUnlockOrders, new NetHandler<roadrspTaskUnLockList>()
        {
            @Override
            public void onSuccess(roadrspTaskUnLockList data)
            {
                // deleteMode, set by the dialog that started this unlock, picks what to drop: 0
                // removes the selected tasks and 1 removes the overtime tasks.
                if (deleteMode == 0)
                {
                    taskListModel.removeSelectedTasks(taskItems);
                }
                else if (deleteMode == 1)
                {
                    taskListModel.removeOvertimeTasks(taskItems);
                }
                taskView.setEditMode(false);
                taskView.notifyDataChanged();
                moduleProxy.setMyTaskInEditMode(false);

                // Local pictures are deleted for the order ids of the list passed in, after the
                // list and edit mode have been updated.
                StreetPictureOperator.removeOrdersPictures(taskListModel.collectItemOrderIds(toUnlockOrders));
            }

            @Override
            public void onFailure(String msg)
            {
                ToastUtil.show(msg);
            }

            @Override
            public boolean onStart()
            {
                // Without a network, onStart reports false and no message is shown.
                if (!NetworkUtil.isNetworkAvailable())
                {
                    return false;
                }
                return true;
            }
        });
    }

    /** 要加载更多需绑定该事件 **/
    private BaseTaskView.OnBaseTaskViewListener taskViewListener = new BaseTaskView.OnBaseTaskViewListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh reloads from the first page.
                loadPage(0, 30);
            }

            @Override
            public void onLoadMore()
            {
                // The offset passed is the number of full pages held, by integer division: 60
                // items give 2 and 45 give 1. With 29 items it is 0, which loadPage sends with an
                // empty cursor and appendOrders treats as a replacement.
                loadPage(taskItems.size() / 30,
                        30);
            }

            @Override
            public void onCollect()
            {
                moduleProxy.switch2TaskMapFrag();
            }

            @Override
            public void onUpload()
            {
                // Only selected valid tasks are uploaded; if none are selected and the fragment is
                // attached, a toast is shown and nothing is submitted.
                ArrayList<StreetTaskItem> items = taskListModel.selectedValidTasks(taskItems);
                if (items.size() == 0 && isAdded())
                {
                    ToastUtil.show(getResources().getString(R.string.scanstreet_none_select));
                    return;
                }

                for (StreetTaskItem item : items)
                {
                    StreetUploadPicsGenerator.urlsByTaskId.put(item.getOrder().getOrderid(),
                            item.getOrder().getV_road_orderid());
                }

                uploader.submitTasks(items);
            }

            @Override
            public void onDelete()
            {
                showDeleteConfirmDialog();
            }

            @Override
            public void onItemClick(int pos)
            {
                // Rows whose category is not 0 and orders marked overtime ignore taps in both
                // modes.
                if (taskItems.get(pos).getCategory() != 0
                        || taskItems.get(pos).getOrder().getIsovertime() != 0)
                {
                    return;
                }

                final StreetTaskItem item = taskItems.get(pos);

                // In edit mode a tap toggles the selection. The action buttons are then enabled
                // only if at least one valid task is selected, and the select-all state is
                // recomputed.
                if (taskView.editMode)
                {
                    item.selectStatusConverse();
                    taskView.notifyDataChanged();
                    taskView.updateButtons(taskListModel.selectedValidTasks(taskItems)
                                            .size() > 0);
                    taskView.setSelectAll(taskListModel.isAllValidSelectable(taskItems));
                }
                else
                {
                    // Tasks being submitted (status 2) or waiting to be submitted (status 1 or 3)
                    // cannot be opened; any other status goes on to a detail screen.
                    if (item.getUploadStatus() == 2)
                    {
                        ToastUtil.show("该任务正在提交，无法进入详情页");
                    }
                    else if (item.getUploadStatus() == 1 || item.getUploadStatus() == 3)
                    {
                        ToastUtil.show("该任务正在等待提交，无法进入详情页");
                    }
                    else
                    {
                        /** 进入页面，需要判断当前任务切换到什么界面 **/
                        Intent intent = new Intent();
                        // Type 2 tasks open the picture editor when isCanSubmit is 2 or 3, passing
                        // the task id and the edit flag; otherwise they open the receive screen
                        // with the order id. Type 3 tasks open the pack detail screen with the
                        // order id.
                        if (item.getTaskType() == 2)
                        {
                            if (item.getOrder().getIsCanSubmit() == 2
                                    || item.getOrder().getIsCanSubmit() == 3)
                            {
                                intent.setClass(ContextHolder.getAppContext(), PictureEditActivity.class);

                                intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT",
                                        item.getIsNoNeedEdit());
                                intent.putExtra("EXTRA_KEY_TASK_ID",
                                        item.getTaskId());
                                intent.putExtra("EXTRA_KEY_COLLECT_FINISHED",
                                        true);
                            }
                            else
                            {
                                intent.setClass(ContextHolder.getAppContext(), StreetTaskReceiveActivity.class);
                                intent.putExtra("KEY_TASKID_FROM_LIST", item.getOrder()
                                                                            .getOrderid());
                            }
                        }
                        else if (item.getTaskType() == 3)
                        {
                            intent.setClass(ContextHolder.getAppContext(), PackTaskDetailActivity.class);
                            intent.putExtra("EXTRA_KEY_ORDER_ID", item
                                                                      .getOrder()
                                                                      .getOrderid());
                        }

                        getActivity().startActivity(intent);
                    }
                }
            }
        };

    /**
     * 一键清除过期
     */
    private void showClearOvertimeDialog()
    {
        final CommonDialog dialog = new CommonDialog(getActivity(),
                getString(R.string.scanstreet_clear_all_overtime_order));
        dialog.setButtonTexts(getString(R.string.scanstreet_cancel), getString(R.string.scanstreet_confirm));
        dialog.setButtonListeners(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mode must be set before unlockTasks, because its success callback reads it
                // to decide that overtime tasks are removed.
                deleteMode = 1;
                unlockTasks(taskListModel.filterOvertimeTasks(taskItems)); // 回收当前过期任务
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除确认对话框
     */
    private void showDeleteConfirmDialog()
    {
        // The selection is captured once, so the count shown in the message and the tasks unlocked
        // on confirm come from the same list.
        final ArrayList<StreetTaskItem> items = taskListModel.selectedValidTasks(taskItems);
        if (items.size() == 0 && isAdded())
        {
            ToastUtil.show(getResources().getString(R.string.scanstreet_none_select));
            return;
        }

        final CommonDialog dialog = new CommonDialog(
                getActivity(),
                String.format(
                        getActivity().getString(R.string.scanstreet_delete_order_confirm_new),
                        "" + items.size()));

        dialog.setButtonTexts(getString(R.string.scanstreet_cancel), getString(R.string.scanstreet_confirm));

        dialog.setButtonListeners(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BeaconReporter.report(ScanStreetBury.MyTask.street11Item1);
                // deleteMode 0 makes the unlock callback remove the selected tasks from taskItems.
                deleteMode = 0;
                unlockTasks(items); // 回收当前选择任务
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pending uploads are cancelled when the fragment is destroyed.
        uploader.cancelAll();
    }
}
