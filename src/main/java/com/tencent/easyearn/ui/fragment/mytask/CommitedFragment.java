/*
 * Shows the user's submitted tasks for one task group and state in a pull-to-refresh list, loaded
 * page by page from MyTaskNetwork. The host calls setTaskGroupType first. refreshData(pageNum)
 * then fetches on an IO thread and, on the main thread, either replaces the list (page 0) or
 * appends to it, tracking mCurrentPage for load-more. Sort, expiry and content-type filters come
 * from AbsFilter, and a sort click reloads from page 0. A long press on a row offers to copy the
 * task info or delete the task. A successful delete removes the row locally and asks the parent
 * TabListFragment to refresh its task count.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.param.SelectItem;
import com.tencent.easyearn.common.ui.BaseFilterView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.ui.CommonSelectDialog;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.framework.network.InfoResponse;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.rxbus.RxBus;
import com.tencent.easyearn.rxbus.entity.ChangeTabEvent;
import com.tencent.easyearn.ui.adapter.CommitTaskListAdapter;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.SORT_TYPE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已提交
 */
public class CommitedFragment extends AbsFilter implements ITaskFragmentOperator {
    public static final String TAG = "CommitedFragment";
    private RefreshListView mTaskListView;
    private CommitTaskListAdapter mAdapter;
    /**
     * Last page whose response reached onNext. Load-more requests mCurrentPage + 1, and a failed
     * request leaves it unchanged; after pages 0 and 1 load, the next pull asks for 2.
     */
    private int mCurrentPage = 0;
    /**
     * Rows gathered across all loaded pages and handed to the adapter on every update. It is
     * cleared only when a page-0 response arrives.
     */
    private ArrayList<TaskListItem> taskListData = new ArrayList<>();

    private CheckBox mSortBox;
    private CheckBox mFilterBox;
    private CheckBox mSortIconBox;
    private CheckBox mFilterIconBox;
    private NodataView mNodataView;
    /**
     * Value 1 selects the walk filter layout and delete order type 1; any other value selects the
     * route filter layout and order type 2.
     */
    private int taskGroupType;
    /**
     * Passed to the list query. While it is 0, refreshData(int) returns at once, so no data loads
     * until setTaskGroupType supplies a non-zero state.
     */
    private int taskStateType;
    private TabListFragment moduleListFragment;

    /**
     * Must run before any load or delete, because moduleListFragment is dereferenced after every
     * successful delete.
     */
    public void setTaskGroupType(TabListFragment moduleListFragment, int taskGroupType, int taskStateType) {
        this.taskGroupType = taskGroupType;
        this.taskStateType = taskStateType;
        this.moduleListFragment = moduleListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so layout_* attributes on the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_task_commited, null);
        // Both init steps must finish before any refreshData call, since loading touches
        // mNodataView, mTaskListView and mAdapter.
        initView(view);
        initListViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        mSortBox = view.findViewById(R.id.sort_checkbox);
        mFilterBox = view.findViewById(R.id.filter_checkbox);
        mSortIconBox = view.findViewById(R.id.sort_icon);
        mFilterIconBox = view.findViewById(R.id.filter_icon);
        mNodataView = view.findViewById(R.id.no_data_view);
        // Clicks go through onClickListener, which re-requests page 0 when the no-data view itself
        // is tapped.
        mNodataView.setOnClickListener(onClickListener);
        mNodataView.setEmptyAction("去采集", onClickListener);

