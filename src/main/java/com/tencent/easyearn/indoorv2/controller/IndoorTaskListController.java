/*
 * Renders and drives the indoor-task section of a shared "my tasks" list. updateTaskView reads the
 * stored collection record for an order and the item's local state, then picks which buttons show
 * and writes canUpload and sometimes taskLocalState back onto the item. Button taps reach one
 * shared listener, which starts collection, runs completeAndUpload behind a network check, or
 * opens navigation. completeAndUpload syncs the completion state to the server before telling the
 * callback to start the upload, and upload results come back through responseCallback.
 * setTaskListCallback must run before any upload finishes, because the response callbacks call
 * taskCallback directly.
 */
package com.tencent.easyearn.indoorv2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail.IndoorTaskUploadedDetailActivity;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.indoorv2.upload.IndoorUploadManager;
import com.tencent.easyearn.indoorv2.upload.UploadRequest;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.routebase.utils.NetworkUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorTaskListController implements IMyTaskController{

    private String TAG = "IndoorTaskListController";
    private ImoduleProxy mProxy;
    /**
     * Receives commit, upload-start and cancel notifications; it stays null until
     * setTaskListCallback runs, so the cancel and complete paths check it before use.
     */
    private IMyTaskCallback taskCallback;

    /**
     * One listener serves all three buttons of every row; updateTaskView stores the row's
     * TaskListItem in each button's tag, and a view with no tag makes the click do nothing.
     */
    private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            final TaskListItem item = (TaskListItem) v.getTag();
            if (item == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.btnCollect) {
                startCollect(item);
            } else if (id == R.id.btnUpload) {
                // 开始上传
                NetworkUtil.checkNetworkStatus(mProxy.getCurrentActivity(), mProxy.getCurrentActivity(), new NetworkUtil.OnNetworkStatusListener() {
                    @Override
                    public void onAvailable() {
                        // Uploads go through completeAndUpload rather than startUpload, so
                        // completion is synced with the server first when that has not happened
                        // yet.
                        completeAndUpload(new IndoorTaskListItem(item.getWalkTaskInfo()));
                    }

                    @Override
                    public void onUnavailable() {
                        ToastUtil.toastStr("当前无网络连接");
                    }
                });
            } else if (id == R.id.btnNavigate) {
                // Navigation needs the walk info for its lat/lng; when the item has none, a toast
                // is shown and no dialog opens.
                if (item.getWalkTaskInfo() != null) {
                    NaviDialog naviDialog = new NaviDialog(mProxy.getCurrentActivity(), item.getWalkTaskInfo().lat, item.getWalkTaskInfo().lng);
                    naviDialog.show();
                } else {
                    ToastUtil.toastStr("出错！坐标为空！");
                }
            }
        }
    };

    /**
     * Attached to every request built in startUpload, where the request data is always an
     * IndoorTaskListItem, so the casts below hold for those requests.
     */
    private IUploadRequest.OnResponseCallback responseCallback = new IUploadRequest.OnResponseCallback() {
        @Override
        public void onSuccess(IUploadResponse response) {
            IndoorTaskListItem item = (IndoorTaskListItem) response.request.getData();
            LogUtils.d(TAG, "upload success: " + JsonUtil.objectToJson(response.request.getData()));
            taskCallback.onCommitFinish(item.orderid, true);

            // The order id is removed from the upload manager on success and on failure alike,
            // after the callback has been told the result.
            IndoorUploadManager.removeOrderId(String.valueOf(item.orderid));
        }

        @Override
        public void onProcess(Object... params) {
            LogUtils.d(TAG, "upload onProcess: " + JsonUtil.objectToJson(params));
        }

        @Override
        public void onFailed(IUploadResponse response) {
            IndoorTaskListItem item = (IndoorTaskListItem) response.request.getData();
            LogUtils.d(TAG, "upload failed: " + JsonUtil.objectToJson(response.request.getData()));
            // The toast text comes from the failure type carried by the response, so each kind of
            // failure shows its own message.
            ToastUtil.toastStr(response.type.getMsg());
            taskCallback.onCommitFinish(item.orderid, false);

            IndoorUploadManager.removeOrderId(String.valueOf(item.orderid));
        }
    };

    /**
     * The proxy supplies the current activity used for inflating views, building dialogs and
     * starting activities.
     */
    public IndoorTaskListController(ImoduleProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void setTaskListCallback(IMyTaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    @Override
    public void requestOfflineTaskList() {

    }

    @Override
    public View getTaskExtralView() {
        // Inflated with no parent, so the caller is responsible for attaching the returned view to
        // its row.
        return LayoutInflater.from(mProxy.getCurrentActivity()).inflate(R.layout.indoor_item_my_task_extra, null);
    }

    @Override
    public void updateTaskView(View viewExtra, final TaskListItem item) {
        // The record's fields are read directly, so searchCollection must return a record for
        // every order id shown in the list.
        IndoorTaskCollectionDTO taskDo = IndoorTaskDAL.searchCollection(item.getOrderId());

        // 本地尚无服务器任务量时，用任务的建筑数填充
        if (taskDo.mServerTotalPoiCount == 0) {
            // Example: a stored total of 0 and a building_num of 3 stores 3, and the save keeps
            // later renders from taking this branch again.
            taskDo.mServerTotalPoiCount = item.getWalkTaskInfo().getBuilding_num();

            IndoorTaskDAL.saveOrUpdateCollection(taskDo);
        }

        ExtraViewHolder holder = new ExtraViewHolder(viewExtra);
        holder.btnNavigate.setTag(item);
        holder.btnCollect.setTag(item);
        holder.btnUpload.setTag(item);
        holder.btnNavigate.setOnClickListener(clickListener);
        holder.btnUpload.setOnClickListener(clickListener);
        holder.btnCollect.setOnClickListener(clickListener);

        // The total is the server count plus the local diff: with 5 collected, a server total of
        // 12 and a diff of 2, the format receives 5 and 14.
        holder.tvCollectProgress.setText(String.format(mProxy.getCurrentActivity().getString(R.string.task_collect_progress),
                taskDo.getCollectedPoiCount(),
                taskDo.mServerTotalPoiCount + taskDo.getDiffPoiCount()));

        // States 7, 8 and 6 get their own layouts and every other value falls to default. The
        // method also writes canUpload, and sometimes taskLocalState, back onto the item, so later
        // clicks see the result of the last render.
        switch (item.taskLocalState) {

            case 7: // 上传中
                holder.btnNavigate.setVisibility(View.GONE);
                holder.btnCollect.setVisibility(View.GONE);
                holder.tvUploadState.setVisibility(View.GONE);
                holder.btnUpload.setVisibility(View.GONE);
                holder.pbUploadProgress.setVisibility(View.VISIBLE);

                // canUpload stays true while an upload is running, even though no upload button is
                // visible.
                item.canUpload = true;
                break;

            case 8: // 上传失败
                holder.btnNavigate.setVisibility(View.VISIBLE);
                holder.pbUploadProgress.setVisibility(View.GONE);
                holder.btnUpload.setVisibility(View.VISIBLE);
                // A failed upload keeps every action available and relabels the upload button for
                // a retry.
                holder.btnUpload.setText("重新提交");
                holder.btnCollect.setVisibility(View.VISIBLE);
                holder.tvUploadState.setVisibility(View.VISIBLE);

                item.canUpload = true;
                break;

            case 6: // 采集完成
                // 本地保存此任务完成才能上传
                if (taskDo.isCollectComplete(item.getTaskCompletion())) {
                    item.taskLocalState = 6;
                    holder.btnUpload.setVisibility(View.VISIBLE);  // 上传按钮
                    holder.btnCollect.setVisibility(View.VISIBLE); // 继续采集按钮
                    item.canUpload = true;
                } else {
                    // Reached when the state says collection is finished but the local record
                    // disagrees; the record's error text is reported and uploading is hidden.
                    FeedBack.INSTANCE.report(taskDo.getCollectCompleteErrorStr(), MsgType.USER_ACTION, Module.INDOOR);

                    holder.btnCollect.setText("继续采集");
                    holder.btnUpload.setVisibility(View.GONE); // 上传按钮
                    holder.btnCollect.setVisibility(View.VISIBLE); // 继续采集按钮
                    item.canUpload = false;
                }

                holder.btnNavigate.setVisibility(View.VISIBLE);
                holder.pbUploadProgress.setVisibility(View.GONE);
                holder.tvUploadState.setVisibility(View.GONE);
                break;

            default:
                // With nothing collected yet, only the collect button shows and uploading stays
                // off.
                if (taskDo.getCollectedPoiCount() == 0) {
                    holder.btnCollect.setText("去采集");
                    holder.btnCollect.setVisibility(View.VISIBLE);
                    holder.btnUpload.setVisibility(View.GONE);

                    item.canUpload = false;
                } else {
                    if (taskDo.isCollectComplete(item.getTaskCompletion())) {
                        // Promoting the item to state 6 here means later renders and clicks treat
                        // the task as finished collecting.
                        item.taskLocalState = 6;
                        holder.btnUpload.setVisibility(View.VISIBLE);  // 上传按钮
                        holder.btnCollect.setVisibility(View.VISIBLE); // 继续采集按钮

                        item.canUpload = true;
                    } else {
                        holder.btnCollect.setText("继续采集");
                        holder.btnCollect.setVisibility(View.VISIBLE);
                        holder.btnUpload.setVisibility(View.GONE);

                        item.canUpload = false;
                    }
                }

                holder.btnNavigate.setVisibility(View.VISIBLE);
                holder.tvUploadState.setVisibility(View.GONE);
                holder.pbUploadProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageRequestSuccess(List<TaskListItem> items) {

    }

    @Override
    public void startUpload(TaskListItem item) {
        // The walk info is wrapped in a new IndoorTaskListItem as the request data, which
        // responseCallback later casts back to read the order id.
        UploadRequest request = new UploadRequest(new IndoorTaskListItem(item.getWalkTaskInfo()));
        request.setCallback(responseCallback);
        IndoorUploadManager.startUpload(request);
    }

    @Override
    public void onTaskCancleClick(final TaskListItem item) {
        // Exclusive tasks get the short confirmation; other tasks get an extra line about a
        // three-day wait before the task can be claimed again.
        SpannableStringBuilder style = StringUtil.getCancelTips(item.isExclusiveTask() ? "确认释放任务？" : "确认释放任务？\n释放后，该任务3天内不可再次领取");
        final CommonDialog stopDialog = new CommonDialog(mProxy.getCurrentActivity(), style);
        // The first listener only closes the dialog; the second releases the task with cancel type
        // 1 and then closes it.
        stopDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTaskByUser(item, 1);
                stopDialog.dismiss();
            }
        });
        stopDialog.show();
    }

    @Override
    public void onTaskCheckResultClick(TaskListItem item) {

    }

    @Override
    public void onTaskListItemClick(TaskListItem item) {
        // Uncommitted tasks open collection unless an upload (state 7) is running; committed tasks
        // open the detail page only when the check state is 2 or more, and otherwise the click
        // does nothing.
        if (!item.isTaskCommited()) {
            if (item.taskLocalState == 7) {
                ToastUtil.toastStr("请等待当前任务上传完成");
            } else {
                startCollect(item);
            }
        } else {
            // 已审核完成
            if (item.getCheckState() >= 2) {
                Intent intent = new Intent(mProxy.getCurrentActivity(), IndoorTaskUploadedDetailActivity.class);
                // The region id is a string parsed as a long, so a value that is not numeric
                // throws NumberFormatException here.
                intent.putExtra("poi_order_id", Long.parseLong(item.getWalkTaskInfo().getRegion_id()));
                intent.putExtra("poi_order_name", item.getTaskName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (mProxy.getCurrentActivity()).startActivity(intent);
            }
        }
    }

    /**
     * Local result files are deleted in the background, keyed by the order and task ids as
     * strings.
     */
    @Override
    public void onTaskClean(TaskBriefInfo task) {
        // 删除本地结果文件
        IndoorTaskModel.instance().deleteIndoorInfoAsync(String.valueOf(task.orderId), String.valueOf(task.taskId));
    }

    private void startCollect(TaskListItem item) {
        // An expired region (flag 1) ends the method with no message to the user.
        if (item.getWalkTaskInfo().getRegion_expired() == 1){
            return;
        }

        if (item.taskLocalState == 7) {
            ToastUtil.toastStr("请等待当前任务上传完成");
            return;
        }

        IndoorTaskCollectionDTO collectionDTO = IndoorTaskDAL.searchCollection(item.getOrderId());

        // A task whose mall has already been reported as wrong cannot be collected again from this
        // list.
        if (collectionDTO.isMarketReportError) {
            ToastUtil.toastStr("商场已报错");
            return;
        }

        Intent securityIntent = new Intent();
        // The class is set against the application context, but the intent is started from the
        // current activity; the task data is copied into a parcelable IndoorDetailItem under the
        // key "task_info".
        securityIntent.setClass(ContextHolder.getAppContext(), IndoorDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("task_info", IndoorDetailItem.copyData(new IndoorTaskListItem(item.getWalkTaskInfo())));
        securityIntent.putExtras(mBundle);
        securityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (mProxy.getCurrentActivity()).startActivity(securityIntent);
    }

    private void cancelTaskByUser(final TaskListItem item, int cancelType) {
        // The release call runs on an IO thread, and its result is delivered on the main thread so
        // toasts and callbacks touch the UI safely.
        IndoorTaskOperator operator = new IndoorTaskOperator(item.getZid(), item.getTaskID(), item.getOrderId());
        operator.cancelByUser(cancelType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only reported to feedback; the user sees no toast in this
                        // case.
                        FeedBack.INSTANCE.report(e, Module.INDOOR, "cancelRegion");
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // A false result means the server refused the release; only a true result
                        // notifies the list and deletes the task's local data.
                        if (!result) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");
                            if (taskCallback != null) {
                                taskCallback.onTaskCancled(item.getOrderId());
                            }

                            IndoorTaskModel.instance().deleteIndoorInfoAsync(String.valueOf(item.getOrderId()), String.valueOf(item.getTaskID()));
                        }
                    }
                });
    }

    /**
     * 本地完成任务，同步完成状态后开始上传
     */
    private void completeAndUpload(final IndoorTaskListItem item) {
        // If the completion state was already synced, the callback is told to start the upload at
        // once and no server call is made.
        final IndoorTaskCollectionDTO dto = IndoorTaskDAL.searchCollection(item.getOrderId());
        if (dto.isSyncCompleteState) { // 同步完成状态给服务器后才能开始上传
            if (taskCallback != null) {
                taskCallback.onUploadStart(item.orderid);
            }
            return;
        }

        /** 完成状态同步给服务器 */

        IndoorTaskOperator operator = new IndoorTaskOperator(item.zid, item.blockId, item.orderid);
        // The completion request runs on an IO thread and delivers its return code on the main
        // thread.
        operator.complete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast includes the exception's text, so the user sees the error
                        // detail.
                        ToastUtil.toastStr("同步采集信息失败，请稍后重试：" + e.toString());
                        FeedBack.INSTANCE.report(e, Module.INDOOR, "completeRegion");
                    }

                    @Override
                    public void onNext(Integer retCode) {
                        // The synced flag is saved before the return code is checked, so any code
                        // at all marks the record as synced, and the next tap skips straight to
                        // onUploadStart.
                        dto.isSyncCompleteState = true;
                        IndoorTaskDAL.saveOrUpdateCollection(dto);

                        // Only code 0 starts the upload; code 90010 shows a dedicated dialog, and
                        // every other code shows a retry toast.
                        if (retCode == 0) { // 同步完成信息到服务器成功
                            if (taskCallback != null) {
                                taskCallback.onUploadStart(item.orderid);
                            }
                        } else if (retCode == 90010) {
                            ModuleConstant.showCannotFinishRecordDialog(mProxy.getCurrentActivity());
                        } else { // 同步完成信息到服务器失败
                            ToastUtil.toastStr("同步采集信息失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Created anew on every updateTaskView call, so each row's views are looked up by id every
     * time the row is rendered.
     */
    private static class ExtraViewHolder {

        public final ProgressBar pbUploadProgress;
        public final Button btnUpload;
        public final Button btnCollect;
        public final Button btnNavigate;
        public final TextView tvUploadState;
        public final TextView tvCollectProgress;

        public ExtraViewHolder(View root){
            pbUploadProgress = (ProgressBar) root.findViewById(R.id.pbUpload);
            btnUpload = (Button) root.findViewById(R.id.btnUpload);
            btnCollect = (Button) root.findViewById(R.id.btnCollect);
            btnNavigate = (Button) root.findViewById(R.id.btnNavigate);
            tvUploadState = (TextView) root.findViewById(R.id.tvUploadState);
            tvCollectProgress = (TextView) root.findViewById(R.id.tvCollectProgress);

        }
    }
}
