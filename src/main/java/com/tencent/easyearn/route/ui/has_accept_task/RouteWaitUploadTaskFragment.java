/*
 * Shows the accepted route tasks that are waiting to be uploaded, and drives their upload from
 * this list. A pull, a resume or a return from the review screen fetches the list from the server
 * through networkCallback and feeds it to the adapter. Tapping a row opens the review screen, or
 * toggles its selection in edit mode. The upload buttons hand task ids to NewlyTasksController,
 * whose callbacks in uploadListener update the rows. When the files are done, startUpload sends a
 * begin request and then a cloud request, and reloads the list after both succeed.
 */
package com.tencent.easyearn.route.ui.has_accept_task;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.route.MyTaskFragManager;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.adapter.RouteWaitUploadTaskAdapter;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.logic.network.task.TaskUploadBeginTask;
import com.tencent.easyearn.route.logic.network.task.TaskUploadCloudTask;
import com.tencent.easyearn.route.logic.uploader.NewlyTasksController;
import com.tencent.easyearn.route.logic.uploader.datasource.NTaskDataSource;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.RouteTaskReviewActivity;
import com.tencent.easyearn.route.ui.component.MyCheckBox;
import com.tencent.easyearn.route.ui.component.NodataView;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.PackageInfoManager;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;

import iShare.rspInfo;
import iShare.rsqTaskLocation;
import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 待上传任务列表页面
 */
public class RouteWaitUploadTaskFragment extends Fragment implements OnClickListener {
    /**
     * Inflated once and kept, so a later onCreateView call returns the same view tree instead of
     * building the views again.
     */
    private View rootView;
    private RefreshListView listView;
    private RouteWaitUploadTaskAdapter adapter;
    private Context context;
    /**
     * Adapter index of the last row control that was tapped, read from the view tag in onClick.
     * The network upload, pause and delete paths all read it later.
     */
    private int clickedPosition;
    private RouteRetrieveData retrieveData;

    private NodataView noDataView;
    private RouteEmptyTaskView emptyView;
    /**
     * Flipped by the edit button in onClick and passed on to setEditMode and to the module proxy,
     * so all three show the same mode.
     */
    private boolean editMode = false;
    private LinearLayout bottomView;
    private MyCheckBox selectAllBox;
    private TextView selectAllText;
    private TextView uploadAllText;
    /**
     * Debounce flag for the upload, continue and pause buttons. onClick clears it and the handler
     * sets it again about 500 ms later.
     */
    private boolean clickEnabled = true;

    /**
     * Created on the first long press and reused afterwards; only its click and dismiss listeners
     * are replaced on each show.
     */
    private PopupWindow popupWindow;
    private RelativeLayout chooseLayout;

    private TextView leftText;
    private View divider;
    private TextView rightText;

