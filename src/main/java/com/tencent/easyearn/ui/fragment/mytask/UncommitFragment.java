/*
 * Lists the uncommitted tasks of one task group in a pull-to-refresh list and drives the actions
 * on them: single and batch upload, releasing a task, copying its details, asking for a delay, and
 * clearing expired tasks. Pages come from MyTaskNetwork. For group 0 with no network, the list
 * comes instead from the route module's local task list. The int actionState works as a small
 * state machine (normal, batch select, expired, batch uploading) that decides what the action bar
 * shows and whether rows can be selected, so refreshActionView and refreshSelectState are re-run
 * after each change. taskListData is the shared list the adapter shows; module task controllers
 * report upload events through taskCallback, which updates items and calls startBatchUpload to
 * pull the next item from UploadStateManager. taskGroupType should be set through setTaskGroupType
 * before onCreateView, because registerModuleCallback reads it there and the default 0 selects the
 * route module.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.easyearn.OpTracker;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.param.SelectItem;
import com.tencent.easyearn.common.ui.BaseFilterView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonIconDialog;
import com.tencent.easyearn.common.ui.CommonSelectDialog;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.OnTipsListener;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.TipType;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.event.EventObject;
import com.tencent.easyearn.event.HotEventData;
import com.tencent.easyearn.event.home.model.Order;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.mosaic.api.IMosaicProcess;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.rxbus.RxBus;
import com.tencent.easyearn.rxbus.entity.ChangeTabEvent;
import com.tencent.easyearn.ui.MainEntryModel;
import com.tencent.easyearn.ui.adapter.UncommitTaskListAdapter;
import com.tencent.easyearn.ui.fragment.EventModel;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;

import iShare.SORT_TYPE;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//未提交
public class UncommitFragment extends AbsFilter implements ITaskFragmentOperator {
    public static final String TAG = "MyTaskList";
    // 正常状态，没有任何操作
    private static final int STATE_NORAML = 0;
    // 批量选择状态
    private static final int STATE_BATCH_SELECT = 1;
    // 清理过期状态
    private static final int STATE_EXPIRED = 2;
    // 批量上传中状态
    private static final int STATE_BATCH_UPLOADING = 3;
    private Logger logger = LoggerFactory.getLogger("UncommitFragment");
    private NodataView mNodataView;
    private RefreshListView mTaskListView;
    /**
     * Adapter over taskListData. refreshListView hands it the list with update, and every in-place
     * change to an item's flags or sizes is followed by notifyDataSetChanged so the rows re-read
     * them.
     */
    private UncommitTaskListAdapter adapter;
    /**
     * Shared by showConfirmDialog for both the clear-expired and the batch-submit prompts. The
     * button listeners dismiss whatever this field holds, so only the newest dialog is reachable
     * through it.
     */
    private CommonDialog confirmDialog;
    private CheckBox mSortBox;
    private CheckBox mFilterBox;
    private CheckBox mSortIconBox;
    private CheckBox mFilterIconBox;
    private TextView tvAction;
    private Button btBatchUpload;
    private Button btComplete;
    private TextView tvSelectCount;
    private CheckBox cbSelectAll;
    private RelativeLayout bottomView;
    /**
     * Result dialog for a finished batch. It is rebuilt on each call to showUploadCompleteDialog
     * after any visible one is dismissed.
     */
    private CommonIconDialog uploadCompleteDialog;
    private RelativeLayout commitParentView;
    private CommonLoadingDialog loadingDialog;

    /**
     * 任务分组类型：1 使用 V2 模块，其他使用路网模块
     */
    private int taskGroupType;
    /**
     * Recreated for each release request. showDeleteDialog dismisses a visible instance first, so
     * at most one release prompt is on screen.
     */
    private CommonIconDialog deleteDialog = null;
    //状态管理
    private int actionState = STATE_NORAML;

    /**
     * Index of the last page whose result was applied. onNext sets it to the requested page, not
     * the request itself, so a failed load-more asks for the same next page again. Page 0 replaces
     * the list and higher pages append.
     */
    private int currentPage = 0;

    /**
     * Every loaded item across pages, in display order. Page results, upload callbacks,
     * cancellation and expired cleanup all change it, and getTaskItem searches it linearly by
     * order id.
     */
    private List<TaskListItem> taskListData = new ArrayList<TaskListItem>();
    /**
     * Holds the queue and results of the current upload run. It is created in onCreateView,
     * cleared in onDestroyView, before each new batch, and whenever startBatchUpload finds nothing
     * left to upload.
     */
    private UploadStateManager uploadStateManager;
    /**
     * Scoped to this fragment through ViewModelProvider(this); its LiveData feeds the envelope and
     * swell observers registered in onViewCreated.
     */
    private EventModel model;
    /**
     * Scoped to the activity, so it is the same instance other fragments of that activity get;
     * only the hot event data is read here.
     */
    private MainEntryModel mainModel;
    private EventDialoger dialoger;

    /**
     * Parallel to mTitleType. The label at index i belongs to expire state mTitleType[i], so both
     * arrays must keep the same length and order.
     */
    private int[] mTitleArray = new int[]{
            R.string.common_task_in_process, R.string.common_task_out_of_date
    };

    /**
     * Expire-state values sent with the filter items; refreshData treats state 2 as the expired
     * list, and checkFilterSelected treats state 1 as the default.
     */
    private int[] mTitleType = new int[]{
            1, 2
    };

    /**
     * Parent tab fragment, used to refresh the task count after a commit or cancel and to jump to
     * the checking tab from the batch result dialog.
     */
    private TabListFragment moduleListFragment;

    public UncommitFragment() {

    }

    /**
     * A type of 1 makes registerModuleCallback attach to every V2 module and makes initFilterView
     * use the walk filter; any other value uses the route module and the route filter.
     */
    public void setTaskGroupType(TabListFragment fragment, int type) {
        moduleListFragment = fragment;
        this.taskGroupType = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_task_uncommit, null);
        // The views and the adapter are set up before the module callback is registered, since the
        // taskCallback handlers dereference adapter, the list view and the action views.
        initView(result);
        initListViews(result);
        registerModuleCallback();

        // The fragment-scoped model backs the envelope and swell observers. The activity-scoped
        // model supplies the hot event data read by the dialoger callback below.
        model = new ViewModelProvider(this).get(EventModel.class);
        mainModel = new ViewModelProvider(requireActivity()).get(MainEntryModel.class);
        uploadStateManager = new UploadStateManager();
        dialoger = new EventDialoger(getActivity());
        // Runs when the dialoger asks to use the swell card. It opens the event detail page only
        // if the shared hot event data loaded successfully, appending a query flag to the jump
        // URL. Otherwise it toasts a message pointing the user to the event page.
        dialoger.setCallback(() -> {
            //跳转活动详情页使用膨胀卡
            if (mainModel.isHotEventDataSuccess()) {
                BeaconReporter.report(OpTracker.INSTANCE.getUseSwell());
                HotEventData hotEventData = mainModel.getHotEventLiveData().getValue();
                EventObject.startEventDetailActivity(hotEventData.getActivityType(), hotEventData.getActivityId(), getActivity(), hotEventData.getJumpUrl() + "?triggerSwell=1");
            } else {
                ToastUtil.toastStr("未获取到活动信息，请直接前往活动页查看膨胀卡");
            }
        });


        return result;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册回调
        model.getOpenEnvelopeResult().observe(getActivity(), result -> {
            // Dismisses the loading dialog only when one exists and is currently showing.
            if (!(loadingDialog == null || !loadingDialog.isShowing())) {
                loadingDialog.dismiss();
            }
            // Open type 1 follows a single submit and ends with the success toast. Open type 2
            // follows a batch and shows the result dialog with the dialoger's success and fail
            // counts. On a non-zero code the same follow-up runs after an error toast, so the user
            // still sees the upload outcome. A zero code with a non-zero valid flag shows nothing.
            if (result.getCode() == 0) {
                if (result.getValid() == 0) {
                    switch (result.getOpenType()) {
                        case 1:
                            toastUploadRes(true);
                            break;
                        case 2:
                            showUploadCompleteDialog(dialoger.success, dialoger.fail);
                            break;
                    }
                }
            } else {
                ToastUtil.toastStr("拆红包失败：" + result.getMessage());
                switch (result.getOpenType()) {
                    case 1:
                        toastUploadRes(true);
                        break;
                    case 2:
                        showUploadCompleteDialog(dialoger.success, dialoger.fail);
                        break;
                }
            }
        });
        model.getEnvelope().observe(getActivity(), result -> {
            if (result.getCode() == 0) {
                // Envelope dialogs are raised only while this fragment is visible. Type 1 passes
                // only the cash amount; type 2 also passes the number of envelopes.
                if (isVisible()) {
                    switch (result.getType()) {
                        case 1:
                            dialoger.triggerSingle(result.getCash());
                            break;
                        case 2:
                            dialoger.triggerGroup(result.getCash(), result.getEnvelopeNum());
                            break;
                    }
                }
            } else {
                ToastUtil.toastStr("拆红包失败：" + result.getMessage());
            }
        });

        model.getSwell().observe(getActivity(), result -> {
            if (result.getCode() == 0) {
                if (isVisible()) {
                    // The multiple is always stored on the dialoger. The swell dialog pops up at
                    // once only when ConfigDao's isShowEnvelopeTip returns false.
                    dialoger.setSwell(true, result.getMultiple());
                    if (!ConfigDao.getInstance().isShowEnvelopeTip()) {
                        dialoger.triggerSwell(result.getMultiple());
                    }
                }
            }
        });
        // Mosaic state changes are posted to Constants.mUiHandler before the item is touched, so
        // the list and the adapter are changed on that handler's thread. Orders not currently in
        // taskListData are ignored.
        MosaicAPI.INSTANCE.registerMosaicProcessListener(new IMosaicProcess() {
            @Override
            public void onMosaicStateChange(long orderId, int mosaicState) {
                Constants.mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("cathy", "orderId:" + orderId);
                        TaskListItem item = getTaskItem(orderId);
                        if (item != null) {
                            item.mosaicState = mosaicState;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });

    }

    /**
     * Looks up the header, action bar and bottom selection bar views. All of their clicks go to
     * the one onClickListener, which dispatches on view id.
     */
    private void initView(View view) {
        mSortBox = (CheckBox) view.findViewById(R.id.sort_checkbox);
        mFilterBox = (CheckBox) view.findViewById(R.id.filter_checkbox);
        mSortIconBox = (CheckBox) view.findViewById(R.id.sort_icon);
        mFilterIconBox = (CheckBox) view.findViewById(R.id.filter_icon);
        mNodataView = (NodataView) view.findViewById(R.id.no_data_view);
        mNodataView.setOnClickListener(onClickListener);
        // The empty-state action shares onClickListener; its tv_empty_go branch posts
        // ChangeTabEvent(0), while a tap on the no-data view itself reloads page 0.
        mNodataView.setEmptyAction("去采集", onClickListener);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        btBatchUpload = (Button) view.findViewById(R.id.bt_batch_upload);
        btComplete = (Button) view.findViewById(R.id.bt_complete);
        tvSelectCount = (TextView) view.findViewById(R.id.tv_select);
        cbSelectAll = (CheckBox) view.findViewById(R.id.cb_all);
        bottomView = (RelativeLayout) view.findViewById(R.id.bottom_view);
        commitParentView = (RelativeLayout) view.findViewById(R.id.ll_commit_parent);
        btBatchUpload.setOnClickListener(onClickListener);
        tvAction.setOnClickListener(onClickListener);
        btComplete.setOnClickListener(onClickListener);
        cbSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user's tap on the box counts. onItemSelectChanged and refreshSelectState
                // call setChecked programmatically, and without this guard that would re-enter
                // operateBatchSelect and select or clear every row.
                if (!buttonView.isPressed()) {
                    return;
                }
                operateBatchSelect(isChecked);
            }
        });
        view.findViewById(R.id.ll_order_parent).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_filter_parent).setOnClickListener(onClickListener);
    }


    /**
     * Wires pull-to-refresh, load-more, row taps and long presses, then attaches the adapter.
     */
    private void initListViews(View view) {
        mTaskListView = (RefreshListView) view.findViewById(R.id.myTaskList);
        mTaskListView.setPullLoadEnable(true);
        mTaskListView.setPullRefreshEnable(true);
        mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh time is stamped on each pull before reloading from page 0.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(time);
                refreshData(0);

            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(time);
                // Load-more asks for the page after the last applied one. For example, after pages
                // 0 and 1 have been applied it requests page 2.
                refreshData(currentPage + 1);
            }
        });

        mTaskListView.setLongClickable(true);
        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one higher than the adapter's indices, so position 1
                // is adapter item 0. Position 0 and anything past the adapter's count are ignored.
                int realPosition = position - 1;
                if (realPosition >= 0 && realPosition < adapter.getCount()) {
                    TaskListItem item = adapter.getItem(realPosition);
                    showPopupWindow(view, item);
                }
                return true;
            }
        });
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a second tap that arrives too soon after the previous one, so a double
                // tap cannot open a task twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                int realPosition = position - 1;
                if (realPosition >= 0 && realPosition < adapter.getCount()) {

                    TaskListItem taskItem;
                    taskItem = adapter.getItem(realPosition);
                    // Expired items do nothing on tap in both normal and select mode.
                    if (taskItem.isTaskExpired()) {
                        return;
                    }
                    // Outside select mode the tap goes to the controller registered for the item's
                    // main type; if no controller is registered, nothing happens.
                    if (!taskItem.isSelectMode) {
                        IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(taskItem.getMainType());
                        if (taskController != null) {
                            taskController.onTaskListItemClick(taskItem);
                        }
                    } else {
                        // In select mode a row toggles only if it can upload and its main type is
                        // neither 4 nor 1. This is the same test that getCanUploadCount and
                        // operateBatchSelect use, so the counts and the select-all box stay
                        // consistent.
                        if (taskItem.canUpload && taskItem.getMainType() != 4 && taskItem.getMainType() != 1) {
                            taskItem.isSelect = !taskItem.isSelect;
                            adapter.notifyDataSetChanged();
                            onItemSelectChanged(position, taskItem.isSelect);
                        }
                    }
                }

            }
        });

        adapter = new UncommitTaskListAdapter(getActivity(), this);
        mTaskListView.setAdapter(adapter);
    }

    /**
     * 网络不可用提示
     */
    private boolean networkUnavailableNotice() {
        // Returns true after toasting when there is no network, so callers can return early.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.toastStr("网络异常，请检查网络后重试");
            return true;
        }
        return false;
    }

    private void refreshActionView() {
        // Group 0 hides the commit bar entirely unless the expired list is shown; every other
        // group always shows it.
        if (taskGroupType == 0 && actionState != STATE_EXPIRED) {
            commitParentView.setVisibility(View.GONE);
        } else {
            commitParentView.setVisibility(View.VISIBLE);
            if (actionState == STATE_EXPIRED) {
                // The clear action is enabled only when there are expired items to clear.
                tvAction.setEnabled(taskListData.size() > 0);
                tvAction.setClickable(taskListData.size() > 0);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText("清理过期任务");
            } else if (actionState == STATE_BATCH_SELECT) {
                tvAction.setVisibility(View.GONE);
            } else if (actionState == STATE_BATCH_UPLOADING) {
                // While uploading, the label shows completed and total counts from
                // uploadStateManager. It stays enabled so it does not look greyed out, but it is
                // not clickable.
                tvAction.setEnabled(true);
                tvAction.setClickable(false);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText(getContext().getString(R.string.mytask_upload_ing_num, uploadStateManager.getCompleteCount(), uploadStateManager.getTotalCount()));
            } else {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText("批量提交");
                // In normal state the batch-submit label is enabled only when the list has items.
                tvAction.setEnabled(taskListData.size() > 0);
                tvAction.setClickable(taskListData.size() > 0);
            }
        }
    }

    @Override
    public void onItemSelectChanged(int position, boolean isSelect) {
        int selectCount = getSelectCount();
        tvSelectCount.setText(getContext().getString(R.string.mytask_upload_select_num, selectCount));
        if (taskListData != null) {
            cbSelectAll.setChecked(selectCount == getCanUploadCount());
        }
    }

    @Override
    public void getOverTimeData() {
        // Switches the filter to expire state 2, reloads from page 0, and rebuilds the filter view
        // so the out-of-date entry shows as checked.
        setExpireState(2);
        refreshData();
        initFilterView();
    }

    @Override
    public void refreshData() {
        // The base refresh runs first. The filter box is then checked whenever the filter differs
        // from the default (see checkFilterSelected), and page 0 is requested.
        super.refreshData();
        mFilterBox.setChecked(checkFilterSelected());
        refreshData(0);
    }

    public void refreshData(final int pageNum) {
        // Uses the filter's current expire state.
        refreshData(pageNum, getExpireState());
    }

    public void refreshData(final int pageNum, final int expireState) {

        // Does nothing while the fragment is not attached, since the views and context used below
        // would be unavailable.
        if (!isAdded()) {
            return;
        }
        // Expire state 2 forces the expired state. Otherwise the state drops to normal unless a
        // batch upload is running, so a reload during a batch keeps the progress label. A reload
        // also ends batch select mode.
        if (getExpireState() == 2) { //过期任务
            actionState = STATE_EXPIRED;
        } else if (actionState != STATE_BATCH_UPLOADING) {
            actionState = STATE_NORAML;
        }
        refreshActionView();
        refreshSelectState();
        // The loading view appears only for a first-page load with nothing on screen, so
        // refreshing a populated list keeps its rows visible.
        if (pageNum == 0 && taskListData.size() <= 0) {
            mNodataView.showView(NodataView.TYPE.LOADING);
        }

        // Pulling is disabled while a request is in flight so that no second refresh or load-more
        // overlaps it; onNext and onError turn it back on.
        mTaskListView.setPullLoadEnable(false);
        mTaskListView.setPullRefreshEnable(false);

        // Only group 0 falls back to the local offline list. Other groups still go to the network
        // and end in onError.
        if (!NetworkUtil.isNetworkAvailable(getContext()) && taskGroupType == 0) {
            requestRouteOfflineData();
            return;
        }
        LogUtils.d(TAG, String.format("UnCommited input params: taskState: %d, getExpireState: %d, Sort: %d, ContentType:%s",
                getTaskState(), getExpireState(), getSortType(), getAllTypes()));
        // The request carries the task group, a fixed 8, the expire state, sort type, selected
        // content types and page number. Results arrive on the main thread because of observeOn.
        Observable<List<TaskListItem>> observable = MyTaskNetwork.instance().getUserTaskList(taskGroupType,
                8, expireState,
                getSortType(), getAllTypes(), pageNum);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TaskListItem>>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext. It stops both indicators and re-evaluates the action
                // bar against the new list size.
                if (!isFragmentValid()) {
                    return;
                }
                mTaskListView.stopRefresh();
                mTaskListView.stopLoadMore();
                refreshActionView();
            }

            @Override
            public void onError(Throwable e) {
                if (!isFragmentValid()) {
                    return;
                }
                mTaskListView.stopRefresh();
                mTaskListView.stopLoadMore();
                mTaskListView.setPullLoadEnable(true);
                mTaskListView.setPullRefreshEnable(true);
                // The network error view replaces the list only when there is nothing to keep on
                // screen: the first page, or an empty list.
                if (currentPage == 0 || taskListData.size() <= 0) {
                    mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                }
            }

            @Override
            public void onNext(List<TaskListItem> taskListItems) {
                mNodataView.showView(NodataView.TYPE.GONE);
                if (!isFragmentValid()) {
                    return;
                }
                mTaskListView.setPullLoadEnable(true);
                mTaskListView.setPullRefreshEnable(true);
                // The page is recorded before its contents are checked, so even an empty load-more
                // page advances currentPage.
                currentPage = pageNum;
                // A null first page shows the error view. An empty first page clears the list and
                // shows the empty view. An empty later page turns off load-more.
                if (null == taskListItems && currentPage == 0) {
                    mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                } else if (null != taskListItems && taskListItems.size() == 0) {
                    if (currentPage == 0) {//第一页
                        taskListData.clear();
                        mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
                    } else {
                        mTaskListView.setPullLoadEnable(false);// 没有数据，不允许加载更多
                    }
                } else if (null != taskListItems && taskListItems.size() > 0) {
                    // 取第一个类型为 4 或 1 的任务对应的控制器
                    IMyTaskController taskController = null;
                    // Only the first item whose main type is 4 or 1 picks the controller, and the
                    // whole page goes to it. For example, a page typed [2, 1, 4] is handed to
                    // controller 1.
                    for (TaskListItem taskItem : taskListItems) {
                        if (taskItem.getMainType() == 4) {
                            taskController = ModuleManagerV2.getInstance().getModuleTaskController(4);
                            break;
                        } else if (taskItem.getMainType() == 1) {
                            taskController = ModuleManagerV2.getInstance().getModuleTaskController(1);
                            break;
                        }
                    }

                    if (taskController != null) {
                        taskController.onPageRequestSuccess(taskListItems);
                    }
                }
                // Runs on every branch, so page 0 always clears the old rows even when the result
                // is null or empty.
                refreshListView(taskListItems);
            }
        });
    }

    /**
     * Page 0 replaces the list and later pages append. After appending, uploadStateManager
     * re-reads upload state across the whole merged list. notifyDataSetChanged runs even when
     * nothing was added, so a cleared list redraws empty.
     */
    private void refreshListView(List<TaskListItem> taskLisInfos) {
        if (currentPage == 0) {
            taskListData.clear();
        }

        if (!ListUtil.isEmpty(taskLisInfos)) {
            taskListData.addAll(taskLisInfos);
            uploadStateManager.parseUploadingState(taskListData);
            adapter.update(taskListData);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Offline path for group 0. It clears the list and turns off load-more, because the local list
     * is a single page. In the expired state it delivers an empty result straight to the callback,
     * which shows the empty view. Otherwise it asks controller 1 for its offline list, and the
     * answer comes back through onRequestOfflineTaskResult.
     */
    private void requestRouteOfflineData() {
        mNodataView.showView(NodataView.TYPE.LOADING);
        taskListData.clear();
        adapter.update(taskListData);
        adapter.notifyDataSetChanged();
        mTaskListView.setPullLoadEnable(false);
        if (actionState == STATE_EXPIRED) {
            taskCallback.onRequestOfflineTaskResult(new ArrayList<TaskListItem>());
        } else {
            IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(1);
            if (taskController != null) {
                taskController.requestOfflineTaskList();
            }
        }
    }

    private void refreshSelectState() {
        if (!ListUtil.isEmpty(taskListData)) {
            for (TaskListItem item : taskListData) {
                if (actionState == STATE_BATCH_SELECT) {
                    item.isSelectMode = true;
                } else {
                    // Leaving select mode also clears isSelect, so a stale selection cannot be
                    // picked up by a later batch submit.
                    item.isSelectMode = false;
                    item.isSelect = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (actionState == STATE_BATCH_SELECT) {
            // Pull-to-refresh is off while selecting, because refreshData would reset actionState
            // to normal and drop the selection.
            mTaskListView.setPullRefreshEnable(false);
            bottomView.setVisibility(View.VISIBLE);
            btComplete.setVisibility(View.VISIBLE);
            int selectCount = getSelectCount();
            tvSelectCount.setText(getContext().getString(R.string.mytask_upload_select_num, selectCount));
            // With nothing uploadable, select-all is disabled rather than shown checked, since 0
            // selected equals 0 uploadable.
            if (getCanUploadCount() == 0) {
                cbSelectAll.setEnabled(false);
            } else {
                cbSelectAll.setEnabled(true);
                cbSelectAll.setChecked(selectCount == getCanUploadCount());
            }
        } else {
            cbSelectAll.setChecked(false);
            mTaskListView.setPullRefreshEnable(true);
            bottomView.setVisibility(View.GONE);
            btComplete.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecking clears every row. Checking selects only rows that can upload and whose main type
     * is neither 4 nor 1. For example, with 5 rows of which 2 qualify, exactly 2 end up selected.
     */
    private void operateBatchSelect(boolean selectAll) {
        if (!ListUtil.isEmpty(taskListData)) {
            for (TaskListItem item : taskListData) {
                item.isSelect = selectAll && item.canUpload && item.getMainType() != 4 && item.getMainType() != 1;
            }
        }
        adapter.notifyDataSetChanged();
        tvSelectCount.setText(getContext().getString(R.string.mytask_upload_select_num, getSelectCount()));
    }

    /**
     * Counts only while in batch select mode and returns 0 in any other state, so the label never
     * shows leftovers.
     */
    private int getSelectCount() {
        int selectCount = 0;
        if (actionState == STATE_BATCH_SELECT && !ListUtil.isEmpty(taskListData)) {
            for (TaskListItem item : taskListData) {
                if (item.isSelectMode && item.isSelect && item.getMainType() != 4 && item.getMainType() != 1) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * Counts the rows eligible for batch upload whatever the current state; the select-all logic
     * compares this number with getSelectCount.
     */
    private int getCanUploadCount() {
        int selectCount = 0;
        if (!ListUtil.isEmpty(taskListData)) {
            for (TaskListItem item : taskListData) {
                if (item.canUpload && item.getMainType() != 4 && item.getMainType() != 1) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * Registered with the module controllers by registerModuleCallback. Each handler returns early
     * once the fragment has no activity or is detached.
     */
    private IMyTaskCallback taskCallback = new IMyTaskCallback() {
        @Override
        public synchronized void onUploadStart(long orderId) {
            if (!isFragmentValid()) {
                return;
            }
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                // During a batch, the started item is recorded and the queue moves on. For a
                // single upload, car tasks and main type 4 first show a data tip dialog and are
                // queued only on confirm; all other items are queued at once.
                if (actionState == STATE_BATCH_UPLOADING) {//批量
                    uploadStateManager.addOrUpdateUpload(taskItem);
                    startBatchUpload();
                } else {//单个
                    if (taskItem.isCarTask() || taskItem.getMainType() == 4) {
                        SingleDeviceUtil.showDataTipDialog((Activity) getContext(), TipType.TYPE_UPLOAD, new OnTipsListener() {
                            @Override
                            public void onConfirm() {
                                uploadStateManager.addOrUpdateUpload(taskItem);
                                startBatchUpload();
                            }
                        });
                    } else {
                        uploadStateManager.addOrUpdateUpload(taskItem);
                        startBatchUpload();
                    }
                }
            }
        }

        @Override
        public synchronized void onUploadProgress(long orderId, long allSize, long finishedSize) {
            if (!isFragmentValid()) {
                return;
            }
            LogUtils.d(TAG, "onCommitProgress---> orderID: " + orderId + ",  allSize: " + allSize + ",  uploadSize: " + finishedSize);
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                // Progress also registers the item with uploadStateManager in case it started
                // outside this fragment's queue. The sizes are stored on the item for the row to
                // draw.
                uploadStateManager.addOrUpdateUpload(taskItem);
                taskItem.totalSize = allSize;
                taskItem.uploadedSize = finishedSize;
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public synchronized void onCommitFinish(long orderId, boolean success) {
            if (!isFragmentValid()) {
                return;
            }
            LogUtils.d(TAG, "onCommitFinish---> orderID: " + orderId + ", success: " + success);
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                // Success is local state 9: the item leaves the list. With
                // Constants.IN_OCTOBER_EVENT set, a single submit builds an Order with task type 2
                // for car tasks and 1 otherwise and calls openEnvelope with open type 1. During a
                // batch that call waits until the queue drains, and without the flag only a toast
                // is shown.
                if (success) {
                    // 9：上传成功
                    taskItem.taskLocalState = 9;
                    taskListData.remove(taskItem);
                    if (Constants.IN_OCTOBER_EVENT) {//路活10月签到拆红包和膨胀卡
                        if (actionState != STATE_BATCH_UPLOADING) {//提交后拆单个的
                            logger.debug("open envelope:" + orderId);
                            List<Order> orders = new ArrayList<>();
                            int taskType = taskItem.isCarTask() ? 2 : 1;
                            orders.add(new Order(orderId, taskType));
                            openEnvelope(orders, 1);
                        }
                    } else {
                        toastUploadRes(true);
                    }
                } else {
                    // 8：上传失败
                    taskItem.taskLocalState = 8;
                    toastUploadRes( false);
                }
                uploadStateManager.uploadFinish(taskItem, taskItem.taskLocalState);
                adapter.notifyDataSetChanged();
            } else {
                // An item no longer in the list is still recorded by order id, and the result is
                // toasted as a failure whatever the success flag was.
                uploadStateManager.uploadFinish(orderId, success ? 9 : 8);
                toastUploadRes( false);
            }
            // The parent's task count is refreshed and the queue is advanced after every commit
            // result, found or not.
            moduleListFragment.refreshCurTaskNum();
            startBatchUpload();
        }

        @Override
        public synchronized void onTaskCancled(long orderId) {
            if (!isFragmentValid()) {
                return;
            }
            LogUtils.d(TAG, "onTaskCancled---> orderID: " + orderId);
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                // A cancelled task is removed locally, and the action bar is re-evaluated because
                // the list may now be empty.
                taskListData.remove(taskItem);
                adapter.notifyDataSetChanged();
            }
            refreshActionView();
            moduleListFragment.refreshCurTaskNum();
        }

        @Override
        public void notifyDataSetChanged(long orderId) {
            if (!isFragmentValid()) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onUploadFinish(long orderId, boolean success) {
            if (!isFragmentValid()) {
                return;
            }
            LogUtils.d(TAG, "onUploadFinish---> orderID: " + orderId + ", success: " + success);
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                uploadStateManager.uploadFinish(taskItem, success);
                adapter.notifyDataSetChanged();
            }
            startBatchUpload();
        }

        @Override
        public void onUploadPause(long orderId) {
            if (!isFragmentValid()) {
                return;
            }
            LogUtils.d(TAG, "onUploadPause---> orderID: " + orderId);
            TaskListItem taskItem = getTaskItem(orderId);
            if (taskItem != null) {
                // A paused item is marked paused, and the queue continues with the next item
                // rather than stalling.
                uploadStateManager.uploadPause(taskItem);
                adapter.notifyDataSetChanged();
            }
            startBatchUpload();
        }

        @Override
        public void onRequestOfflineTaskResult(List<TaskListItem> taskListItems) {
            mNodataView.showView(NodataView.TYPE.GONE);
            if (!isFragmentValid()) {
                return;
            }
            mTaskListView.stopRefresh();
            mTaskListView.stopLoadMore();
            mTaskListView.setPullRefreshEnable(true);
            currentPage = 0;
            if (null == taskListItems) {
                mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
            } else if (taskListItems.size() == 0) {
                taskListData.clear();
                mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
            } else {
                IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(1);
                if (taskController != null) {
                    taskController.onPageRequestSuccess(taskListItems);
                }
            }
            refreshListView(taskListItems);
        }
    };

    /**
     * One listener for all clickable views, dispatched by id. OnAntiFastClickListener drops clicks
     * that arrive too close together.
     */
    private OnAntiFastClickListener onClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            if (v.getId() == R.id.tv_action) {
                hidenFilterView();
                hidenSortView();
                // The action label asks to clear in the expired state and enters select mode in
                // the normal state; in the other states a tap does nothing.
                if (actionState == STATE_EXPIRED) {
                    showClearDialog();
                } else if (actionState == STATE_NORAML) {
                    actionState = STATE_BATCH_SELECT;
                    refreshSelectState();
                }
            } else if (v.getId() == R.id.ll_order_parent) {
                // Opening the sort or filter panel needs the network, and it ends select mode so a
                // new query cannot run against selected rows.
                if (networkUnavailableNotice()) {
                    return;
                }
                showSortView();
                if (actionState == STATE_BATCH_SELECT) {
                    actionState = STATE_NORAML;
                    refreshSelectState();
                }
            } else if (v.getId() == R.id.ll_filter_parent) {
                if (networkUnavailableNotice()) {
                    return;
                }
                showFilterView();
                if (actionState == STATE_BATCH_SELECT) {
                    actionState = STATE_NORAML;
                    refreshSelectState();
                }
            } else if (v.getId() == R.id.no_data_view) {
                refreshData(0);
            } else if (v.getId() == R.id.tv_empty_go) {
                RxBus.getDefault().post(new ChangeTabEvent(0));
            } else if (v.getId() == R.id.bt_batch_upload) {
                onBatchUploadClick();
            } else if (v.getId() == R.id.bt_complete) {
                // Done closes both panels and returns to normal, which clears every row's
                // selection.
                hidenFilterView();
                hidenSortView();
                actionState = STATE_NORAML;
                refreshSelectState();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls that arrive before the view exists are dropped entirely, because refreshData
        // touches the views.
        if (getView() == null) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment becomes visible while resumed.
        if (isVisibleToUser && isResumed()) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshPage() {
        refreshData();
        Log.d("focuslk", "UncommitFragment---->refreshPage---refreshData");
    }

    @Override
    public void onSortViewShow(boolean isShow) {
        super.onSortViewShow(isShow);
        mSortIconBox.setChecked(isShow);
    }

    @Override
    public void onFilterViewShow(boolean isShow) {
        super.onFilterViewShow(isShow);
        mFilterIconBox.setChecked(isShow);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uploadStateManager.clear();
    }

    private boolean isFragmentValid() {
        return getActivity() != null && isAdded();
    }

    @Override
    public View getSortContainer() {
        // These lookups need the fragment's view, so they may only be called between onCreateView
        // and onDestroyView.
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
        ViewGroup filterContainer = (ViewGroup) getFilterContainer();
        filterContainer.removeAllViews();
        BaseFilterView baseFilterView;
        if (taskGroupType == 1) {
            baseFilterView = (WalkCommitFilterView) LayoutInflater.from(getContext()).inflate(R.layout.my_task_walk_filter, null);
        } else {
            baseFilterView = (RouteCommitFilterView) LayoutInflater.from(getContext()).inflate(R.layout.my_task_route_filter, null);
        }
        filterContainer.addView(baseFilterView);
        setExpireState(getExpireState());
        baseFilterView.setFilterCallback(getFilerSelectCallback());
        baseFilterView.setTaskStateDatas(convertFilterItem());
        return baseFilterView;
    }

    /**
     * Builds one filter item per entry of mTitleArray and marks the one whose type equals the
     * current expire state. For example, state 2 gives the in-process item unchecked and the
     * out-of-date item checked.
     */
    private List<BaseFilterView.BaseFilterViewItem> convertFilterItem() {
        List<BaseFilterView.BaseFilterViewItem> filterViewItems = new ArrayList<>();
        for (int i = 0; i < mTitleArray.length; i++) {
            LogUtils.d(TAG, "result : " + (getExpireState() == mTitleType[i]));
            BaseFilterView.BaseFilterViewItem item = new BaseFilterView.BaseFilterViewItem(getString(mTitleArray[i]), -1, mTitleType[i], getExpireState() == mTitleType[i]);
            filterViewItems.add(item);
        }
        return filterViewItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskStateChanged(int taskState) {
        setExpireState(taskState);
    }

    @Override
    public boolean checkFilterSelected() {
        initContentTypesIfNeed();
        if (getFilterView().getMultiFilterView().getChildCount() == 0) return false;
        boolean isSelected;
        if (taskGroupType == 1) {
            isSelected = getExpireState() != 1
                    || (getAllTypes().size() != BaseFilterParam.convertWalkFilterMap().size());
        } else {
            isSelected = getExpireState() != 1
                    || (getAllTypes().size() != BaseFilterParam.convertRouteFilterMap().size());
        }
        return isSelected;
    }

    @Override
    public void onSortClick(int id) {
        // Default sorting unchecks the sort box. The two over-time options set sort types 5 and 4
        // and check it. Each choice closes the panel and reloads from page 0.
        if (id == R.id.default_sort) {
            setSortType(SORT_TYPE.SORT_NO.value());
            mSortBox.setChecked(false);
            mSortBox.setText(R.string.common_sort_default);
        } else if (id == R.id.over_time_arc) {
            setSortType(5);
            mSortBox.setChecked(true);

            mSortBox.setText(R.string.common_sort_over_time_arc);
        } else if (id == R.id.over_time_desc) {
            setSortType(4);
            mSortBox.setChecked(true);
            mSortBox.setText(R.string.common_sort_over_time_desc);
        }

        hidenSortView();
        refreshData();
    }

    /**
     * The menu is built per item. Copy is always at index 0. Release is added only for tasks that
     * are neither packed nor expired. The delay entry is added only for car tasks whose base info
     * type is 2 or 3, so its index is 2 when release is present and 1 otherwise.
     */
    private void showPopupWindow(View view, final TaskListItem taskItem) {
        List<SelectItem> list = new ArrayList<SelectItem>();
        list.add(new SelectItem(R.drawable.ic_copy, "获取任务信息"));
        boolean isPackTask = taskItem.isPackTask();
        boolean isTaskExpired = taskItem.isTaskExpired();
        if (!isPackTask && !isTaskExpired) {
            list.add(new SelectItem(R.drawable.ic_delete_task, "释放任务"));
        }

        if (taskItem.isCarTask()) {//只有车任务才有延期
            if ((taskItem.getCarTaskInfo().getBaseInfo().getType() == 2)
                    || (taskItem.getCarTaskInfo().getBaseInfo().getType() == 3)) {
                list.add(new SelectItem(R.drawable.cm_ic_delay, "申请延期"));
            }
        }

        CommonSelectDialog dialog = new CommonSelectDialog(getActivity(), list);
        dialog.setOnItemSelectListener(new CommonSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                if (index == 0) {//复制信息
                    // When a clipboard prompt is needed, the copy happens only after the user
                    // authorizes and confirmClipboardPermission is called; choosing to think it
                    // over copies nothing. The task name, the short list id and the order id as
                    // text are copied.
                    if (PermissionUtil.isShowClipboardAlertDialog(getContext())) {
                        CommonDialog dialog = new CommonDialog(getContext(), "开启剪贴板权限", getContext().getString(R.string.common_clipboard_tip));
                        View.OnClickListener cancelListener = v-> dialog.dismiss();
                        View.OnClickListener confirmListener = v-> {
                            dialog.dismiss();
                            PermissionUtil.confirmClipboardPermission(getContext());
                            String txt = taskItem.getTaskName();
                            String shortId = taskItem.getIDShowForList();
                            long bigId = taskItem.getOrderId();
                            ClipboardUtil.copyToClip(txt, shortId, bigId + "");
                            ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                        };

                        dialog.setBtnString("我再想想", "授权");
                        dialog.setBtnClickListener(cancelListener, confirmListener);
                        dialog.show();
                    } else {
                        String txt = taskItem.getTaskName();
                        String shortId = taskItem.getIDShowForList();
                        long bigId = taskItem.getOrderId();
                        ClipboardUtil.copyToClip(txt, shortId, bigId + "");
                        ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                    }
                } else if (index == 1 && !isPackTask && !isTaskExpired) {//释放任务
                    showDeleteDialog(taskItem);
                } else if (index == (!isPackTask && !isTaskExpired ? 2 : 1)) { // 延期申请

                    // The delay is called through reflection on the controller's concrete class.
                    // getDeclaredMethod finds only a tryDelayTask(TaskListItem) declared on that
                    // exact class, not an inherited one. Any lookup or invocation exception is
                    // caught and printed, and the user sees nothing.
                    IMyTaskController moduleTaskController = ModuleManagerV2.getInstance().getModuleTaskController(taskItem.getMainType());
                    if (null != moduleTaskController && null != getActivity() && isAdded()) {
                        try {
                            // 获取 moduleTaskController 类
                            Class cls = moduleTaskController.getClass();

                            // 获取带 TaskListItem 参数的方法
                            Method method = cls.getDeclaredMethod("tryDelayTask", TaskListItem.class);

                            // 执行方法
                            method.invoke(moduleTaskController, taskItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses any visible release prompt and shows nothing for a null item. Confirming hands the
     * item to its controller's onTaskCancleClick; the list itself changes only if a callback such
     * as onTaskCancled later reports it.
     */
    private void showDeleteDialog(final TaskListItem item) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        if (null == item) {
            return;
        }
        deleteDialog = new CommonIconDialog(getActivity(), "确认释放任务？", "任务释放后采集成果都将丢失并且无法恢复,请谨慎操作!");
        deleteDialog.setIcon(R.drawable.ic_main_over_time);
        deleteDialog.setBtnString("释放任务", "我再想想").setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(item.getMainType());
                if (taskController != null && getActivity() != null && isAdded()) {
                    taskController.onTaskCancleClick(item);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        }).show();

    }

    /**
     * The success and fail counts are formatted into the message. The first button switches the
     * parent to its checking tab, and the second only closes the dialog.
     */
    private void showUploadCompleteDialog(int successCount, int failCount) {
        if (uploadCompleteDialog != null && uploadCompleteDialog.isShowing()) {
            uploadCompleteDialog.dismiss();
        }
        uploadCompleteDialog = null;
        uploadCompleteDialog = new CommonIconDialog(getActivity(), "任务批量提交完成！",
                getContext().getString(R.string.mytask_upload_result, successCount, failCount));
        uploadCompleteDialog.setBtnString("查看任务", "完成").setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCompleteDialog.dismiss();
                if (moduleListFragment != null) {
                    moduleListFragment.switchCheckingTab();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCompleteDialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirming calls clearTimeoutTask for this task group. A null result toasts a failure.
     * Otherwise each returned brief goes to the controller for its mainType, and the local list is
     * then emptied completely whatever number came back, which also disables the clear action.
     */
    private void showClearDialog() {
        showConfirmDialog("是否确定清空过期任务？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                MyTaskNetwork.instance().clearTimeoutTask(taskGroupType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<TaskBriefInfo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error toast is shown without checking whether the fragment
                                // is still attached.
                                e.printStackTrace();
                                ToastUtil.toastStr("清空过期任务请求异常");
                            }

                            @Override
                            public void onNext(List<TaskBriefInfo> items) {
                                if (!isFragmentValid()) {
                                    return;
                                }
                                if (null == items) {//失败
                                    ToastUtil.toastStr("清空过期任务失败");
                                } else {//成功

                                    LogUtils.v("清空过期任务成功");
                                    if (items.size() > 0) {
                                        for (int j = 0; j < items.size(); j++) {
                                            Log.d("focuslk", "clearTimeoutTask   type: " + items.get(j).mainType + ", orderid: " + items.get(j).orderId + ", taskid: " + items.get(j).taskId + ", sourceId: " + items.get(j).sourceId);
                                            IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(items.get(j).mainType);
                                            if (taskController != null) {
                                                taskController.onTaskClean(items.get(j));
                                            }
                                        }
                                    } else {
                                        Log.d("focuslk", "clearTimeoutTask   size: 0 ");
                                    }

                                    taskListData.clear();
                                    adapter.notifyDataSetChanged();
                                    refreshActionView();
                                    ToastUtil.toastStr("清空过期任务成功");
                                }

                            }
                        });
            }
        });

    }

    /**
     * The listeners are passed in cancel-then-confirm order, matching the button labels. Each call
     * replaces confirmDialog, which the listeners dismiss.
     */
    private void showConfirmDialog(String msg, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        confirmDialog = new CommonDialog(getActivity(), msg);
        confirmDialog.setBtnString("取消", "确认");
        confirmDialog.setBtnClickListener(cancelListener, confirmListener);
        confirmDialog.show();
    }

    private void onBatchUploadClick() {
        // The selection is copied before the confirm handler calls refreshSelectState, which
        // clears isSelect on every row. With nothing selected, no prompt appears.
        final List<TaskListItem> selectList = new ArrayList<>();
        for (TaskListItem item : taskListData) {
            if (item.isSelect) {
                selectList.add(item);
            }
        }
        if (ListUtil.isEmpty(selectList)) {
            return;
        }
        showConfirmDialog("是否确定批量提交？", new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                confirmDialog.dismiss();
            }
        }, new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                confirmDialog.dismiss();
                // Confirming switches to the uploading state, hides the selection bar, starts a
                // fresh queue from the captured selection, and kicks off the first upload.
                actionState = STATE_BATCH_UPLOADING;
                refreshSelectState();
                uploadStateManager.clear();
                uploadStateManager.addUpload(selectList);
                adapter.notifyDataSetChanged();
                startBatchUpload();
            }
        });

    }

    /**
     * Takes the next item from uploadStateManager and starts it through its controller; the
     * callbacks then call back here until the queue is empty. When a batch drains, the state
     * returns to normal and the totals are reported. For example, 3 items with 1 failure report 2
     * succeeded and 1 failed. The manager is cleared whenever nothing is left, including after a
     * single upload.
     */
    private void startBatchUpload() {
        TaskListItem uploadItem = uploadStateManager.getNextUploadItem(taskListData);
        if (uploadItem != null) {
            IMyTaskController taskController = ModuleManagerV2.getInstance().getModuleTaskController(uploadItem.getMainType());
            if (taskController != null) {
                taskController.startUpload(uploadItem);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (actionState == STATE_BATCH_UPLOADING) {
                actionState = STATE_NORAML;
                refreshActionView();
                if (Constants.IN_OCTOBER_EVENT) {//路活10月签到拆红包和膨胀卡
                    // With Constants.IN_OCTOBER_EVENT set, the dialoger stores the counts and
                    // openEnvelope is called with the submitted tasks and open type 2; otherwise
                    // the result dialog is shown directly.
                    dialoger.refreshGroup(uploadStateManager.getTotalCount() - uploadStateManager.getFailedCount(), uploadStateManager.getFailedCount());
                    openEnvelope(uploadStateManager.getSubmittedTasks(), 2);
                } else {
                    showUploadCompleteDialog(uploadStateManager.getTotalCount() - uploadStateManager.getFailedCount(), uploadStateManager.getFailedCount());
                }
            }

            uploadStateManager.clear();
        }
    }

    /**
     * Returns the first loaded item with that order id, or null when the order is on a page not
     * yet fetched or has already been removed.
     */
    private TaskListItem getTaskItem(long orderId) {
        for (TaskListItem item : taskListData) {
            if (item.getOrderId() == orderId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Group 1 attaches taskCallback to every V2 module that has a task controller; any other group
     * attaches it to the route module alone, if one exists.
     */
    private void registerModuleCallback() {
        if (taskGroupType == 1) {
            for (AbstractModuleV2 moduleV2 : ModuleManagerV2.getInstance().getModulesV2().values()) {
                if (moduleV2.getTaskController() != null) {
                    moduleV2.getTaskController().setTaskListCallback(taskCallback);
                }
            }
        } else {
            AbstractModule routeModule = ModuleManagerV2.getInstance().getRouteModule();
            if (routeModule != null) {
                routeModule.getTaskController().setTaskListCallback(taskCallback);
            }
        }
    }

    /**
     * Stays silent while a batch is uploading, so batch results reach the user only through the
     * result dialog or the envelope flow.
     */
    private void toastUploadRes(boolean isSuccess) {
        if (actionState != STATE_BATCH_UPLOADING) {
            ToastUtil.toastStr("任务提交" + (isSuccess ? "成功,预计7个工作日审核完成" : "失败"));
        }
    }

    private void openEnvelope(List<Order> orders, int openType) {
    }

}
