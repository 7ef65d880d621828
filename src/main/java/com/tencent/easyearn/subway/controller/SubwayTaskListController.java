/*
 * Drives the subway-task rows in a shared task list. For each row it inflates an extra view, fills
 * it from local station and entrance records, and picks which controls show from the item's local
 * state and collection progress. Taps on either row button go through one anti-fast-click
 * listener, which opens the collection screen, an upload confirmation or a navigation dialog.
 * Uploads run through SubwayTaskUploadManager and report progress, success and failure to the
 * host's IMyTaskCallback. Cancellation runs an Rx call on the io scheduler and handles its result
 * on the main thread. The callback may be null, so every use checks it first.
 */
package com.tencent.easyearn.subway.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.model.SubwayTaskListItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayDetailActivity;
import com.tencent.easyearn.subway.ui.widget.ReasonView;
import com.tencent.easyearn.subway.upload.SubwayTaskUploadManager;
import com.tencent.easyearn.subway.upload.SubwayUploader;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayTaskListController implements IMyTaskController {

    /**
     * Host-supplied listener. It stays null until setTaskListCallback runs, which is why each call
     * site checks it before use.
     */
    private IMyTaskCallback taskCallback;
    /**
     * Supplies the current Activity for inflating, strings, dialogs and starting screens. It is
     * asked again on every use rather than cached.
     */
    private ImoduleProxy mProxy;

    /**
     * Keeps the most recent confirm dialog so the anonymous listeners built in onActionClick can
     * dismiss it. Each showConfirmDialog call replaces it.
     */
    private CommonDialog mConfirmDialog;

    public SubwayTaskListController(ImoduleProxy mProxy) {
        this.mProxy = mProxy;
    }

    @Override
    public void setTaskListCallback(IMyTaskCallback callback) {
        taskCallback = callback;
    }

    @Override
    public View getTaskExtralView() {
        // Inflated without a parent, so the host decides where the returned view is attached.
        View view = LayoutInflater.from(mProxy.getCurrentActivity()).inflate(
                R.layout.subway_item_my_task_extra, null);
        return view;
    }

    @Override
    public void updateTaskView(View taskView, TaskListItem taskListItem) {
        // A fresh holder is built on every call, so the child views are looked up again each time
        // the row is refreshed.
        SubwayViewHolder holder = new SubwayViewHolder(taskView);
        // The station record is null when nothing has been collected yet for this order. Both
        // helpers below handle that case.
        StationItem stationItem = StationItemRepository.instance().queryByOrderId(taskListItem.getOrderId());
        updateExtraInfoView(holder,taskListItem,stationItem);
        refreshActionView(holder,taskListItem,stationItem);
    }

    private void updateExtraInfoView(SubwayViewHolder holder,TaskListItem taskListItem,StationItem stationItem){
        // Task type 1 selects the "all" route label, and any other value selects "part".
        String extraInfo = taskListItem.getWalkTaskInfo().getTask_type() == 1
                ? mProxy.getCurrentActivity().getString(R.string.subway_bus_route_type_all)
                : mProxy.getCurrentActivity().getString(R.string.subway_bus_route_type_part);
        List<EntranceItem> entranceList = EntranceItemRepository.instance().queryByOrderIdAndComp(taskListItem.getOrderId());
        // A null query result counts as zero. For example, 3 completed entrance records and a
        // building_num of 5 append "已采集3/5个出入口" to the label.
        int currentComplete = entranceList == null ? 0 : entranceList.size();
        int totalNum = taskListItem.getWalkTaskInfo().building_num;
        extraInfo = extraInfo + "  已采集" + currentComplete + "/" + totalNum + "个出入口";
        holder.tvExtraInfo.setText(extraInfo);
    }

    /**
     * First hides and disables every control, because the same row view may show a different item
     * later. It then picks one of three branches by taskLocalState and writes canUpload, and
     * sometimes taskLocalState, back onto the item.
     */
    private void refreshActionView(final SubwayViewHolder viewHolder,final TaskListItem taskListItem,StationItem stationItem){
        // The item is stored as the tag on both buttons so clickListener can recover it when a
        // button is tapped.
        viewHolder.btAction.setTag(taskListItem);
        viewHolder.btNavi.setTag(taskListItem);
        viewHolder.pbUploadProgress.setVisibility(View.GONE);
        viewHolder.btAction.setVisibility(View.GONE);
        viewHolder.btNavi.setVisibility(View.GONE);
        viewHolder.tvTip.setVisibility(View.GONE);
        viewHolder.btAction.setEnabled(false);
        //上传中的状态
        if(taskListItem.taskLocalState == 7){
            // In state 7 only the progress bar is shown. The action and navigation buttons stay
            // hidden and the action button stays disabled.
            viewHolder.pbUploadProgress.setVisibility(View.VISIBLE);
            taskListItem.canUpload = true;
        }
        //上传失败的状态
        else if(taskListItem.taskLocalState == 8){
            // State 8 offers a re-upload through the same action handler and also shows the tip
            // text and the navigation button.
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);
            viewHolder.btAction.setText(R.string.subway_bus_task_reupload);
            viewHolder.tvTip.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);
            taskListItem.canUpload = true;
        }
        //采集中的状态
        else{
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);
            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);
            // Any state other than 7 or 8 lands here. A completed station changes the item to
            // state 6 and offers submit. A partly collected station offers "继续采集", and no station
            // at all offers "去采集".
            if (stationItem != null) {
                //已经采集完毕
                if (stationItem.isCollectComplete()) {
                    // Changes the item in place. onActionClick does not read this value and
                    // queries the station again instead.
                    taskListItem.taskLocalState = 6;
                    viewHolder.btAction.setText("提交");
                    taskListItem.canUpload = true;
                }
                else {
                    viewHolder.btAction.setText("继续采集");
                    taskListItem.canUpload = false;
                }
            } else {
                viewHolder.btAction.setText("去采集");
                taskListItem.canUpload = false;
            }
        }
    }

    /**
     * Queries the station again instead of reading canUpload, so the choice follows the current
     * local data. A complete station leads to the upload confirmation, and any other case opens
     * the detail screen.
     */
    private void onActionClick(TaskListItem taskListItem) {
        //1，第一步:通过orderId查询，此任务对用的收集进度
        StationItem stationItem = StationItemRepository.instance().queryByOrderId(taskListItem.getOrderId());
        if (stationItem != null && stationItem.isCollectComplete()) {
            //去上传任务页面
            if (!NetworkUtil.isNetworkAvailableShowToast()) {//网络不可用
                ToastUtil.toastStr(mProxy.getCurrentActivity().getString(R.string.subway_bus_task_network_unavailable));
                return;
            }

            showConfirmDialog(mProxy.getCurrentActivity().getString(R.string.subway_bus_task_upload_confirm_desc),
                    new OnAntiFastClickListener() {
                        @Override
                        public void onAntiFastClick(View v) {
                            //取消
                            mConfirmDialog.dismiss();
                        }
                    }, new OnAntiFastClickListener() {
                        @Override
                        public void onAntiFastClick(View v) {
                            //确认
                            if (taskCallback != null) {
                                // Confirming only passes the order id to the host. Nothing in this
                                // method calls startUpload.
                                taskCallback.onUploadStart(taskListItem.getOrderId());
                            }
                            mConfirmDialog.dismiss();
                        }
                    });
        } else {
            //去采集页面
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(),
                    SubwayDetailActivity.class);
            Bundle bundle = new Bundle();
            // The item is copied into a parcelable under the key "task_info", the same way
            // onTaskListItemClick does it.
            SubwayDetailItem data = SubwayDetailItem.copyData(taskListItem);
            bundle.putParcelable("task_info", data);
            intent.putExtras(bundle);
            mProxy.getCurrentActivity().startActivity(intent);
        }
    }

    private void showConfirmDialog(String msg , View.OnClickListener cancleListener ,View.OnClickListener confirListerner){
        // A new dialog is built on each call and replaces the field that the listeners dismiss.
        mConfirmDialog = new CommonDialog(mProxy.getCurrentActivity(),msg);
        mConfirmDialog.setBtnString("取消","确认");
        mConfirmDialog.setBtnClickListener(cancleListener,confirListerner);
        mConfirmDialog.show();
    }

    @Override
    public void startUpload(TaskListItem taskListItem) {
        // Wraps the item's walk-task info in a SubwayTaskListItem. The anonymous listener logs
        // each event and passes it on to the host callback.
        SubwayTaskUploadManager.getInstance().startUplaodTask(mProxy.getCurrentActivity().getApplication(), new SubwayTaskListItem(taskListItem.getWalkTaskInfo()), new SubwayUploader.SubwayUploadListener() {
            @Override
            public void onProgress(long orderId, long allSize, long uploadSize) {
                LogUtils.d(SubwayUploader.TAG, "upload onProgress---> orderID: " + orderId + ",  allSize: " + allSize + ",  uploadSize: " + uploadSize);
                if(taskCallback != null){
                    taskCallback.onUploadProgress(orderId,allSize,uploadSize);
                }
            }

            @Override
            public void onUploadSucces(long orderId) {
                //清除内存
                TaskCleaner.instance().clearAllByOrderId(orderId);
                // Local data for the order is cleared before the host is told the commit
                // succeeded.
                LogUtils.d(SubwayUploader.TAG, "upload onUploadSucces---> orderID: " + orderId);
                ToastUtil.toastStr("提交成功");
                if(taskCallback != null){
                    taskCallback.onCommitFinish(orderId,true);
                }
            }

            @Override
            public void onUploadFail(long orderId, int errorCode, String errorMsg) {
                LogUtils.d(SubwayUploader.TAG, "upload onUploadFail---> orderID: " + orderId + ",  errorCode: " + errorCode);

                // Codes -108 and -107 only show a toast and do not call onCommitFinish. Every
                // other code shows its number and message and then reports a failed commit.
                switch (errorCode) {
                    //一个上传任务正在进行
                    case -108:
                        ToastUtil.toastStr("当前已经有任务在上传中，请等待该任务上传结束之后再进行下一个上传操作");
                        break;
                    //当前任务已经在上传中
                    case -107:
                        ToastUtil.toastStr("当前该任务已经在上传中");
                        break;
                    default:
                        ToastUtil.toastStr("上传失败, 错误码:" + errorCode + " , " + errorMsg);
                        if(taskCallback != null){
                            taskCallback.onCommitFinish(orderId,false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * One listener serves both buttons on every row. It tells the buttons apart by view id and
     * gets the item from the tag. Any exception, including a failed cast, is caught and printed,
     * so the tap ends without further effect.
     */
    private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {

        @Override
        public void onAntiFastClick(View view) {
            try {
                if (view.getId() == R.id.bt_action) {
                    // A button without a tag ignores the tap.
                    if (view.getTag() == null)return;
                    onActionClick((TaskListItem) view.getTag());
                }
                if(view.getId() == R.id.bt_navi){
                    if (view.getTag() == null)return;
                    TaskListItem task = (TaskListItem) view.getTag();
                    // The navigation target is the lat and lng of the task's walk info.
                    NaviDialog naviDialog = new NaviDialog(mProxy.getCurrentActivity(),task.getWalkTaskInfo().lat,task.getWalkTaskInfo().lng);
                    naviDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Caches the five child views of a task row. They are looked up by id in the view given to the
     * constructor.
     */
    class SubwayViewHolder{
        public final TextView tvExtraInfo;
        public final ProgressBar pbUploadProgress;
        public final TextView tvTip;
        public final Button btAction;
        public final Button btNavi;
        public SubwayViewHolder(View v){
            tvExtraInfo = (TextView) v.findViewById(R.id.detail);
            pbUploadProgress = (ProgressBar) v.findViewById(R.id.pbUpload);
            tvTip = (TextView) v.findViewById(R.id.upload_tip);
            btAction = (Button) v.findViewById(R.id.bt_action);
            btNavi = (Button) v.findViewById(R.id.bt_navi);
        }
    }

    @Override
    public void onTaskCancleClick(final TaskListItem taskListItem) {
        // Starts from the resource text and switches to the release prompt only when exclusive is
        // 1.
        String cancleTxt = mProxy.getCurrentActivity().getString(R.string.subway_cancel_task_notify_block);
        //exclusive 为 1 时提示释放任务
        if (taskListItem.getWalkTaskInfo().exclusive == 1) {
            cancleTxt = "确认释放任务？";
        }

        final CommonDialog stopDialog = new CommonDialog(mProxy.getCurrentActivity(), cancleTxt);
        // The first listener only dismisses the dialog. The second starts a cancel with type 1,
        // then dismisses.
        stopDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTaskByUser(taskListItem,1);
                stopDialog.dismiss();
            }
        });
        stopDialog.show();
    }

    @Override
    public void onTaskListItemClick(TaskListItem taskListItem) {
        // Taps on committed tasks are ignored. Tasks in state 7 get a wait toast instead of
        // opening the detail screen.
        if(taskListItem.isTaskCommited())return;
        // 1，拦截当前正在发送上传状态的任务点击事件
        if (taskListItem.taskLocalState == 7) {
            ToastUtil.toastStr("请等待当前任务上传完成");
            return;
        }
        // 2，采集任务列表中的选中事件
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), SubwayDetailActivity.class);
        Bundle bundle = new Bundle();
        SubwayDetailItem data = SubwayDetailItem.copyData(taskListItem);
        bundle.putParcelable("task_info",data);
        intent.putExtras(bundle);
        mProxy.getCurrentActivity().startActivity(intent);
    }

    @Override
    public void onTaskCheckResultClick(TaskListItem taskListItem) {
        ReasonView reasonView = new ReasonView(mProxy.getCurrentActivity());
        String text = taskListItem.getWalkTaskInfo().getReceipt();
        // An empty receipt is replaced with "无特殊说明" before it is shown.
        if (StringUtil.isEmpty(text)) {
            text = "无特殊说明";
        }
        reasonView.setReason(text);
        reasonView.show();
    }

    @Override
    public void onTaskClean(TaskBriefInfo taskBriefInfo) {
        // Clears all locally stored data for the order in the brief info.
        TaskCleaner.instance().clearAllByOrderId(taskBriefInfo.orderId);
    }

    @Override
    public void requestOfflineTaskList() {

    }

    @Override
    public void onPageRequestSuccess(List<TaskListItem> list) {

    }

    /**
     * Builds an operator from the item's zid, task id and order id, and passes cancleType through
     * unchanged.
     */
    private void cancelTaskByUser(final TaskListItem canceledItem, int cancleType) {
        SubwayTaskOperator operator = new SubwayTaskOperator(canceledItem.getZid(),
                canceledItem.getTaskID(), canceledItem.getOrderId());
        operator.cancelByUser(cancleType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Only onNext reacts. False shows a busy toast. True shows a success
                        // toast, tells the host to drop the row, and stops any upload running for
                        // that order.
                        if (!isSuccess) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");
                            //任务取消成功时抛出事件清除view
                            if(taskCallback != null){
                                taskCallback.onTaskCancled(canceledItem.getOrderId());
                            }
                            //需要去掉上传的监听
                            SubwayTaskUploadManager.getInstance().stopUpload(canceledItem.getOrderId());
                        }
                    }
                });
    }

}
