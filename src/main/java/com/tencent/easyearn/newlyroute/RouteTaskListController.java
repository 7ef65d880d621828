/*
 * Drives the route module's part of a shared task list: it inflates and fills each row's extra
 * view, handles the row's upload and submit buttons, and runs the cancel, delay, open-detail and
 * offline-list requests for the host. Row rendering reads per-task sizes and lengths from
 * CTaskDataSource on the io scheduler and writes the views on the main thread, and
 * onPageRequestSuccess seeds that data source from the page of items. Both row buttons share one
 * click listener, which finds its TaskListItem through the view tag that refreshOperation sets.
 * Uploads go through a network check and a server beginUpload call, then through CTasksController,
 * and progress and results go back through IMyTaskCallback. The callback must be registered with
 * setTaskListCallback first, because most paths call it without a null check.
 */
package com.tencent.easyearn.newlyroute;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.OnTipsListener;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.TipType;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.FlickerProgressBar;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.adapter.AdapterUtil;
import com.tencent.easyearn.newlyroute.collect.process.GroupManger;
import com.tencent.easyearn.newlyroute.collect.ui.FastErrorConfirmActivity;
import com.tencent.easyearn.newlyroute.logic.PackageCleaner;
import com.tencent.easyearn.newlyroute.logic.submit.ConfirmSubmitter;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.newlyroute.logic.uploader.tasks.CTasksController;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.model.MyPkgListItem;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.network.CanDelayRequest;
import com.tencent.easyearn.newlyroute.network.CanDelayResponse;
import com.tencent.easyearn.newlyroute.network.CommonInfo;
import com.tencent.easyearn.newlyroute.network.DelayTaskRequest;
import com.tencent.easyearn.newlyroute.network.DelayTaskResponse;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.easyearn.newlyroute.network.model.CanDelayInfo;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.newlyroute.ui.detail.PackUploadedActivity;
import com.tencent.easyearn.newlyroute.ui.detail.PackWaitUploadActivity;
import com.tencent.easyearn.newlyroute.ui.list.audit.AuditResultActivity;
import com.tencent.easyearn.submit.OnSubmitListener;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.LogAndCheckInfoUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.routebase.storage.TaskUserMap;
import com.tencent.routebase.utils.NetworkUtil;

import telbelio.Common;
import telbelio.OrderIncome;
import telbelio.Pkg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the IMyTaskController hooks that the host list calls for route tasks; the only
 * mutable state is the callback and the refresh-throttle timestamp.
 */
public class RouteTaskListController implements IMyTaskController {

    /**
     * Registered through setTaskListCallback; only the cancel path checks it for null, so every
     * other path needs it set before any request or click reaches it.
     */
    private IMyTaskCallback taskCallback;
    /**
     * Supplies the current activity used to inflate views, build dialogs, read resources and start
     * activities.
     */
    private ImoduleProxy proxy;
    /**
     * Time in milliseconds of the last onRefresh that was forwarded. It starts at 0, so the first
     * refresh always passes, and the one field throttles refreshes for all tasks together.
     */
    private long preRefreshTime = 0;

    /**
     * Caches the children of one extra view; updateTaskView builds a new holder on every call
     * instead of storing it on the view.
     */
    class RouteViewHolder {
        public final TextView tvExtraInfo;
        public final LinearLayout btUpload;
        public final LinearLayout btSubmit;
        public final TextView txtUpload;
        public final TextView txtSubmit;
        public final TextView tvTip;
        public final FlickerProgressBar progress;
        public final TextView tvUploadSize;
        public final TextView tvRecordSize;
        public final RelativeLayout rlWrap;
        /**
         * Attaching operationClickListener here is fine because that field is initialised when the
         * outer controller is built, before any holder exists.
         */
        public RouteViewHolder(View extraInfoView) {
            rlWrap = (RelativeLayout) extraInfoView.findViewById(R.id.rl_wrap);
            tvExtraInfo = (TextView) extraInfoView.findViewById(R.id.detail);
            tvTip = (TextView) extraInfoView.findViewById(R.id.upload_tip);
            progress = (FlickerProgressBar) extraInfoView.findViewById(R.id.progress);
            tvUploadSize = (TextView) extraInfoView.findViewById(R.id.uploadSize);
            tvRecordSize = (TextView) extraInfoView.findViewById(R.id.recordSize);

            btUpload = (LinearLayout) extraInfoView.findViewById(R.id.action_upload);
            btSubmit = (LinearLayout) extraInfoView.findViewById(R.id.action_submit);

            txtUpload = (TextView) extraInfoView.findViewById(R.id.bt_upload);
            txtSubmit = (TextView) extraInfoView.findViewById(R.id.bt_submit);

            // Both buttons share one listener, which tells them apart by view ID and reads the
            // item from the tag refreshOperation sets.
            btSubmit.setOnClickListener(operationClickListener);
            btUpload.setOnClickListener(operationClickListener);
        }
    }