    /**
     * Receives upload events for the tasks passed to NewlyTasksController. Tasks are matched to
     * rows by comparing the string form of each row's task id with the id given.
     */
    ITaskUploadListener uploadListener = new ITaskUploadListener() {
        @Override
        public void onUploadFinish(String taskId) {
            // The local upload is finished, so the server-side begin and cloud steps start for
            // this task.
            startUpload(taskId);
        }

        @Override
        public void onGroupUploadFinish(String taskId, String groupId) {
        }

        @Override
        public void onUploadFail(String taskId, IUploadRsp uploadRsp) {
            // Every row with this id gets state 7 and loses its waiting flag. A failure reported
            // by startUpload's own requests also ends up here.
            for (RouteMyTaskItem myTaskItem : adapter.getTaskItems()) {
                if (taskId.equals(String.valueOf(myTaskItem.getTaskId()))) {
                    myTaskItem.setState(7);
                    myTaskItem.setIsWaitingUpload(false);
                }
            }
            ToastUtil.show(uploadRsp.toString());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRefresh(String taskId) {
            UploadLog.d(taskId, "RouteWaitUploadTaskFragment","onProgress");

            // Progress events that arrive while the list is empty do nothing. Otherwise each
            // matching row gets state 6 and the waiting flag is cleared.
            if (adapter.getCount() != 0) {
                for (RouteMyTaskItem myTaskItem : adapter.getTaskItems()) {
                    if (taskId.equals(String.valueOf(myTaskItem.getTaskId()))) {
                        myTaskItem.setState(6);
                        myTaskItem.setIsWaitingUpload(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Handles the server replies to this fragment's requests. onComplete reads the response and
     * item list that parseResponse stores in these fields, so they keep the last parsed reply.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        taskGetListByUser_Rsp listRsp;
        rsqTaskLocation locationRsp;

        rspInfo respInfo;
        ArrayList<RouteMyTaskItem> taskItems;

        @Override
        public Boolean parseResponse(UniPacket packet, int res) {
            boolean status = true;
            try {
                int retCode = (Integer) packet.get("");
                // A nonzero return code marks the reply as failed, and the body is not parsed.
                if (retCode != 0) {
                    status = false;
                } else {
                    switch (res) {
                        case 3:
                            listRsp = (taskGetListByUser_Rsp) packet.get("respond");
                            respInfo = listRsp.getRspMsg();
                            taskItems = new ArrayList<RouteMyTaskItem>();
                            // Puts one marker item in front of the first task whose expired value
                            // is 1. For expired values [0, 0, 1, 1] the list becomes [t0, t1,
                            // marker, t2, t3]; later expired tasks add no second marker.
                            boolean isFirst = true;
                            for (taskGetListByUser_OrderBriefInfo taskItem : listRsp.getTasklist()) {
                                if (taskItem.getExpired() == 1 && isFirst) {
                                    taskItems.add(new RouteMyTaskItem(true));
                                    isFirst = false;
                                }
                                taskItems.add(new RouteMyTaskItem(taskItem));
                            }
                            // The parsed items also go to the shared NTaskDataSource, which
                            // reloadLocalData later asks to update progress.
                            NTaskDataSource.getInstance().addTasks(taskItems);
                            break;
                        case 7:
                            locationRsp = (rsqTaskLocation) packet.get("respond");
                            respInfo = locationRsp.getRspMsg();
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failed cast of the packet contents, turns into a
                // false status instead of escaping.
                status = false;
                e.printStackTrace();
            }
            return status;
        }

        @Override
        public void onComplete(boolean status, final int res) {
            // Ends both spinners and turns load-more back on before the result is checked. The
            // page-size test below may turn it off again.
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setPullLoadEnable(true);
            listView.setCanLoadMore(true);

            // On failure, only request 3 shows the network error state. Other request codes fail
            // without any visible sign.
            if (!status) {
                switch (res) {
                    case 3:
                        noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
                        break;
                    default:
                        break;
                }
            } else {
                // listRsp is set only by a parsed list reply, so a success with no list reply so
                // far shows a toast and stops here.
                if (listRsp == null) {
                    Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                noDataView.showState(NodataView.TYPE.GONE);
                emptyView.setVisibility(View.GONE);
                switch (res) {
                    case 3:
                        // 保留本地列表中各任务的等待上传状态
                        for (RouteMyTaskItem oldItem : adapter.getTaskItems()) {
                            for (RouteMyTaskItem newItem : taskItems) {
                                if (newItem.getTaskId() == oldItem.getTaskId() &&
                                        newItem.getOrderId() == oldItem.getOrderId()
                                        && newItem.getTaskNo().equals(oldItem.getTaskNo())
                                        ){
                                    newItem.setIsWaitingUpload(oldItem.isWaitingUpload());
                                }
                            }
                        }

                        // The adapter takes the new list in place of the old one; rows that have
                        // gone from the server response are dropped.
                        adapter.setTaskItems(taskItems);

                        adapter.notifyDataSetChanged();
                        // The edit button is shown first and then switched with the value 4 when
                        // the adapter is empty, so an empty list offers no edit mode.
                        MyTaskFragManager.getInstance().getModuleProxy().setEditButtonVisible(0);
                        if (adapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            MyTaskFragManager.getInstance().getModuleProxy().setEditButtonVisible(4);
                        }
                        if (taskItems.size() == 0 && adapter.getCount() != 0) {
                            Toast.makeText(context, R.string.no_more_tasks, Toast.LENGTH_SHORT).show();
                        }
                        // A list whose size is not a multiple of the page size is taken to be the
                        // last page, so load-more is turned off. With a page size of 10, 23 items
                        // leave 3 over and turn it off, while 20 items keep it on. The marker item
                        // counts towards the size.
                        if (taskItems.size() % Constants.LIST_ITEM_IN_PAGE != 0) {
                            listView.setPullLoadEnable(false);
                            listView.setCanLoadMore(false);
                        }
                        // The guide opens only while the stored flag, which defaults to true, is
                        // still set and there is at least one row. It needs the held context to be
                        // a RouteTaskActivity.
                        if (PreferenceData.getBoolean(context, "show_guide_route_upload_fragment", true) && adapter.getCount() > 0) {
                            ((RouteTaskActivity) context).openRouteGuide();
                        }
                        break;
                    case 25://删除任务
                        // Removes the row at the last tapped position, so clickedPosition must
                        // still point at the deleted task when the reply arrives.
                        adapter.removeTaskItem(clickedPosition);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        @Override
        public void onNetworkError(final int res) {
            // Unlike onComplete, this leaves the load-more spinner and the load-more setting as
            // they are.
            listView.stopRefresh();
            switch (res) {
                case 3:
                    noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Any message turns clicks back on; onClick posts one with a 500 ms delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            clickEnabled = true;
        }
    };

    /**
     * Long press on a row. Position 0 of the list is not a task, so one is subtracted, as
     * onItemClick also does. Rows whose expired value is 1, -1 or -2 get no popup, and the press
     * is always consumed.
     */
    class AppLongClickListener implements OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {

            final RouteMyTaskItem taskItem = adapter.getTaskItem(position - 1);

            if (taskItem.getExpired() != 1
                    && taskItem.getExpired() != -1
                    && taskItem.getExpired() != -2
                    ) {
                view.setBackgroundColor(0x80979797);
                showCopyPopup(view, taskItem);
            }

            return true;
        }

    }

    /**
     * Highlights the pressed row and shows a one-action popup above it that copies the task name,
     * task id and order id. The dismiss listener puts the row background back to white.
     */
    private void showCopyPopup(final View view, final RouteMyTaskItem taskItem) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) popView.findViewById(R.id.rl_choose);
            leftText = (TextView) popView.findViewById(R.id.tv_left);
            divider = popView.findViewById(R.id.line);
            rightText = (TextView) popView.findViewById(R.id.tv_right);

            // Only the left action is used, so the divider and the right text stay hidden.
            divider.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);

            popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow only closes on an outside touch when it has a background drawable, so
            // one is set here.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Set again on every show so the copy action uses the row that was just pressed, not the
        // one from the first long press.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClip(taskItem.getTaskName(),
                        taskItem.getTaskId() + "",
                        taskItem.getOrderId()+ "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        // An open popup from an earlier press is closed before it is moved to the new row.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view.setBackgroundColor(Color.WHITE);
            }
        });

        // Before the first layout the popup has no measured size, so 30 dp by 50 dp is used. The x
        // offset centres the popup on the row: a 1000 px row and a 150 px popup give (1000 - 150)
        // / 2 = 425. The y offset moves it from below the row to just above it.
        int popheight = chooseLayout.getHeight() == 0 ? DensityUtil.dip2px(30) : chooseLayout.getHeight();
        int popwitdh = chooseLayout.getWidth() == 0 ? DensityUtil.dip2px(50) : chooseLayout.getWidth();
        popupWindow.showAsDropDown(view, (view.getWidth() - popwitdh) / 2, -view.getHeight() - popheight);
    }

    /**
     * Called once the local upload for taskId is finished. It clears the row's waiting flag, then
     * sends a begin request and, on success, a cloud request. Only when both succeed are the list
     * reloaded and the task's log writer closed.
     */
    private void startUpload(String taskId) {
        RouteMyTaskItem item = null;
        for (RouteMyTaskItem taskItem : adapter.getTaskItems()) {
            if (taskId.equals(String.valueOf(taskItem.getTaskId()))) {
                taskItem.setIsWaitingUpload(false);
                item =taskItem;
                break;
            }
        }

        // Shows a toast and returns when the task is no longer in the list, for example after a
        // reload removed it.
        if (item == null) {
            ToastUtil.show("未检索到任务");
            return;
        }

        adapter.notifyDataSetChanged();

        final TaskBasicItem taskBasic = new TaskBasicItem(item.getOrderId(), item.getTaskId(), item.getTaskNo());
        OnNetworkCompleteListener traceListener = new OnNetworkCompleteListener() {

            @Override
            public void onResultText(int errorCode, String text) {
                // A failed cloud request goes to onUploadFail with code -100011, which marks the
                // row with state 7.
                if (errorCode == -1) {
                    UploadLog.d(taskId, "RouteWaitUploadTaskFragment", "trace url同步失败");
                    uploadListener.onUploadFail(String.valueOf(taskBasic.getTaskId()), new
                            IUploadRsp(-100011, "trace url同步失败"));

                } else {
                    UploadLog.d(taskId, "RouteWaitUploadTaskFragment", "trace url同步成功");
                    // Both server steps succeeded, so the list is fetched again to show the new
                    // state.
                    refreshData();
                    UploadLog.closeWriter(String.valueOf(taskBasic.getTaskId()));

                }
            }
        };

        OnNetworkCompleteListener beginListener = new OnNetworkCompleteListener() {

            @Override
            public void onResultText(int errorCode, String text) {
                // A failed begin request goes to onUploadFail with code -100010, and the cloud
                // request is not sent.
                if (errorCode == -1) {
                    UploadLog.d(taskId, "RouteWaitUploadTaskFragment", "uploadstart fail");
                    uploadListener.onUploadFail(String.valueOf(taskBasic.getTaskId()),new
                            IUploadRsp(-100010, "uploadstart fail"));
                } else {
                    UploadLog.d(taskId, "RouteWaitUploadTaskFragment", "uploadstart 请求成功");
                    // The cloud request is sent only from the begin request's success branch,
                    // which keeps the two steps in order.
                    TaskUploadCloudTask cloudTask = new TaskUploadCloudTask(context, traceListener, taskBasic);
                    cloudTask.requestCloudUpload();

                }
            }
        };
        TaskUploadBeginTask beginTask = new TaskUploadBeginTask(context, beginListener, taskBasic);
        beginTask.requestUploadBegin();
        UploadLog.d(taskId, "RouteWaitUploadTaskFragment", "uploadstart 发出请求");
    }

    /**
     * Finds the empty view and the edit-mode bottom bar, and wires select-all and upload-selected.
     */
    private void initViews() {
        emptyView = (RouteEmptyTaskView) rootView.findViewById(R.id.empty_view);
        bottomView = (LinearLayout) rootView.findViewById(R.id.bottom_view);
        selectAllBox = (MyCheckBox) rootView.findViewById(R.id.select_all);
        selectAllText = (TextView) rootView.findViewById(R.id.select_all_text);
        uploadAllText = (TextView) rootView.findViewById(R.id.upload_all);

        // The check box and its label share this listener, so tapping either toggles the box and
        // applies the new value to every row.
        OnClickListener selectAllListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeaconReporter.report(RouteReportConstants.route_wait_upload_task.reportWaitUpload2);
                selectAllBox.toggle();
                adapter.setAllSelected(selectAllBox.isSelected());
                adapter.notifyDataSetChanged();
                updateSelectState();
            }
        };
        selectAllBox.setOnClickListener(selectAllListener);
        selectAllText.setOnClickListener(selectAllListener);
        uploadAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading starts only when at least one row is selected; otherwise a toast asks
                // the user to pick items.
                boolean allEnabled = false;
                for (RouteMyTaskItem item : adapter.getTaskItems()) {
                    allEnabled = allEnabled || item.isSelected();
                }
                if (allEnabled) {
                    uploadSelected();
                } else {
                    ToastUtil.show("请选择上传项");
                }
            }
        });
    }

    private void initListView() {
        listView = (RefreshListView) rootView.findViewById(R.id.myTaskList);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more both set the refresh time and call refreshData, which
        // always asks for the first page.
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(currentTime);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(currentTime);
                refreshData();
            }
        });

        //list点击事件
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the list is not a task, so this converts the list position to an
                // adapter index.
                position = position - 1;
                if (adapter.isEditMode()) {
                    RouteMyTaskItem item = adapter.getTaskItem(position);
                    // In edit mode a tap only flips this row's selection and updates the
                    // select-all box and upload button.
                    item.setIsSelected(item.isSelected() ? false : true);
                    updateSelectState();
                    adapter.notifyDataSetChanged();
                } else {
                    BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask6);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RouteTaskReviewActivity.class);
                    RouteTaskListBriefItem task = new RouteTaskListBriefItem(adapter.getTaskItem(position), 1, 1);
                    // Tasks whose expired value is 1 open the review screen as SCANNABLE; all
                    // others open it as OPERATABLE.
                    intent.putExtra(
                            "page_type",
                            adapter.getTaskItem(position).getExpired() == 1 ? RouteTaskReviewActivity.OPERATE_TYPE.SCANNABLE : RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE

                    );
                    intent.putExtra("task_info", task);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent, 1);
                }
            }
        });

        listView.setOnItemLongClickListener(new AppLongClickListener());

        adapter = new RouteWaitUploadTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        // Row controls send their clicks to this fragment's onClick, which reads the row index
        // from each view's tag.
        adapter.setItemClickListener(this);

        noDataView = (NodataView) rootView.findViewById(R.id.no_data_view);
        // Tapping the error or no-data view tries the request again.
        noDataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshData();
            }
        });
    }

    /**
     * Uploads the row at clickedPosition once the network check reports a connection. The row is
     * read when the check answers, so a tap on another row in between changes which task is sent.
     */
    private void checkNetworkAndUpload() {
        NetworkUtil.OnNetworkStatusListener listener = new NetworkUtil.OnNetworkStatusListener() {
            @Override
            public void onAvailable() {
                RouteMyTaskItem item = adapter.getTaskItem(clickedPosition);
                ArrayList<String> selectedTask = new ArrayList<String>();
                selectedTask.add(String.valueOf(item.getTaskId()));
                item.setIsWaitingUpload(true);
                adapter.notifyDataSetChanged();
                // The listener is set before update, so events for this task reach uploadListener.
                NewlyTasksController.getInstance().setListener(uploadListener);
                NewlyTasksController.getInstance().update(selectedTask);
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
            }
        };
        NetworkUtil.checkNetworkStatus(getActivity(), getActivity(), listener);
    }

    /**
     * Leaves edit mode, then collects the selected rows in onNext, which runs on the main thread
     * because of observeOn. The collected task ids are passed to NewlyTasksController in a single
     * update call.
     */
    private void uploadSelected() {
        ToastUtil.show("任务将会逐条上传，请耐心等待");
        MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        Observable.just(1).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                ArrayList<String> selectedTask = new ArrayList<String>();
                for (RouteMyTaskItem item : adapter.getTaskItems()) {
                    // Rows whose expired value is -1, -2 or 1 are skipped even when selected.
                    if (item.isSelected() && item.getExpired() != -1 && item.getExpired() != -2 && item.getExpired() != 1) {
                        NewlyTaskItem newlyTaskItem = NewlyTaskItemRepo.getInstance().findByOrderId(String.valueOf(item.getOrderId()));
                        List<PackageItem> packageItems = PackageInfoManager.getInstance().getGroupDetail(String.valueOf(item.getOrderId()));
                        // An order that has package records but no NewlyTaskItem is skipped with a
                        // toast and does not stop the other rows.
                        if (newlyTaskItem == null && packageItems != null && packageItems.size() > 0) {
                            ToastUtil.show("老版本数据不兼容,请联系管理员或重采");
                            continue;
                        }
                        selectedTask.add(String.valueOf(item.getTaskId()));
                        item.setIsWaitingUpload(true);
                    }
                }
                NewlyTasksController.getInstance().setListener(uploadListener);
                NewlyTasksController.getInstance().update(selectedTask);
            }
        });

    }

    /**
     * Only rows whose expired value is 0 or 2 count. allItemSelected stays true only when every
     * such row is selected, which includes the case where there are none. noneItemSelected becomes
     * true as soon as one such row is selected and turns the upload button blue. Example: rows (0,
     * selected), (2, not selected), (1, not selected) give false for the box and a blue button.
     */
    public void updateSelectState() {
        boolean allItemSelected = true;
        boolean noneItemSelected = false;
        for (RouteMyTaskItem item : adapter.getTaskItems()) {
            if (!(item.getExpired() != 0 && item.getExpired() != 2)) {
                if (!item.isSelected()) {
                    allItemSelected = false;
                }
            }
            if (!(item.getExpired() != 0 && item.getExpired() != 2)) {
                if (item.isSelected()) {
                    noneItemSelected = true;
                }
            }
        }
        selectAllBox.setSelect(allItemSelected);
        uploadAllText.setBackgroundResource(noneItemSelected ? R.drawable.btn_blue_selector : R.drawable.btn_gray_selector);
    }

    /**
     * Entering edit mode clears every selection, greys the upload button and turns off pulling, so
     * the list can't be replaced while items are being picked. Leaving it turns pulling back on.
     */
    public void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        adapter.notifyDataSetChanged();
        bottomView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            uploadAllText.setBackgroundResource(R.drawable.btn_gray_selector);
            selectAllBox.setSelect(false);
            adapter.setAllSelected(false);
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
        } else {
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
        }
    }

    /**
     * Does nothing when the fragment is not attached. Otherwise it sends request 3 for page 0 with
     * up to 100 items, expired tasks included; the reply is handled by networkCallback.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        LogUtils.d("RouteWaitUploadTaskFragment", "refreshData");
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", 5);
        bundle.putInt("page_num", 0);
        bundle.putInt("item_in_a_page", 100);
        bundle.putInt("SHOW_TIME_OUT_TASK", 1);//显示过期task
        retrieveData.sendRequest(3, networkCallback, bundle);
    }

    public void reloadLocalData() {
        // updateProgress runs on a computation thread, and the adapter is refreshed on the main
        // thread after it returns.
        Observable.just(1).map(new Func1<Integer, Boolean>() {

            @Override
            public Boolean call(Integer t) {
                NTaskDataSource.getInstance().updateProgress();
                return true;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the review screen, started with request code 1, are handled; both
        // handled result codes reload the list.
        if (requestCode == 1) {
            switch (resultCode) {
                case Constants.TASK_EXECUTE_OK:
                    refreshData();
                    break;
                case Constants.TASK_ACCEPT_OR_CANCEL:
                    data.getLongExtra("task_id", -1);
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row-control clicks. The first block runs on every click: the row tap and the edit button.
     * The debounced second block handles upload, continue and pause.
     */
    @Override
    public void onClick(final View v) {
        {
            if (v.getTag() != null) {
                // Views without a tag leave clickedPosition at its previous value.
                clickedPosition = (Integer) v.getTag();
            }
            if (v.getId() == R.id.item_click_area) {
                if (adapter.isEditMode()) {
                    RouteMyTaskItem item = adapter.getTaskItem(clickedPosition);
                    item.setIsSelected(item.isSelected() ? false : true);
                    updateSelectState();
                    adapter.notifyDataSetChanged();
                } else {
                    BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask6);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RouteTaskReviewActivity.class);
                    RouteTaskListBriefItem task = new RouteTaskListBriefItem(adapter.getTaskItem(clickedPosition), 1, 1);
                    intent.putExtra("page_type",
                            adapter.getTaskItem(clickedPosition).getExpired() == 1 ? RouteTaskReviewActivity.OPERATE_TYPE.SCANNABLE : RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE

                    );
                    intent.putExtra("task_info", task);
                    startActivityForResult(intent, 1);
                }
            } else if (v.getId() == R.id.edit_divider_edit_btn) {
                // Uses this fragment's own editMode flag, so mode changes made through setEditMode
                // alone do not change what the next toggle does.
                editMode = !editMode;
                setEditMode(editMode);
                MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(editMode);
            }
        }
        // 防止短时间内重复点击
        if (clickEnabled) {
            clickEnabled = false;
            // The delay sets how long the upload, continue and pause buttons stay blocked after a
            // tap.
            handler.sendEmptyMessageDelayed(1, 500L);
            int id = v.getId();
            if (id == R.id.upload) {
                checkNetworkAndUpload();
            } else if (id == R.id.task_continue) {
                checkNetworkAndUpload();
            } else if (id == R.id.pause || id == R.id.layout_wait) {

                // Pauses the task in the controller and clears the row's waiting flag, so the row
                // stops showing as queued.
                NewlyTasksController.getInstance().pause(String.valueOf(adapter.getTaskItem(clickedPosition).getTaskId()));
                adapter.getTaskItem(clickedPosition).setIsWaitingUpload(false);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds the views only on the first call and reuses them after that. Every call still reloads
     * the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.route_fragment_task_wait_upload, container, false);
            // The context comes from ContextHolder rather than from the fragment's activity.
            // Toasts, requests and the guide cast all use it.
            context = ContextHolder.getInstance().getContext();
            retrieveData = new RouteRetrieveData(context);
            initViews();
            initListView();
        }
        refreshData();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.d("RouteWaitUploadTaskFragment", "!hidden");
            refreshData();
            reloadLocalData();
        } else {
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
            LogUtils.d("RouteWaitUploadTaskFragment", "hidden");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("RouteWaitUploadTaskFragment", "onPause");
        try {
            // Exceptions from leaving edit mode are ignored so that pausing always completes.
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the list again and updates the local upload progress of the rows.
        refreshData();
        reloadLocalData();
    }
}
