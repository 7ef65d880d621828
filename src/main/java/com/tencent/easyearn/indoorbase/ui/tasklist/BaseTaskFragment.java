/*
 * Builds a paged task list screen. onCreateView asks the subclass for its model, a
 * TaskListUIStatusData and an item listener, wires them into a TaskAdapter and a TaskView, and
 * requests page 0 through loadTask. Subclasses implement TaskListOperation (loading, opening
 * details, submitting, deleting). updateUI takes a list of rows, attaches click listeners to each
 * row according to its list item type and the list's taskState, then hands the list to the
 * adapter. mStatusData carries edit mode, the lock flag and the first-load flag that refresh,
 * paging, resume and item clicks consult. Deletion runs as confirm dialog, deleteSelectTask, then
 * updateListDataAfterDelete and updateListViewAfterDelete.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.ui.tasklist.helper.TaskItemHandler;
import com.tencent.easyearn.indoorbase.widget.CommonPoiDialog;
import com.tencent.easyearn.module.ImoduleProxy;

import java.util.ArrayList;

public abstract class BaseTaskFragment<T extends TaskItem> extends Fragment implements TaskListOperation<T> {
    /**
     * Page length for both the first page and the load-more page index.
     */
    public static final int PAGE_SIZE = 20;

    protected OnItemOperateListener mOnItemClickListener;
    protected TaskListUIStatusData mStatusData;
    protected TaskAdapter<T> mAdapter;
    /**
     * updateUI hands this same reference to the adapter, so TaskItemHandler changes made here show
     * in the list after notifyDataSetChanged.
     */
    protected ArrayList<T> mList = new ArrayList<>();

    /**
     * Stays null until setModuleProxy receives a non-null proxy, yet several methods below call it
     * directly.
     */
    protected ImoduleProxy mModuleProxy;

    protected abstract void initModel();

    protected abstract TaskListUIStatusData initStatus();

    protected abstract OnItemOperateListener initItemClickListener();

    protected TaskView<T> mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three init calls come first because the adapter, TaskView and batch-button logic
        // below all read mStatusData.
        initModel();
        mStatusData = initStatus();
        mOnItemClickListener = initItemClickListener();
        mAdapter = new TaskAdapter<>(getActivity(), mStatusData.taskState);
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        View contentView = inflater.inflate(R.layout.indoor_poi_fragment_base_task_list, null);
        mView = new TaskView<>(contentView, mAdapter, mStatusData);
        mView.setTaskViewListener(onTaskViewListener);
        mView.setShowAppealView(mStatusData.showAppealView);
        if (mStatusData.onFilterClickListener != null) {
            mView.setUploadedTaskFilterListener(mStatusData.onFilterClickListener);
        }
        mView.updateRefreshTime();
        setBatchOperationBtnVisible();
        // Requests the first page, which is why onResume skips its own reload on the first resume.
        loadTask(0, PAGE_SIZE);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after creation the list was just requested in onCreateView, so only
        // the batch button is refreshed and isLoaded is flipped. Calling it here lets a proxy set
        // after onCreateView take effect, and later resumes reload page 0.
        if (!mStatusData.isLoaded) {
            setBatchOperationBtnVisible();
            mStatusData.isLoaded = true;
            return;
        }
        // No reload while an upload or download holds the lock.
        if (mStatusData.lockedStateEvent.isLocked()) {
            return;
        }
        // A taskState of 0, the list whose rows get uploaded-task listeners, is not reloaded on
        // resume.
        if (mStatusData.taskState == 0) {
            return;
        }
        loadTask(0, PAGE_SIZE);
    }

    /**
     * 列表项操作接口
     */
    private interface OnOperateListener {
        void onSubmit(TaskItem item);

        void onDownload(TaskItem item);

        void onUpload(TaskItem item);

        void onEditAll();

        void onClearExpire();

        // 展示价格信息
        void onShowPriceInfo(TaskItem item);

    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks its list uses; any other callback
     * does nothing.
     */
    public static abstract class OnItemOperateListener implements OnOperateListener {
        public void onSubmit(TaskItem item) {
        }

        public void onDownload(TaskItem item) {
        }

        public void onUpload(TaskItem item) {
        }

        public void onEditAll() {
        }

        public void onClearExpire() {
        }

        public void onShowPriceInfo(TaskItem item) {
        }
    }

    /**
     * A null proxy is ignored and any earlier proxy is kept.
     */
    public void setModuleProxy(ImoduleProxy proxy) {
        if (proxy != null) {
            this.mModuleProxy = proxy;
        }
    }

    /**
     * 设置列表编辑状态
     */
    public void setListEditStatus(boolean isEdit) {
        // With no valid rows, edit mode is refused and the host is told to leave it.
        if (!TaskItemHandler.hasValid(mList)) {
            mModuleProxy.setMyTaskInEditMode(false);
            return;
        }
        // Only entering edit mode is blocked while locked; leaving it still goes through.
        if (isEdit && mStatusData.lockedStateEvent.isLocked()) {
            ToastUtil.toastStr("任务上传或下载过程中不允许进行批量操作");
            mModuleProxy.setMyTaskInEditMode(false);
            return;
        }
        // The flag is set before the view and adapter refresh, so onListItemClick sees the new
        // mode at once.
        mStatusData.isEditState = isEdit;
        // 更新选中状态
        TaskItemHandler.updateItemSelectState(mList, isEdit ? -1 : 0);
        // Category rows are recomputed after the selection change, then the view and adapter
        // redraw.
        TaskItemHandler.updateExpireCategoryItems(mList);
        // 列表编辑状态
        mView.setListEditState(isEdit);
        mAdapter.notifyDataSetChanged();
    }

    public void updateUI(ArrayList<T> list) {
        // Replaces the reference instead of copying, so the caller's list becomes the one the
        // adapter shows.
        mList = list;
        // 添加点击事件处理
        for (T task : mList) {
            // Listeners are attached on every call because the rows may be new objects from a
            // fresh load.
            setItemClickListener(task);
        }
        mAdapter.setList(mList);
        // 控制是否展示listView
        mView.setListState(ListUtil.isEmpty(mList));
        // The tips bar is hidden when TaskItemHandler finds no valid row, even if the list is not
        // empty.
        if (!TaskItemHandler.hasValid(mList)) {
            mView.hideTipsView();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setItemClickListener(T task) {
        // Dispatches on list item type. Type 0 is a task row whose listener depends on taskState,
        // types 4 and 5 get the clear-expired action and type 2 gets an edit-all button. Type 3 or
        // any other type gets nothing.
        switch (task.getListItemType()) {
            case 0:
                setTaskClickListener(task);
                break;
            case 4:
            case 5:
                // 设置清理过期任务点击事件
                task.getCategoryInfo().clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClearExpire();
                        }
                    }
                };
                break;
            case 2:
                // 设置"编辑全部"点击事件
                task.getCategoryInfo().btn = "编辑全部";
                task.getCategoryInfo().clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onEditAll();
                        }
                    }
                };
                break;
            case 3:
                break;
        }
    }

    private void setTaskClickListener(T task) {
        // Only states 0, 3 and 2 receive listeners; rows in any other state keep none.
        switch (mStatusData.taskState) {
            case 0:
                // 已上传列表项点击事件监听
                setUploadedTaskClickListener(task);
                break;
            case 3:
                // 待上传列表的上传按钮
                setWaitUploadTaskClickListener(task);
                break;
            case 2:
                // 待修图列表的操作按钮
                setWaitEditTaskClickListener(task);
                break;
            default:
                break;
        }
    }

    /**
     * 已上传列表项点击事件监听
     */
    private void setUploadedTaskClickListener(final T task) {
        // Rows whose right region is hidden get no listener, so tapping there does nothing.
        if (task.getUploadedTaskExtraDesc().showRightRegion) {
            // 点击右侧区域展示价格信息
            task.getUploadedTaskExtraDesc().rightClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShowPriceInfo(task);
                    }
                }
            };
        }
    }

    public void setWaitUploadTaskClickListener(final TaskItem task) {
        // 待上传点击上传按钮
        if (task.getOperationBtn() == null) {
            // Rows without an operation button are left untouched.
            return;
        }
        task.getOperationBtn().clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onUpload(task);
            }
        };
    }

    public void setWaitEditTaskClickListener(final TaskItem task) {
        // 根据分割任务状态决定提交、提示或下载
        if (task.getOperationBtn() == null) {
            return;
        }
        task.getOperationBtn().clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 15 submits. Status 14 only shows a toast, and only when getSelectStatus()
                // is 0; otherwise it does nothing. Any other status downloads.
                if (task.getDivideTaskStatus() == 15) {
                    // 可以提交
                    mOnItemClickListener.onSubmit(task);
                } else if (task.getDivideTaskStatus() == 14) {
                    if (task.getSelectStatus() == 0) {
                        ToastUtil.toastStr("请编辑完照片再提交");
                    }
                } else {
                    mOnItemClickListener.onDownload(task);
                }
            }
        };
    }

    /**
     * 列表视图的监听
     */
    private TaskView.OnBaseTaskViewListener onTaskViewListener = new TaskView.OnBaseTaskViewListener() {

        // Refresh and load more share one guard: when locked or offline, edit state is cleared and
        // the loading indicator stopped without fetching.
        @Override
        public void onRefresh() {
            if (mStatusData.lockedStateEvent.isLocked() || !NetworkUtil.isNetworkAvailableShowToast()) {
                mStatusData.isEditState = false;
                mView.setListLoadingStopState();
                return;
            }
            mView.updateRefreshTime();
            loadTask(0, PAGE_SIZE);
        }

        @Override
        public void onLoadMore() {
            if (mStatusData.lockedStateEvent.isLocked() || !NetworkUtil.isNetworkAvailableShowToast()) {
                mStatusData.isEditState = false;
                mView.setListLoadingStopState();
                return;
            }
            mView.updateLoadTime();
            // The next page index is the current row count divided by PAGE_SIZE, category rows
            // included. With 45 rows, 45 / 20 = 2 in integer division, so loadTask(2, 20).
            loadTask(mList.size() / PAGE_SIZE, PAGE_SIZE);
        }

        @Override
        public void toTaskMap() {
            mModuleProxy.switch2TaskMapFrag();
        }

        @Override
        public void onListItemClick(int position) {
            // Bounds use the adapter count, which reads the same list as mList once updateUI has
            // run.
            if (position < 0 || position >= mAdapter.getCount()) {
                return;
            }
            final T task = mList.get(position);
            // Rows that are not normal or not valid ignore taps in both modes.
            if (!task.isNormal()) {
                return;
            }
            if (!task.isValid()) {
                return;
            }
            // In edit mode a tap toggles the row's selection and refreshes the select-all and
            // bottom buttons; otherwise it opens the detail screen.
            if (mStatusData.isEditState) {
                TaskItemHandler.converseItemSelectState(task);
                mAdapter.notifyDataSetChanged();
                mView.setSelectAllBtnState(TaskItemHandler.isSelectAllValid(mList));
                mView.setBottomOperationBtnState(TaskItemHandler.getSelectedItems(mList).size() > 0);
            } else {
                startDetailActivity(task);
            }
        }

        @Override
        public void onSubmit() {
            submitTask();
        }

        @Override
        public void onDelete() {
            // The selection is captured now, so the confirm callback deletes what was selected
            // when the dialog opened.
            final ArrayList<T> selectedList = TaskItemHandler.getSelectedItems(mList);
            if (ListUtil.isEmpty(selectedList) && isAdded()) {
                ToastUtil.toastStr(getString(R.string.poi_none_select));
                return;
            }
            // The dialog text is filled with the selection count. On confirm, deleteSelectTask
            // gets false, meaning selected rows rather than expired ones.
            new CommonPoiDialog(getActivity(), String.format(getActivity().getString(R.string.delete_task_confirm_new), "" + selectedList.size())
                    , new CommonPoiDialog.OnCustomEvent() {
                @Override
                public void onConfirm() {
                    deleteSelectTask(selectedList, false);
                }
            });
        }

        @Override
        public void onSelectAll(boolean isSelectedAll) {
            // Passes -1 when the button reports all selected and 1 otherwise, then sets the button
            // to the opposite of the incoming flag.
            TaskItemHandler.updateItemSelectState(mList, isSelectedAll ? -1 : 1);
            mAdapter.notifyDataSetChanged();
            mView.setSelectAllBtnState(!isSelectedAll);
            mView.setBottomOperationBtnState(TaskItemHandler.getSelectedItems(mList).size() > 0);
        }

    };

    /**
     * 批量操作按钮控制
     */
    public void setBatchOperationBtnVisible() {
        // Does nothing until a proxy is set, which is why onResume repeats the call on the first
        // resume.
        if (mModuleProxy != null) {
            mModuleProxy.setEditButtonVisible(mStatusData.showBatchEditBtn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 列表数据在删除操作后的变化
     */
    public void updateListDataAfterDelete(boolean isClearExpireTask) {
        // Removes either expired rows or selected rows, then rebuilds category rows and clears
        // selection. Only data changes here; updateListViewAfterDelete updates the view.
        if (isClearExpireTask) {
            TaskItemHandler.removeExpireItems(mList);
        } else {
            TaskItemHandler.removeSelectItems(mList);
        }
        TaskItemHandler.updateExpireCategoryItems(mList);
        TaskItemHandler.updateItemSelectState(mList, 0);
    }

    /**
     * 列表视图在删除操作后的变化
     */
    public void updateListViewAfterDelete() {
        // Leaves edit mode in both the view and the status data, then reruns updateUI so remaining
        // rows get listeners and the empty state is recomputed.
        mView.setListEditState(false);
        mStatusData.isEditState = false;
        updateUI(mList);
        mModuleProxy.setMyTaskInEditMode(false);
    }

}