        view.findViewById(R.id.ll_order_parent).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_filter_parent).setOnClickListener(onClickListener);

        // Starts with expire state 0, the same value resetQueryParams restores.
        setExpireState(0);
    }

    private void initListViews(View view) {
        mTaskListView = view.findViewById(R.id.myTaskList);
        // Both pull gestures start enabled. refreshData turns them off while a request runs, and
        // onNext or onError turns them back on.
        mTaskListView.setPullLoadEnable(true);
        mTaskListView.setPullRefreshEnable(true);
        mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The current time, formatted in the Chinese date pattern, is shown as the last
                // refresh time.
                String str = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(str);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                String str = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(str);
                // Requests the page after the last one that loaded.
                refreshData(mCurrentPage + 1);
            }
        });
        mTaskListView.setLongClickable(true);
        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the list view is the header, so position 3 maps to adapter index 2. The
                // bounds check drops the header and footer rows.
                int index = position - 1;
                //headview占一个
                if (index >= 0 && index < mAdapter.getCount()) {
                    TaskListItem item = mAdapter.getItem(index);
                    showPopupWindow(view, item);
                }
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });

        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (Utils.isFastDoubleClick())
                    return;
                int index = position - 1;// 屏蔽掉header/foot 的点击事件
                if (index >= 0 && index < mAdapter.getCount()) {
                    TaskListItem item = mAdapter.getItem(index);
                    int checkState = item.getCheckState();
                    boolean isCanPreview = item.isCanPreview();
                    // A row in check state 2, 4 or 5 that cannot be previewed only shows a toast
                    // pointing to the request-to-view button. Every other row goes to its
                    // controller.
                    if (!isCanPreview && (checkState == 4 || checkState == 2 || checkState == 5)) {
                        ToastUtil.toastStr("请通过“申请查看”按钮提交查看申请");
                        return;
                    }
                    // The controller is looked up by the item's main type. If no controller is
                    // registered for that type, the tap does nothing.
                    IMyTaskController controller = ModuleManagerV2.getInstance().getModuleTaskController(item.getMainType());
                    if (controller != null) {
                        controller.onTaskListItemClick(item);
                    }
                }
            }
        });
        mAdapter = new CommitTaskListAdapter(getActivity());
        mTaskListView.setAdapter(mAdapter);
    }

    @Override
    public void refreshData() {
        // The AbsFilter refresh runs first. The filter checkbox is then checked only when the
        // chosen content types narrow the full set, and the list reloads from page 0.
        super.refreshData();
        mFilterBox.setChecked(checkFilterSelected());
        refreshData(0);
    }

    @Override
    public void refreshPage() {
        refreshData();
        Log.d("focuslk", "CommitedFragment---->refreshPage");
    }

    public void refreshData(final int pageNum) {
        // Skips loading when the fragment is not attached, for example when setUserVisibleHint
        // fires early.
        if (!isAdded())
            return;
        if (taskStateType == 0) return;
        // The loading view appears only for a first page with nothing shown yet. Refreshing a
        // filled list keeps its rows visible.
        if (pageNum == 0 && taskListData.size() <= 0) {
            mNodataView.showView(NodataView.TYPE.LOADING);
        }
        // Turning off both pull gestures stops a second request from starting while this one is
        // running.
        mTaskListView.setPullLoadEnable(false);
        mTaskListView.setPullRefreshEnable(false);

        LogUtils.d(TAG, String.format("Commited input params: taskState: %d, getExpireState: %d, Sort: %d, ContentType:%s",
                taskStateType, getExpireState(), getSortType(), getAllTypes()));

        // The request runs on an IO thread and its callbacks run on the main thread, because every
        // callback touches views.
        MyTaskNetwork.instance().getUserTaskList(taskGroupType, taskStateType, getExpireState(),
                getSortType(), getAllTypes(), pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskListItem>>() {
                    @Override
                    public void onCompleted() {
                        // Each callback first checks that the fragment is still attached, since a
                        // response can arrive after the user leaves.
                        if (!isFragmentValid())
                            return;
                        mTaskListView.stopRefresh();
                        mTaskListView.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFragmentValid())
                            return;
                        mTaskListView.stopRefresh();
                        mTaskListView.stopLoadMore();
                        mTaskListView.setPullLoadEnable(true);
                        mTaskListView.setPullRefreshEnable(true);
                        // This uses the page that just failed. A failed load-more keeps the list
                        // instead of showing the error view.
                        if (pageNum == 0) {
                            mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                        }

                    }

                    @Override
                    public void onNext(List<TaskListItem> json) {
                        if (!isFragmentValid())
                            return;
                        mTaskListView.setPullLoadEnable(true);
                        mTaskListView.setPullRefreshEnable(true);
                        LogUtils.d(TAG, JsonUtil.objectToJson(json));
                        // The page is recorded before the body is checked. A null or empty page
                        // therefore still counts as loaded, and the next load-more asks for the
                        // page after it.
                        mCurrentPage = pageNum;
                        // Hides the no-data view first; the branches below may show it again.
                        mNodataView.showView(NodataView.TYPE.GONE);
                        // A null body on page 0 shows the network error view. A null body on a
                        // later page leaves the current rows in place.
                        if (json == null) {
                            if (mCurrentPage == 0) {
                                mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                            }
                            return;
                        }
                        // An empty page 0 clears the rows and shows the empty state. An empty
                        // later page marks the end of the data, so load-more stays off until a
                        // later response turns it back on.
                        if (json.size() == 0) {
                            if (mCurrentPage == 0) {
                                taskListData.clear();
                                mAdapter.update(taskListData);
                                mAdapter.notifyDataSetChanged();
                                mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
                            } else {
                                mTaskListView.setPullLoadEnable(false);
                            }
                            return;
                        }
                        // refreshListView reads the mCurrentPage set just above to decide between
                        // replacing and appending.
                        refreshListView(json);
                    }
                });
    }

    private void refreshListView(List<TaskListItem> items) {
        if (ListUtil.isEmpty(items))
            return;
        // Page 0 replaces the rows and any other page appends. For example, 20 rows from page 0
        // followed by 20 from page 1 leaves 40 rows.
        if (mCurrentPage == 0) {
            taskListData.clear();
        }

        taskListData.addAll(items);
        mAdapter.update(taskListData);
        mAdapter.notifyDataSetChanged();
    }

    //本地获取任务信息
    private void showPopupWindow(View view, final TaskListItem item) {
        // The order of these entries fixes the indexes used below: 0 copies the task info, 1
        // deletes the task.
        List<SelectItem> list = new ArrayList<>();
        list.add(new SelectItem(R.drawable.ic_copy, "获取任务信息"));
        list.add(new SelectItem(R.drawable.ic_delete_task, "删除任务"));
        CommonSelectDialog selectDialog = new CommonSelectDialog(getActivity(), list);
        selectDialog.setOnItemSelectListener(new CommonSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                switch (index) {
                    case 0: {
                        // When the clipboard prompt is needed, the copy happens only after the
                        // user taps the grant button. Tapping the other button copies nothing.
                        if (PermissionUtil.isShowClipboardAlertDialog(getContext())) {
                            final CommonDialog dialog = new CommonDialog(getContext(), "开启剪贴板权限",
                                    getContext().getString(R.string.common_clipboard_tip));
                            View.OnClickListener mLeftListener = v -> dialog.dismiss();
                            View.OnClickListener mRightListener = v -> {
                                dialog.dismiss();
                                PermissionUtil.confirmClipboardPermission(getContext());
                                // Copies the task name, its display ID and the order ID as a
                                // string.
                                ClipboardUtil.copyToClip(item.getTaskName(), item.getIDShowForList(), (item.getOrderId() + ""));
                                ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                            };
                            dialog.setBtnString("我再想想", "授权");
                            dialog.setBtnClickListener(mLeftListener, mRightListener);
                            dialog.show();
                        } else {
                            ClipboardUtil.copyToClip(item.getTaskName(), item.getIDShowForList(), (item.getOrderId() + ""));
                            ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                        }
                    }
                    break;
                    case 1:
                        showDeleteDialog(item);
                        break;
                }
            }
        });
        selectDialog.show();
    }

    //删除dialog
    private CommonIconDialog deleteDialog = null;

    private void showDeleteDialog(final TaskListItem item) {
        // Only one delete dialog exists at a time: any dialog still showing is dismissed and
        // replaced.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        if (item == null) {
            return;
        }
        String msg = "记录删除后将无法恢复,请谨慎操作!";
        // Check states 1 and 4 get a stronger warning that a deleted task will not be reviewed
        // further or paid.
        if (item.getCheckState() == 1 || item.getCheckState() == 4) {
            msg = "记录删除后将无法恢复，删除后的任务不会继续审核并进行支付,请谨慎操作!";
        }
        deleteDialog = new CommonIconDialog(getActivity(), "确认删除任务？", msg);
        deleteDialog.setIcon(R.drawable.ic_main_over_time);
        // The first button (delete) confirms and the second (think again) cancels; the two
        // listeners follow the same order.
        deleteDialog.setBtnString("删除任务", "我再想想").setBtnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        // Walk group 1 deletes with order type 1, and every other group uses order
                        // type 2.
                        int orderType = taskGroupType == 1 ? 1 : 2;
                        deleteOrder(item.getOrderId(), orderType);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the delete request. On success it removes the matching row from the local list instead
     * of reloading, then refreshes the parent's count. An error or an unsuccessful response only
     * shows a failure toast.
     */
    public void deleteOrder(long id, int taskType) {
        MyTaskNetwork.instance().deleteOrder(id + "", taskType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastStr("删除失败,请稍后重试");
                    }

                    @Override
                    public void onNext(InfoResponse response) {
                        if (response == null || !response.isSuccess()) {
                            ToastUtil.toastStr("删除失败,请稍后重试");
                            return;
                        }
                        ToastUtil.toastStr("删除成功");
                        // 刷新数据
                        if (taskListData == null || taskListData.size() <= 0) {
                            return;
                        }
                        int position = -1;
                        // A linear scan that stops at the first row with this order ID, so only
                        // that one row is removed.
                        for (int index = 0; index < taskListData.size(); index++) {
                            TaskListItem taskItem = taskListData.get(index);
                            if (taskItem.getOrderId() == id) {
                                position = index;
                                break;
                            }
                        }
                        if (position >= 0) {
                            taskListData.remove(position);
                            mAdapter.update(taskListData);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs even when no row matched, as long as the local list was not empty.
                        moduleListFragment.refreshCurTaskNum();
                    }
                });
    }

    /**
     * Returns the first loaded row with this order ID, or null when none matches.
     */
    private TaskListItem getTaskItem(long taskOrderId) {
        for (TaskListItem taskItem : taskListData) {
            if (taskItem.getOrderId() == taskOrderId) {
                return taskItem;
            }
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the page becomes visible while resumed. A visibility hint that arrives
        // before resume does not load.
        if (isVisibleToUser && isResumed()) {
            refreshData();
            Log.d("focuslk", "CommitedFragment---->setUserVisibleHint----refreshData");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSortViewShow(boolean show) {
        super.onSortViewShow(show);
        // The icon checkbox mirrors whether the sort panel is open; the filter icon does the same
        // for the filter panel below.
        mSortIconBox.setChecked(show);

    }

    @Override
    public void onFilterViewShow(boolean show) {
        super.onFilterViewShow(show);
        mFilterIconBox.setChecked(show);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Label resources for the task-state filter, paired by index with mTitleType.
     */
    private int[] mTitleArray = {R.string.common_task_state_all, R.string.common_task_state_checking,
            R.string.common_task_state_wait_pay, R.string.common_task_payed,
            R.string.common_task_rejected};


    @Override
    public void onDestroyView() {
        // Closes both panels before super.onDestroyView, while the fragment's view still exists.
        hidenFilterView();
        hidenSortView();
        super.onDestroyView();
    }

    /**
     * True only while the fragment is attached and has an activity. Every network callback checks
     * this before touching views.
     */
    private boolean isFragmentValid() {
        return getActivity() != null && isAdded();
    }

    @Override
    protected void resetQueryParams() {
        super.resetQueryParams();
        // Resets to task state 3, which is the first mTitleType value and pairs with the "all"
        // label, and to expire state 0.
        setTaskState(3);
        setExpireState(0);
    }

    @Override
    public View getSortContainer() {
        // These container lookups go through getView(), so they only work while the fragment's
        // view exists.
        return getView().findViewById(R.id.sort_view);
    }

    @Override
    public RadioGroup getSortRadioGroup() {
        return getView().findViewById(R.id.sort_group);
    }

    @Override
    public View getFilterContainer() {
        return getView().findViewById(R.id.filter_view);
    }

    @Override
    public BaseFilterView<BaseFilterView.BaseFilterViewItem> initFilterView() {
        // Removes any earlier filter view first, so repeated calls leave exactly one in the
        // container.
        ViewGroup filterContainer = (ViewGroup) getFilterContainer();
        filterContainer.removeAllViews();
        BaseFilterView<BaseFilterView.BaseFilterViewItem> filterView;
        // Group 1 inflates the walk filter layout; all other groups inflate the route layout.
        if (taskGroupType == 1) {
            filterView = (WalkCommitFilterView) LayoutInflater.from(getContext()).inflate(R.layout.my_task_walk_filter, null);
        } else {
            filterView = (RouteCommitFilterView) LayoutInflater.from(getContext()).inflate(R.layout.my_task_route_filter, null);
        }
        filterContainer.addView(filterView);
        filterView.setFilterCallback(getFilerSelectCallback());
        //设置任务状态数据
        filterView.setTaskStateDatas(convertFilterItem());
        filterView.hideTaskFilterView();

        return filterView;
    }

    /**
     * 与 mTitleArray 一一对应的任务状态值
     */
    private int[] mTitleType = {3, 4, 5, 6, 7};

    /**
     * Builds one item per mTitleArray entry, paired by index with mTitleType, and checks only the
     * first entry. For example, i = 2 gives the wait-pay label with state value 5, unchecked.
     */
    private List<BaseFilterView.BaseFilterViewItem> convertFilterItem() {

        List<BaseFilterView.BaseFilterViewItem> list = new ArrayList<>();
        for (int i = 0; i < mTitleArray.length; i++) {
            boolean checked = i == 0;
            list.add(new BaseFilterView.BaseFilterViewItem(getString(mTitleArray[i]), -1, mTitleType[i], checked));
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean checkFilterSelected() {
        // Content types are initialised before counting. The result is false when the filter view
        // has no children. Otherwise it is true when fewer or more types are chosen than the full
        // walk or route map holds; for example, 3 chosen out of 4 gives true.
        initContentTypesIfNeed();
        int chidlViewSize = getFilterView().getMultiFilterView().getChildCount();

        if (chidlViewSize == 0) {
            return false;
        }

        if (taskGroupType == 1) {

            return getAllTypes().size() != BaseFilterParam.convertWalkFilterMap().size();

        } else {
            return getAllTypes().size() != BaseFilterParam.convertRouteFilterMap().size();

        }
    }


    @Override
    public void onItemSelectChanged(int taskStateType, boolean isChecked) {
    }

    /**
     * Only stores the new state and does not reload here.
     */
    @Override
    public void onTaskStateChanged(int taskState) {
        setTaskState(taskState);
    }

    @Override
    public void onSortClick(int id) {
        // The default sort uses SORT_NO and leaves the box unchecked. Ascending submit time uses 1
        // and descending uses 0, and both check the box. In every case the panel closes and the
        // list reloads from page 0.
        if (id == R.id.default_sort) {
            setSortType(SORT_TYPE.SORT_NO.value());
            mSortBox.setChecked(false);
            mSortBox.setText(R.string.common_sort_default);
        } else if (id == R.id.submit_time_arc) {//升序
            setSortType(1);
            mSortBox.setChecked(true);
            mSortBox.setText(R.string.common_sort_submit_time_arc);
        } else if (id == R.id.submit_time_desc) {//降序
            setSortType(0);
            mSortBox.setChecked(true);
            mSortBox.setText(R.string.common_sort_submit_time_desc);
        }
        hidenSortView();
        refreshData();
    }

    /**
     * Routes clicks by view ID. The order and filter bars open their panels, the no-data view
     * retries page 0, and the empty-action button posts ChangeTabEvent(0) on the RxBus.
     */
    private OnAntiFastClickListener onClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            if (v.getId() == R.id.ll_order_parent) {
                showSortView();
            } else if (v.getId() == R.id.ll_filter_parent) {
                showFilterView();
            } else if (v.getId() == R.id.no_data_view) {
                refreshData(0);
            } else if (v.getId() == R.id.tv_empty_go) {
                RxBus.getDefault().post(new ChangeTabEvent(0));
            }
        }
    };

}