    /**
     * Keeps the proxy; the callback arrives later through setTaskListCallback.
     */
    public RouteTaskListController(ImoduleProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void setTaskListCallback(IMyTaskCallback callback) {
        this.taskCallback = callback;
    }

    @Override
    public View getTaskExtralView() {
        // Inflates with no parent and attachToRoot false, so the host list decides where the
        // returned view goes.
        return LayoutInflater.from(proxy.getCurrentActivity()).inflate(R.layout.route_item_my_task_extra, null, false);
    }

    @Override
    public void updateTaskView(View view,
                               TaskListItem info) {
        // The extra info and upload state fill in asynchronously, while the button tags are set at
        // once by refreshOperation.
        RouteViewHolder holder = new RouteViewHolder(view);
        //进展
        refreshExtraInfo(info, holder);

        //底部按钮
        refreshOperation(info, holder);

    }

    /**
     * Loads the task's progress off the main thread, then writes the mileage line, the size
     * labels, the progress bar and the button visibility on the main thread. It finishes by
     * calling refreshUploadInfo.
     */
    private void refreshExtraInfo(TaskListItem info, RouteViewHolder holder) {
        StringBuilder extraInfo = new StringBuilder();

        // The value 1 only triggers the chain; the map ignores it.
        Observable.just(1).map(new Func1<Integer, IReadableTask>() {
            @Override
            public IReadableTask call(Integer count) {
                // Looks the task up by task ID; the same IReadableTask is handed to onNext.
                IReadableTask taskInfo = CTaskDataSource.getInstance()
                        .getReadableTask(info.getTaskID());
                // These results are dropped here. onNext calls the same getters again on the main
                // thread.
                taskInfo.getUploadLen();
                taskInfo.getRecordLen();

                taskInfo.getAddUploadLen();
                taskInfo.getAddRecordLen();

                taskInfo.getRecordSize();
                taskInfo.getUploadSize();
                return taskInfo;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IReadableTask>() {
                    // Completion needs no work; all rendering happens in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load leaves the row exactly as it was inflated.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(IReadableTask taskInfo) {
                        //里程信息（已采、新增）
                        double addMile = taskInfo.getAddRecordLen() + taskInfo.getRecordLen();
                        // Recorded plus added length over the planned length. Example: 10.05 over
                        // 10 gives 1.005, which the next check clamps to 1 and shows as 100%,
                        // while 10.2 over 10 gives 1.02 and shows as 102%.
                        double foreRate = addMile / info.getCarTaskInfo().getBaseInfo().getLen();
                        if (foreRate > 1 && foreRate - 1 <= 0.01) {
                            // 进度仅略超过规划值时按 100% 显示
                            foreRate = 1;
                        }

                        // A DAO is created per row; its length for the order is divided by 1000
                        // before formatting, so 2500 becomes 2.5.
                        NewLinkGroupDao linkDao = new NewLinkGroupDao(proxy.getCurrentActivity());
                        double linkLen = linkDao.getLength(String.valueOf(info.getOrderId())) / 1000.0;
                        //快速报错
                        int fastErrorNum = FastErrorLinkItemRepo.instance().queryFastErrorNum(String.valueOf(taskInfo.getOrderID()), taskInfo.getPkgID());
                        // The displayed error count is the repo's count for the order and package
                        // plus GroupManger's count for the order.
                        fastErrorNum += GroupManger.getError(info.getOrderId());

                        // Produces text such as "进度 a/b(NN%)  新增c 报错 N 个". The int cast truncates,
                        // so a rate of 0.999 shows as 99%.
                        extraInfo.append("进度 ").append(AdapterUtil.formatMileage(addMile)).append("/")
                                .append(AdapterUtil.formatMileage(info.getCarTaskInfo().getBaseInfo().getLen()))
                                .append("(").append((int) (foreRate * 100)).append("%)").append("  ")
                                .append("新增").append(AdapterUtil.formatMileage(linkLen)).append(" ")
                                .append("报错 ").append(fastErrorNum).append(" 个");

                        if (!(taskInfo.getUploadRate() > 1)) {
                            taskInfo.getUploadRate();
                        }
                        holder.tvExtraInfo.setText(extraInfo.toString());

                        //上传信息（上传文件大小、原始文件大小、已上传进度条）
                        double recordSizeMb = taskInfo.getRecordSize() / 1024.0 / 1024.0;
                        double uploadSizeMb = taskInfo.getUploadSize() / 1024.0 / 1024.0;
                        // The pattern "#0.0" gives one decimal and at least one integer digit, so
                        // 0.04 shows as "0.0".
                        DecimalFormat format = new DecimalFormat("#0.0");
                        holder.tvRecordSize.setText("/" + format.format(recordSizeMb)+"M");
                        holder.tvUploadSize.setText(format.format(uploadSizeMb)+"M");

                        // There are three cases. Nothing recorded hides the whole upload area.
                        // Equal recorded and uploaded sizes offer submit. Anything else shows the
                        // upload row with a progress bar.
                        if (recordSizeMb == 0) {
                            holder.btSubmit.setVisibility(View.GONE);
                            holder.btUpload.setVisibility(View.GONE);

                            holder.tvRecordSize.setVisibility(View.GONE);
                            holder.tvUploadSize.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            holder.tvTip.setVisibility(View.GONE);
                            info.canUpload = false;
                        } else if (recordSizeMb == uploadSizeMb) {
                            //上传进度等于采集进度，全部上传完成
                            hadFastError(info).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {

                                        }

                                        @Override
                                        public void onNext(Boolean hadFastErr) {
                                            if (hadFastErr) {
                                                holder.txtSubmit.setText("特殊提交");
                                                holder.btSubmit.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                            // This label matters beyond display, because the submit click compares
                            // the button text with "特殊提交" to pick the special submit path.
                            if (fastErrorNum > 0) {
                                holder.txtSubmit.setText("特殊提交");
                                holder.btSubmit.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtSubmit.setText("提交");
                                holder.btSubmit.setVisibility(View.VISIBLE);
                            }
                            holder.tvTip.setVisibility(View.VISIBLE);
                            // Opaque dark grey for the success tip; state 8 later recolours the
                            // tip red in refreshUploadInfo.
                            holder.tvTip.setTextColor(0xFF17181A);
                            holder.tvTip.setText("上传完成");
                            // Puts the check icon at the left of the tip through
                            // setTextLeftDrawable.
                            setTextLeftDrawable(holder.tvTip, proxy.getCurrentActivity().getResources().getDrawable(R.drawable.ic_check_ok));

                            holder.btUpload.setVisibility(View.GONE);

                            holder.tvRecordSize.setVisibility(View.GONE);
                            holder.tvUploadSize.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);
                            // Clears the bar so a later partial upload starts drawing from empty.
                            holder.progress.reset();
                            info.canUpload = false;
                            // For local state 8, the tip keeps its icon and colour but its text
                            // changes.
                            if(info.taskLocalState == 8){
                                holder.tvTip.setText("提交失败");
                            }
                        } else {
                            //存在未上传完的数据，隐藏提交按钮
                            holder.btSubmit.setVisibility(View.GONE);
                            holder.tvTip.setVisibility(View.GONE);

                            holder.btUpload.setVisibility(View.VISIBLE);
                            holder.tvRecordSize.setVisibility(View.VISIBLE);
                            holder.tvUploadSize.setVisibility(View.VISIBLE);
                            holder.progress.setVisibility(View.VISIBLE);

                            // Upload share of the recorded size as a percentage, truncated.
                            // Example: 3.0 of 12.0 gives 25.
                            holder.progress.setProgress((int) ((uploadSizeMb / recordSizeMb) * 100));
                            info.canUpload = false;
                            if(info.taskLocalState == 8){
                                holder.tvTip.setText("上传失败");
                            }
                        }
                        // Runs last, so its state-specific labels and visibility override the
                        // defaults set above; for state 8 it hides the size and progress views
                        // again.
                        refreshUploadInfo(info, holder);
                    }
                });
    }


    /**
     * Sets the upload button label and the progress bar's stop flag from the mosaic state first,
     * then from taskLocalState.
     */
    private void refreshUploadInfo(TaskListItem info, RouteViewHolder holder) {
        // Counts as waiting only when the item's mosaic is unfinished and mosaic is enabled in the
        // common config; with mosaic disabled the state switch applies.
        boolean isWaitingMosaic = info.mosaicState == MosaicAPI.MosaicState.MOSAIC_NOT_FINISH.getValue() && CommonConfigManager.getInstance().isEnableMosaic();
        if(isWaitingMosaic){
            holder.txtUpload.setText("处理中");
            holder.progress.setStop(true);
        }else{
            switch (info.taskLocalState) {
                // The label depends on the progress set in refreshExtraInfo: 0 gives "上传" and
                // anything above gives "继续上传".
                case 6:
                    holder.txtUpload.setText(holder.progress.getProgress()==0?"上传":"继续上传");
                    holder.progress.setStop(true);
                    break;
                // A queued task shows "等待中". Otherwise CTasksController decides: if uploading, the
                // label is "暂停上传" and the bar runs; if not, the label is "继续上传" and the bar is
                // stopped.
                case 7:
                    if (CTaskDataSource.getInstance().isWaitingUpload(info.getTaskID())) {
                        holder.txtUpload.setText("等待中");
                    } else {
                        holder.txtUpload.setText(CTasksController.getInstance().taskUploading(info.getTaskID()) ? "暂停上传" : "继续上传");
                        holder.progress.setStop(!CTasksController.getInstance().taskUploading(info.getTaskID()));
                    }
                    break;
                // Shows "重新上传", hides the size and progress views, and shows the tip in red with
                // the error icon. The tip text itself was set in refreshExtraInfo.
                case 8:
                    holder.txtUpload.setText("重新上传");
                    holder.tvRecordSize.setVisibility(View.GONE);
                    holder.tvUploadSize.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.GONE);
                    holder.tvTip.setVisibility(View.VISIBLE);
                    holder.tvTip.setTextColor(0xFFFF0000);
                    setTextLeftDrawable(holder.tvTip, proxy.getCurrentActivity().getResources().getDrawable(R.drawable.ic_upload_error));

                    holder.progress.setStop(true);
                    break;
                // Any other state keeps whatever label the layout or an earlier bind left.
                default:
                    break;

            }
        }
    }


    /**
     * Tags both buttons with the item so operationClickListener can recover it; without a tag the
     * click is ignored.
     */
    private void refreshOperation(TaskListItem info, RouteViewHolder holder) {
        holder.btUpload.setTag(info);
        holder.btSubmit.setTag(info);
    }

    /**
     * Builds a lazy single-value check that queries the fast-error repo by order ID and task ID;
     * the caller picks the scheduler.
     */
    private Observable<Boolean> hadFastError(TaskListItem info) {
        return Observable.just(info).map(taskListItem ->
                FastErrorLinkItemRepo.instance().hadFastErrorItem(String.valueOf(taskListItem.getOrderId()), taskListItem.getTaskID())
        );
    }

    /**
     * Emits true when there are no unuploaded fast-error items or when every one has a non-empty
     * errorLinkID. Example: three items where the second has an empty ID gives false.
     */
    private Observable<Boolean> isAllFastErrorConfirmed(TaskListItem info) {
        return Observable.just(info).map(new Func1<TaskListItem, Boolean>() {
            @Override
            public Boolean call(TaskListItem info) {
                List<FastErrorLinkItem> list = FastErrorLinkItemRepo.instance().queryAllUnUploadedErrorItem(String.valueOf(info.getOrderId()), info.getTaskID());
                // A null or empty result counts as confirmed, so tasks without fast errors upload
                // with no dialog.
                if (list == null || list.size() <= 0) {
                    return true;
                }

                // Stops at the first item with an empty link ID; the remaining items are not
                // checked.
                for (FastErrorLinkItem item : list) {
                    if (StringUtil.isEmpty(item.errorLinkID)) {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    /**
     * Prepares and starts an upload for one item. It clears RecordingGroupHolder, sends the
     * package's log and check info, then goes through the network and server check.
     */
    @Override
    public void startUpload(TaskListItem item) {
        RecordingGroupHolder.getInstance().clean();
        final MyPkgListItem info = new MyPkgListItem(item);
        // Passes the type NEWLYROUTE, the package ID and the order ID as a string to
        // LogAndCheckInfoUtil.
        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, info.getPkg_id(), String.valueOf(info.getOrder_id()));
        checkNetworkAndUpload(info);
    }



    /**
     * There are three outcomes: no network, the server refuses, or the upload starts. Both failure
     * paths call onUploadFinish with false for the order.
     */
    private void checkNetworkAndUpload(final MyPkgListItem info) {
        NetworkUtil.OnNetworkStatusListener networkStatusListener = new NetworkUtil.OnNetworkStatusListener() {
            @Override
            public void onAvailable() {
                // Asks the server to begin the upload on the io scheduler; innerStartUpload runs
                // only after a SUCCESS reply.
                NewlyRouteTaskLifeCycleRepository.instance().beginUpload(info.getPkg_id(), info.getOrder_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Common.RspInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport error shows a toast, reports failure to the list,
                                // and sends the error to FeedBack.
                                ToastUtil.toastStr("无法开始上传，网络异常");
                                taskCallback.onUploadFinish(info.getOrder_id(), false);
                                FeedBack.INSTANCE.report(e, Module.ROUTE, "begin_upload_package");
                            }

                            @Override
                            public void onNext(Common.RspInfo rspInfo) {
                                // A null reply and a non-SUCCESS reply both fail. ERR_OTHER_LOGIN
                                // forces a logout with the server message and shows no toast,
                                // while other codes show a toast naming the code.
                                if (rspInfo == null || rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                    FeedBack.INSTANCE.report(rspInfo, Module.ROUTE, "begin_upload_package");
                                    taskCallback.onUploadFinish(info.getOrder_id(), false);
                                    if (rspInfo != null && rspInfo.getCode() == Common.RspInfo.ReturnCode.ERR_OTHER_LOGIN) {
                                        SingleDeviceUtil.forceLogout(rspInfo.getMsg());
                                        return;
                                    } else if (rspInfo != null) {
                                        ToastUtil.toastStr("无法开始上传，服务端返回值:" + rspInfo.getCode());
                                    } else {
                                        ToastUtil.toastStr("无法开始上传-Server拒绝");
                                    }

                                    return;
                                }

                                // Reached only on SUCCESS.
                                innerStartUpload(info);
                            }
                        });
            }

            @Override
            public void onUnavailable() {
                // With no connection the server is never contacted.
                ToastUtil.toastStr("当前无网络连接");
                taskCallback.onUploadFinish(info.getOrder_id(), false);
            }
        };

        // The current activity is passed in both activity-typed parameters of the network check.
        NetworkUtil.checkNetworkStatus(proxy.getCurrentActivity(),
                proxy.getCurrentActivity(),
                networkStatusListener);


    }


    /**
     * Hands one package ID to CTasksController after installing a listener that turns its events
     * into list callbacks keyed by order ID.
     */
    private void innerStartUpload(final MyPkgListItem info) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(info.getPkg_id());

        // Refreshes the row before the upload starts, so the new state is drawn straight away.
        taskCallback.notifyDataSetChanged(info.getOrder_id());
        // Every callback here except a throttled onRefresh clears the task's waiting flag, then
        // maps the task ID to its order ID through CTaskDataSource.
        CTasksController.getInstance().setListener(new ITaskUploadListener() {
            @Override
            public void onUploadFinish(String id) {
                // Clearing the flag stops refreshUploadInfo from showing "等待中" on the next bind.
                CTaskDataSource.getInstance().setWaitUpload(id, false);
                IReadableTask task = CTaskDataSource.getInstance()
                        .getReadableTask(id);
                long orderId = task.getOrderID();
                taskCallback.onUploadFinish(orderId, true);
            }

            @Override
            public void onUploadFail(String id, IUploadRsp errorInfo) {
                CTaskDataSource.getInstance().setWaitUpload(id, false);
                IReadableTask task = CTaskDataSource.getInstance()
                        .getReadableTask(id);
                long orderId = task.getOrderID();
                taskCallback.onUploadFinish(orderId, false);
            }

            // Forwards progress refreshes at most once every 2 seconds across all tasks. Example:
            // after one forwarded at 10000 ms, a call at 11500 ms is dropped (diff 1500) and a
            // call at 12100 ms is forwarded.
            @Override
            public void onRefresh(String id) {
                long now = System.currentTimeMillis();

                long diff = now - preRefreshTime;
                if (diff < 2000) {
                    //每2s最多刷新一次
                    return;
                }
                preRefreshTime = now;

                CTaskDataSource.getInstance().setWaitUpload(id, false);
                IReadableTask task = CTaskDataSource.getInstance()
                        .getReadableTask(id);
                long orderId = task.getOrderID();
                // Passes 0 and 0 instead of byte counts; the row's sizes come from CTaskDataSource
                // when refreshExtraInfo runs.
                taskCallback.onUploadProgress(orderId, 0, 0);
            }

            // Not throttled. Besides refreshing the row, it marks the fast-error items of the
            // finished group through updateUploaded.
            @Override
            public void onGroupUploadFinish(String taskId, String groupId) {
                CTaskDataSource.getInstance().setWaitUpload(taskId, false);
                IReadableTask task = CTaskDataSource.getInstance()
                        .getReadableTask(taskId);
                long orderId = task.getOrderID();
                taskCallback.onUploadProgress(orderId, 0, 0);
                FastErrorLinkItemRepo.instance().updateUploaded(String.valueOf(orderId), taskId, groupId);
            }
        });

        // Starts processing with the single-ID list built above.
        CTasksController.getInstance().update(ids);
    }

    /**
     * Builds the release warning from the pack category, server state and task type, then asks for
     * confirmation before calling the server.
     */
    @Override
    public void onTaskCancleClick(final TaskListItem info) {
        StringBuffer tips = new StringBuffer("确认释放任务？");
        // For the PACKED category, the warning says the other tasks of the same pack are released
        // too.
        if(info.getCarTaskInfo().getBaseInfo().getPackCategory() == OrderIncome.PkgCategory.PACKED ||
                info.getCarTaskInfo().getBaseInfo().getPackCategory() == OrderIncome.PkgCategory.PACKED){
            tips.append("\n释放该任务，同一个任务包的其他任务同时释放");
        }else {
            // Warns that recorded data is cleared unless the server state is the unrecorded value.
            if (info.getServerState() != OrderIncome.PkgState.PKG_UNRECORD_VALUE) {
                tips.append("\n释放后，已采集的任务将被清空！");
            }

            // Exclusive tasks get no extra line, types 2 and 3 get the ten-day warning, and all
            // other tasks get AdapterUtil's deadline-based text.
            if(info.isExclusiveTask()){
            }else if(info.getCarTaskInfo().getBaseInfo().getType() == 2 || info.getCarTaskInfo().getBaseInfo().getType() == 3){
                tips.append("\n该任务10天内不可再次领取");
            }else {
                tips.append("\n");
                tips.append(AdapterUtil.getCancelTips(info.getDeadTime()));
            }
        }
        // StringUtil converts the plain text into styled text for the dialog.
        SpannableStringBuilder tipsNew = StringUtil.getCancelTips(tips.toString());
        final CommonDialog stopDialog = new CommonDialog(proxy.getCurrentActivity(), tipsNew);

        // The first button only closes the dialog; the second sends the cancel request.
        stopDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBack.INSTANCE.report("cancelPkgByUser");
                // Arguments are the pack ID, task ID, pack category number, order ID and the
                // constant 1.
                NewlyRouteTaskLifeCycleRepository.instance()
                        .cancelPkg(info.getCarTaskInfo().getBaseInfo().getPackId(),
                                info.getTaskID(), info.getCarTaskInfo().getBaseInfo().getPackCategory().getNumber()
                                , info.getOrderId(), 1)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Common.RspInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                FeedBack.INSTANCE.report(e, Module.ROUTE, "cancel_task");
                            }

                            @Override
                            public void onNext(Common.RspInfo rspInfo) {
                                if (rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                    Log.d("network", "cancelPkg packet errCode:" + rspInfo.getCode());
                                    ToastUtil.toastStr(proxy.getCurrentActivity().getString(R.string.cant_cancel_task));
                                    FeedBack.INSTANCE.report(rspInfo, Module.ROUTE, "cancel_task");

                                } else {
                                    // On success the list is told first, then the local package
                                    // data for the order and task is removed.
                                    if (taskCallback != null)
                                        taskCallback.onTaskCancled(info.getOrderId());
                                    PackageCleaner.get().clearPkgInfo(info.getOrderId(), info.getTaskID());
                                }
                            }
                        });

                // The dialog closes as soon as the request is subscribed, without waiting for the
                // reply.
                stopDialog.dismiss();
            }
        });

        stopDialog.show();
    }

    /**
     * Opens a detail screen picked by category, filter state and commit state.
     */
    @Override
    public void onTaskListItemClick(TaskListItem item) {
        MyPkgListItem mItem = new MyPkgListItem(item);
        if(mItem.category == Pkg.PkgCategory.PACK) {
            Intent intent = new Intent();
            // A filter state of 2 or more, except 7, opens the uploaded-pack screen. Example: 2
            // opens PackUploadedActivity, while 1 and 7 open PackWaitUploadActivity.
            if(mItem.filterState.getNumber() >= 2 && mItem.filterState.getNumber() != 7) {
                intent.setClass(proxy.getCurrentActivity(), PackUploadedActivity.class);
                intent.putExtra("pack_task_id", mItem.packTaskId);
                intent.putExtra("pack_task_name", "任务包");
                intent.putExtra("pack_task_state", mItem.filterState);
            }else {
                intent.setClass(proxy.getCurrentActivity(), PackWaitUploadActivity.class);
                intent.putExtra("pack_task_id", mItem.packTaskId);
                intent.putExtra("pack_task_name", "任务包");
                intent.putExtra("pack_task_state", mItem.filterState);
            }
            proxy.getCurrentActivity().startActivity(intent);
        }else {
            // Committed single tasks open the audit result; uncommitted ones open the detail
            // screen with a PkgBriefItem built with the arguments 1 and 1.
            if (item.isTaskCommited()) {
                AuditResultActivity.launchAuditResult(proxy.getCurrentActivity(), mItem.getPkg_name(),
                        mItem.getOrder_idStr(), mItem.getState());
            }else {
                Intent intent = new Intent();
                intent.setClass(proxy.getCurrentActivity(), ConfirmTaskDetailActivity.class);
                intent.putExtra("task_info", new PkgBriefItem(mItem, 1, 1));
                proxy.getCurrentActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onTaskCheckResultClick(TaskListItem item) {
        // Converts the OrderIncome state to Pkg.PkgState by number, so both enums must share
        // numbering. A protobuf forNumber returns null for a number the target enum lacks.
        AuditResultActivity.launchAuditResult(proxy.getCurrentActivity(), item.getTaskName(), Long.toString(item.getOrderId()),
                Pkg.PkgState.forNumber(item.getCarTaskInfo().getBaseInfo().getState().getNumber()));
    }

    @Override
    public void onTaskClean(TaskBriefInfo item) {
        // Removes local package data by order ID and task ID, the same cleanup used after cancel
        // and after a successful submit.
        PackageCleaner.get().clearPkgInfo(item.orderId, item.taskId);
    }

    /**
     * The click goes through three guards in order: the 700 ms double-click check, a tagged item,
     * and a known user for the task. Then it branches on the button ID.
     */
    private View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (Utils.isFastDoubleClick(700)) {
                return;
            }
            final TaskListItem info = (TaskListItem) v.getTag();
            if (info == null) {
                return;
            }

            // Uploads and submits need the user openId mapped to this task; without it the user is
            // asked to refresh the list.
            if (TaskUserMap.getInstance().getOpenId(info.getTaskID()) == null) {
                ToastUtil.toastStr("未获取到用户信息，请刷新列表后重试");
                return;
            }
            if (v.getId() == R.id.action_upload) {
                // Upload taps are ignored while the mosaic is unfinished, whatever the config
                // flag; the row shows "处理中" only when the flag is on.
                if (info.mosaicState == MosaicAPI.MosaicState.MOSAIC_NOT_FINISH.getValue()) {
                    return;
                }
                /* 上传前检查是否有快速报错未确认 */
                isAllFastErrorConfirmed(info).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.toastStr("上传前检查快速报错出错：" + throwable.toString());
                            }

                            @Override
                            public void onNext(Boolean confirmed) {
                                // When some fast error is unconfirmed, the user can either confirm
                                // it first or upload anyway.
                                if (!confirmed) {
                                    CommonDialog dialog = new CommonDialog(
                                            proxy.getCurrentActivity(),
                                            "是否确定上传?",
                                            "有快速报错尚未却确认，直接上传可能影响审核通过率"
                                    );
                                    // Button order matches the listener order below: "去确认" opens
                                    // the confirm screen, "上传" uploads.
                                    dialog.setBtnString("去确认", "上传");

                                    dialog.setBtnClickListener(
                                            view -> {
                                                dialog.dismiss();
                                                Intent intent = new Intent(proxy.getCurrentActivity(), FastErrorConfirmActivity.class);
                                                // The confirm screen gets the order ID as a string,
                                                // the task ID as the package ID, and
                                                // key_show_record_result set to false.
                                                intent.putExtra("KEY_ORDER_ID", String.valueOf(info.getOrderId()));
                                                intent.putExtra("KEY_PACKAGE_ID", info.getTaskID());
                                                intent.putExtra("key_show_record_result", false);
                                                proxy.getCurrentActivity().startActivity(intent);
                                            },
                                            view -> {
                                                dialog.dismiss();
                                                // Uploading anyway skips the check and goes straight
                                                // to the state-based action.
                                                uploadByState(info);
                                            }
                                    );
                                    dialog.show();
                                } else {
                                    uploadByState(info);
                                }
                            }
                        });
            } else if (v.getId() == R.id.action_submit) {
                // After the data tip is confirmed, the submit type comes from the bt_submit text
                // inside the clicked layout, which refreshExtraInfo set to "特殊提交" or "提交".
                SingleDeviceUtil.showDataTipDialog(proxy.getCurrentActivity(), TipType.TYPE_SUBMIT, new OnTipsListener() {
                    @Override
                    public void onConfirm() {
                        TextView tv = (TextView) v.findViewById(R.id.bt_submit);
                        onSubmitClick(info, tv.getText().equals("特殊提交"));
                    }
                });
            }
        }
    };


    /**
     * Maps the local state to an action. States 5, 6 and 8 mark the task as waiting and report
     * onUploadStart. State 7 toggles between pause and start. Any other state does nothing.
     */
    private void uploadByState(TaskListItem info) {
        switch (info.taskLocalState) {
            case 5:
            case 6:
                CTaskDataSource.getInstance().setWaitUpload(info.getTaskID(), true);
                taskCallback.onUploadStart(info.getOrderId());
                break;
            case 8:
                CTaskDataSource.getInstance().setWaitUpload(info.getTaskID(), true);
                taskCallback.onUploadStart(info.getOrderId());
                break;
            case 7:
                // In state 7, a task that is waiting or uploading is unmarked, paused in
                // CTasksController and reported as paused; otherwise an upload start is reported.
                if (CTaskDataSource.getInstance().isWaitingUpload(info.getTaskID())) {
                    //当前在等待中
                    CTaskDataSource.getInstance().setWaitUpload(info.getTaskID(), false);
                    CTasksController.getInstance().pause(info.getTaskID());
                    taskCallback.onUploadPause(info.getOrderId());
                } else if (CTasksController.getInstance().taskUploading(info.getTaskID())) {
                    CTaskDataSource.getInstance().setWaitUpload(info.getTaskID(), false);
                    CTasksController.getInstance().pause(info.getTaskID());
                    taskCallback.onUploadPause(info.getOrderId());
                } else {
                    taskCallback.onUploadStart(info.getOrderId());
                }

                break;
        }
    }

    /**
     * Checks the network, sends the log and check info, then runs the special or the normal submit
     * dialog with one listener that turns result codes into toasts and commit callbacks.
     */
    private void onSubmitClick(TaskListItem item, boolean special) {

        // Without a network the commit is reported failed at once and the submitter never runs.
        if (!NetworkUtil.isNetworkAvailable(proxy.getCurrentActivity())) {
            ToastUtil.toastStr("当前无网络，请稍后重试");
            taskCallback.onCommitFinish(item.getOrderId(), false);
            return;
        }

        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, item.getTaskID(), String.valueOf(item.getOrderId()));
        OnSubmitListener submitListener = new OnSubmitListener() {
            @Override
            public void onSubmit(int code, String errInfo) {
                // Code 1 succeeds and cleans up; codes -1 to -6 each show their message and report
                // failure. Code -8 forces a logout without a commit callback, and any other code
                // is silently ignored.
                switch (code) {
                    case 1:
                        ToastUtil.toastStr("任务已经上传完成");
                        // The task's upload log writer is closed before the package data is
                        // removed.
                        UploadLog.closeWriter(item.getTaskID());
                        //提交成功，清任务包
                        PackageCleaner.get().clearPkgInfo(item.getOrderId(), item.getTaskID());
                        taskCallback.onCommitFinish(item.getOrderId(), true);
                        break;
                    case -1:
                        ToastUtil.toastStr("尚未采集数据");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -2:
                        ToastUtil.toastStr("存在本地数据未上传");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -3:
                        ToastUtil.toastStr("存在历史或其他设备数据未上传");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -4:
                        ToastUtil.toastStr("数据校验异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -5:
                        ToastUtil.toastStr("任务结束异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -6:
                        // The message scales the submit rate, so 0.5 gives "请完成超过50.0%后再提交".
                        ToastUtil.toastStr("请完成超过" + item.getCarTaskInfo().getSettleInfo().getSubmitRate() * 100 + "%后再提交");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -8:
                        SingleDeviceUtil.forceLogout(errInfo);
                        break;
                    default:
                        break;

                }

            }
        };
        // The special submitter takes the length and then the rate as an int percent (0.5 becomes
        // 50). The notice submitter takes the raw rate first and then the length, so the two calls
        // differ in argument order and type.
        if (special) {
            new ConfirmSubmitter().submitWithSpecialDialog(proxy.getCurrentActivity(),
                    item.getTaskID(),
                    String.valueOf(item.getOrderId()),
                    item.getCarTaskInfo().getBaseInfo().getLen(),
                    (int) (item.getCarTaskInfo().getSettleInfo().getSubmitRate() * 100),
                    submitListener
            );
        } else {
            new ConfirmSubmitter().submitWithNoticeDialog(
                    proxy.getCurrentActivity(),
                    item.getTaskID(),
                    String.valueOf(item.getOrderId()),
                    item.getCarTaskInfo().getSettleInfo().getSubmitRate(),
                    item.getCarTaskInfo().getBaseInfo().getLen(),
                    submitListener
            );
        }

    }

    /**
     * Sets only the left drawable at its intrinsic size, 4 pixels from the text.
     */
    private void setTextLeftDrawable(TextView tv, Drawable dr) {
        tv.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        tv.setCompoundDrawablePadding(4);
    }

    /**
     * Seeds CTaskDataSource with the unexpired items whose server state is below
     * PKG_CHECKING_VALUE, then refreshes its cache on io.
     */
    @Override
    public void onPageRequestSuccess(List<TaskListItem> mList) {
        List<MyPkgListItem> taskList = new ArrayList<>();
        for (TaskListItem i : mList) {
            if (i.getServerState() < OrderIncome.PkgState.PKG_CHECKING_VALUE) {
                if (!i.isTaskExpired()) {
                    taskList.add(new MyPkgListItem(i));
                }
            }
        }

        // init runs on the caller's thread, before the io-scheduled refreshCache.
        CTaskDataSource.getInstance().init(taskList);
        Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                // The result is ignored; errors are only printed and the list is not notified.
                CTaskDataSource.getInstance().refreshCache();
                return true;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean o) {

                    }
                });


    }

    /**
     * Builds list items for the current user's locally stored orders in the PKG_RECORD_PAUSE
     * state, fixes up their upload state on io, and hands the list or null to the callback.
     */
    @Override
    public void requestOfflineTaskList() {
        Observable.just(Pkg.PkgState.PKG_RECORD_PAUSE)
                .map(new Func1<Pkg.PkgState, List<TaskListItem>>() {
                    @Override
                    public List<TaskListItem> call(Pkg.PkgState state) {
                        // The query is filtered by the state number and the current user's openId.
                        List<OrderItem> orderItems = OrderItemRepo.instance().queryOrderByState(state.getNumber(), AccountInfo.getUserOpenId());
                        if (orderItems != null && orderItems.size() > 0) {
                            Log.d("cathy", "orderItems size: " + orderItems.size());
                            List<TaskListItem> taskListItems = new ArrayList<>();
                            for (OrderItem item : orderItems) {
                                // Fields that OrderItem lacks are set to zero or empty strings;
                                // the deadline is used both as the cycle and, below, as the expiry
                                // time.
                                OrderIncome.PkgBaseInfo pkgBaseInfo = OrderIncome.PkgBaseInfo
                                        .newBuilder().setId(item.packageID)
                                        .setName(item.name)
                                        .setPrice(item.price)
                                        .setLen(item.length)
                                        .setCycle(item.deadline)
                                        .setType(item.type)
                                        .setExclusiveType(item.exclusive)
                                        .setLock(item.lock)
                                        .setAccept(item.accept)
                                        .setState(OrderIncome.PkgState.valueOf(item.state))
                                        .setDistance(0)
                                        .setPos(OrderIncome.Point.newBuilder().setX(0).setY(0).build())
                                        .build();

                                OrderIncome.OrderInfo orderInfo = OrderIncome.OrderInfo
                                        .newBuilder()
                                        .setOrderId(item.orderID)
                                        .setOrderState("")
                                        .setExpiredTime(item.deadline)
                                        .setCancelType(0)
                                        .build();

                                OrderIncome.OrderSettleInfo settleInfo = OrderIncome.OrderSettleInfo
                                        .newBuilder()
                                        .setSubmitRate(item.submitRate)
                                        .setRejectReason("")
                                        .setCheckDescription("")
                                        .setExpired(0)
                                        .setUploadTime("")
                                        .setFinishTime("")
                                        .setAcceptedTime("")
                                        .setAddedLen(0)
                                        .setCommitType(0)
                                        .setCommitDesc("")
                                        .setReportErrorCount(0)
                                        .setReleaseType(0)
                                        .setCheckPrice(0)
                                        .setUploadRate(0)
                                        .build();

                                OrderIncome.UserTaskInfo taskInfo = OrderIncome.UserTaskInfo
                                        .newBuilder().setBaseInfo(pkgBaseInfo)
                                        .setOrderInfo(orderInfo)
                                        .setSettleInfo(settleInfo)
                                        .build();

                                TaskListItem taskListItem = new TaskListItem(taskInfo);
                                taskListItems.add(taskListItem);
                            }

                            return taskListItems;
                        }
                        Log.d("cathy", "orderItems is null");
                        // Null means no matching orders; doOnNext skips it and the callback
                        // receives null.
                        return null;
                    }
                }).doOnNext(new Action1<List<TaskListItem>>() {
            @Override
            public void call(List<TaskListItem> pkgListItems) {
                if (pkgListItems == null) {
                    return;
                }
                for (TaskListItem item : pkgListItems) {
                    // Besides resetting the local state, the mosaic state is recomputed from
                    // MosaicAPI, so refreshUploadInfo can show "处理中" for these rows.
                    if (item.getServerState() == Pkg.PkgState.PKG_UPLOADING_VALUE) {
                        //服务端状态为上传中但本地没有该上传任务时，改为本地采集完成状态
                        if (!CTasksController.getInstance().containTask(item.getTaskID())) {
                            item.taskLocalState = OrderIncome.PkgState.PKG_RECORDFINISH_VALUE;
                            item.mosaicState = MosaicAPI.INSTANCE.isAllPhotoMosaic(item.getOrderId());
                        }
                    }
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskListItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors also deliver null, so the callback sees the same value for a
                        // failed query and for no orders.
                        taskCallback.onRequestOfflineTaskResult(null);
                    }

                    @Override
                    public void onNext(List<TaskListItem> taskListItems) {
                        taskCallback.onRequestOfflineTaskResult(taskListItems);
                    }
                });
    }


    /**
    * 尝试延期
    */
    public void tryDelayTask(TaskListItem item) {
        // Reads the task synchronously on the calling thread and computes the completion rate with
        // the same clamp as refreshExtraInfo, e.g. 1.005 is sent as 1.
        IReadableTask task = CTaskDataSource.getInstance()
                .getReadableTask(item.getTaskID());
        double foreRate = (task.getRecordLen() + task.getAddRecordLen()) / item.getCarTaskInfo().getBaseInfo().getLen();
        if (foreRate > 1 && foreRate - 1 <= 0.01) {
            foreRate = 1;
        }
        // Sends the clamped rate as a float together with the task ID and order ID, and asks
        // whether the task may be delayed.
        NewlyRouteApiRepository.getInstance().getRefactorApi().canDelay(new CanDelayRequest(CommonInfo.Companion.build(), item.getTaskID(), item.getOrderId(), (float) foreRate)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CanDelayResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.toastStr("请求接口异常导致无法延期");
                    }

                    @Override
                    public void onNext(CanDelayResponse response) {
                        String toastStr;
                        int dialogType = 0;
                        // The dialog type comes from the reply. Success with canDelay gives 1
                        // (confirm dialog), success without it gives 2 (notice), and a failed
                        // reply gives 0 (toast with the code).
                        if (response.isSuccess()) {
                            CanDelayInfo data = response.getData();
                            if (data.getCanDelay()) {
                                dialogType = 1;
                                toastStr = data.getDesc();
                            } else {
                                toastStr = data.getDesc();
                                dialogType = 2;
                            }
                        } else {
                            toastStr = "接口错误：" + response.getCode();
                            dialogType = 0;
                        }
                        if (dialogType == 0) {
                            ToastUtil.toastStr(toastStr);
                        } else {
                            showDelayDialog(dialogType, toastStr, item.getTaskID(), item.getOrderId());
                        }
                    }
                });
    }

    /**
    * 显示可延期或者不可延期的dialog
    */
    private void showDelayDialog(int dialogType, String toastStr, String pid, long orderId) {
        // Type 1 shows cancel and confirm buttons and sends the delay request on confirm. Type 2
        // shows a single acknowledge button, and any other type shows nothing.
        if (dialogType == 1) {
            CommonDialog okDialog = new CommonDialog(proxy.getCurrentActivity(), toastStr);
            okDialog.setBtnString("取消", "确认");
            okDialog.setBtnClickListener(v -> okDialog.dismiss(), v -> {
                // Sends the delay for the package ID and order ID on io; the result is shown only
                // as a toast.
                NewlyRouteApiRepository.getInstance().getRefactorApi().delayTask(new DelayTaskRequest(CommonInfo.Companion.build(), pid, orderId)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DelayTaskResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtil.toastStr("延期异常：" + throwable.getMessage());
                            }

                            @Override
                            public void onNext(DelayTaskResponse response) {
                                if (response.isSuccess()) {
                                    // The list is not refreshed here; the toast asks the user to
                                    // refresh to see the new deadline.
                                    ToastUtil.toastStr("延期成功，可刷新列表查看到期时间");
                                } else {
                                    ToastUtil.toastStr("无法延期：" + response.getCode() + ";" + response.getMsg());
                                }
                            }
                        });
                // The dialog closes as soon as the request is subscribed, before the reply
                // arrives.
                okDialog.dismiss();
            });
            okDialog.show();
        } else if (dialogType == 2) {
            CommonDialog warningDialog = new CommonDialog(proxy.getCurrentActivity(), toastStr);
            // The notice dialog has one button, which only closes it.
            warningDialog.setBtnString("我知道了", v -> warningDialog.dismiss());
            warningDialog.show();
        }
    }
}
