/*
 * Connects bus collection tasks to a shared task list through IMyTaskController. For each row it
 * inflates an extra view, reads the local collection record for the order and sets the action,
 * navigation and continue buttons, then routes their clicks to the collection, detail, navigation
 * and upload-confirm screens. Tasks with sub_type 35 use RTStationItem records and the RT screens;
 * all other sub types use RouteItem records. Rendering writes taskLocalState and canUpload back
 * into the TaskListItem, and each button carries that item as its tag for the shared click
 * listener. Upload progress and results, cancel results and cleanup are reported to the host
 * through taskCallback.
 */
package com.tencent.easyearn.bus.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.LineCheckInItemRepository;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.bus.ui.BusAuditStopActivity;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.BusRTCollectActivity;
import com.tencent.easyearn.bus.upload.BusTaskUploadManager;
import com.tencent.easyearn.bus.upload.BusUploader;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.FlickerProgressBar;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.dependency.SignMgr;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusTaskListController implements IMyTaskController {

    /**
     * Host callback. It is null until setTaskListCallback is called, and every use checks for
     * null, so events that happen before then are dropped without notice.
     */
    private IMyTaskCallback taskCallback;
    /**
     * Supplies the current Activity used for inflating, building dialogs and starting screens.
     * Every call here assumes it returns a live activity.
     */
    private ImoduleProxy mProxy;
    /**
     * Holds the latest upload-confirm dialog so the anonymous listeners can dismiss it. Each
     * showConfirmDialog call replaces it. If creation is skipped, it still points at the earlier
     * dialog or stays null.
     */
    private CommonDialog mConfirmDialog;

    public BusTaskListController(ImoduleProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void setTaskListCallback(IMyTaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    /**
     * Does nothing. This controller produces no offline list.
     */
    @Override
    public void requestOfflineTaskList() {

    }

    /**
     * Does nothing with the paged result.
     */
    @Override
    public void onPageRequestSuccess(List<TaskListItem> taskListItems) {

    }

    @Override
    public View getTaskExtralView() {
        // Inflates with a null root, so the layout's root params are not applied here. The caller
        // attaches the view.
        return LayoutInflater.from(mProxy.getCurrentActivity()).inflate(R.layout.bus_item_my_task_extra, null);
    }

    @Override
    public void updateTaskView(View extralView, TaskListItem item) {
        // A new holder is built on every call, so all child lookups run again each time. Nothing
        // is cached on the view.
        BusViewHolder viewHolder = new BusViewHolder(extralView);

        // Sub_type 35 takes the RT path. Both paths fill the info text first and then the buttons,
        // and the button step can change item.taskLocalState.
        if (item.getWalkTaskInfo().sub_type == 35) {
            RTStationItem rtStationItem = RTStationItemRepository.queryByOrderId(item.getOrderId());

            updateRTExtraInfoView(viewHolder, item, rtStationItem);

            refreshRTActionView(viewHolder, item, rtStationItem);
        } else {
            RouteItem routeItem = RouteItemRepository.instance().queryByOrderId(item.getOrderId());

            updateExtraInfoView(viewHolder, item, routeItem);

            refreshActionView(viewHolder, item, routeItem);
        }
    }

    /**
     * Everything is hidden and the action button disabled first, so each state turns on only what
     * it needs and nothing shown by an earlier call on this view survives. Example: rtStationItem
     * null and state neither 7 nor 8 gives action "去采集", navigation visible, canUpload false.
     */
    private void refreshRTActionView(BusViewHolder viewHolder, TaskListItem item, RTStationItem rtStationItem) {
        // The item is stored as the tag on all three buttons, so clickListener can get it back
        // without a lookup. Only this RT path tags the continue button.
        viewHolder.btAction.setTag(item);
        viewHolder.btNavi.setTag(item);
        viewHolder.btContinueCollect.setTag(item);

        viewHolder.pbUploadProgress.setVisibility(View.GONE);
        viewHolder.btAction.setVisibility(View.GONE);
        viewHolder.btNavi.setVisibility(View.GONE);
        viewHolder.btContinueCollect.setVisibility(View.GONE);
        viewHolder.tvTip.setVisibility(View.GONE);

        viewHolder.btAction.setEnabled(false);

        //正在上传
        if (item.taskLocalState == 7) {

            viewHolder.pbUploadProgress.setVisibility(View.VISIBLE);
            // While the upload runs, the progress spinner is the only control shown.
            item.canUpload = true;
        } else if (item.taskLocalState == 8) {
            // State 8 shows the bus_task_reupload text on the action button, the tip, navigation,
            // and continue-collect, which is the only way back into collection in this state.
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);
            viewHolder.btAction.setText(R.string.bus_task_reupload);

            viewHolder.btContinueCollect.setText("继续采集");
            viewHolder.btContinueCollect.setOnClickListener(clickListener);
            viewHolder.btContinueCollect.setVisibility(View.VISIBLE);

            viewHolder.tvTip.setVisibility(View.VISIBLE);

            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);

            item.canUpload = true;
        } else {
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);

            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);

            // Completeness is checked before the station id, so a complete record always offers
            // submit even though its station id is also set.
            if (rtStationItem != null && rtStationItem.isCollectComplete()) { // 采集好数据， 准备上传
                // Rendering writes state 6 back into the item, so later reads of taskLocalState by
                // the host or click code see it as ready to submit.
                item.taskLocalState = 6;
                viewHolder.btAction.setText("提交");
                viewHolder.btContinueCollect.setText("继续采集");
                viewHolder.btContinueCollect.setOnClickListener(clickListener);
                viewHolder.btContinueCollect.setVisibility(View.VISIBLE);
                item.canUpload = true;
            } else if (rtStationItem != null && rtStationItem.getStationId().isEmpty() == false) { //开始采集，没有采集好
                viewHolder.btAction.setText("继续采集");
                item.canUpload = false;
            } else { //没有开始
                viewHolder.btAction.setText("去采集");
                item.canUpload = false;
            }
        }
    }

    /**
     * RT rows show no collected counts or upload percentage. This only hides the info text, the
     * flicker progress bar and the percent text.
     */
    private void updateRTExtraInfoView(BusViewHolder viewHolder, TaskListItem item, RTStationItem rtStationItem) {
        int subType = item.getWalkTaskInfo().sub_type;
        WalkFilterParams.getSubTypeName(item.getMainType(), subType);

        viewHolder.tvExtraInfo.setVisibility(View.GONE);
        viewHolder.progress.setVisibility(View.GONE);
        viewHolder.tvUploadProgress.setVisibility(View.GONE);
    }

    /**
     * Builds one line: the sub-type name, then the collected count over building_num, then the
     * collected data size. Example: 3 collected of 10 gives "…  已采集站数3/10  已采数据…".
     */
    private void updateExtraInfoView(BusViewHolder viewHolder, TaskListItem item, RouteItem routItem) {
        int subType = item.getWalkTaskInfo().sub_type;
        String subTypeDesc = WalkFilterParams.getSubTypeName(item.getMainType(), subType);

        if (subType == 35) {
            viewHolder.tvExtraInfo.setVisibility(View.GONE);
            viewHolder.progress.setVisibility(View.GONE);
            viewHolder.tvUploadProgress.setVisibility(View.GONE);

        } else {
            viewHolder.tvExtraInfo.setVisibility(View.VISIBLE);
            // With no RouteItem the collected count is 0. building_num from the task info is used
            // as the total.
            subTypeDesc += "  已采集站数" + (routItem != null ? routItem.getCollectedCount() : 0) + "/" + item.getWalkTaskInfo().building_num;
            // totalSize is cached on the item. The -1.0 check means the picture-size query runs
            // once per item instance during rendering, and later renders reuse the value.
            if (item.totalSize == -1.0) //-1代表没有查询数据库
                item.totalSize = PictureItemRepository.instance().queryTotalSizeByOrderIdSync(item.getOrderId());
            subTypeDesc += "  已采数据" + item.getTotalSizeShow();
        }

        viewHolder.tvExtraInfo.setText(subTypeDesc);
    }

    /**
     * Looks up each child of the extra layout by id. Ids that are missing in the inflated layout
     * would leave the matching field null.
     */
    class BusViewHolder {
        public final TextView tvExtraInfo;
        public final ProgressBar pbUploadProgress;
        public final TextView tvTip;
        public final Button btAction;
        public final Button btNavi;
        public final Button btContinueCollect;

        public final FlickerProgressBar progress;
        public final TextView tvUploadProgress;

        public BusViewHolder(View view) {
            tvExtraInfo = (TextView) view.findViewById(R.id.detail);
            pbUploadProgress = (ProgressBar) view.findViewById(R.id.pbUpload);
            tvTip = (TextView) view.findViewById(R.id.upload_tip);
            btAction = (Button) view.findViewById(R.id.bt_action);
            btNavi = (Button) view.findViewById(R.id.bt_navi);
            btContinueCollect = (Button) view.findViewById(R.id.bt_continue_collect);

            progress = (FlickerProgressBar) view.findViewById(R.id.progress);
            tvUploadProgress = (TextView) view.findViewById(R.id.uploadProgress);
        }
    }

    /**
     * Same reset-then-enable pattern as the RT version. This version also hides the flicker bar
     * and percent text, never tags or shows continue-collect, and gives navigation in state 8.
     */
    private void refreshActionView(BusViewHolder viewHolder, TaskListItem item, RouteItem routeItem) {
        viewHolder.btAction.setTag(item);
        viewHolder.btNavi.setTag(item);

        viewHolder.progress.setVisibility(View.GONE);
        viewHolder.tvUploadProgress.setVisibility(View.GONE);
        viewHolder.pbUploadProgress.setVisibility(View.GONE);
        viewHolder.btAction.setVisibility(View.GONE);
        viewHolder.btNavi.setVisibility(View.GONE);
        viewHolder.btContinueCollect.setVisibility(View.GONE);
        viewHolder.tvTip.setVisibility(View.GONE);

        viewHolder.btAction.setEnabled(false);

        //正在上传
        if (item.taskLocalState == 7) {
            viewHolder.pbUploadProgress.setVisibility(View.VISIBLE);
            item.canUpload = true;

            viewHolder.progress.setVisibility(View.VISIBLE);
            viewHolder.tvUploadProgress.setVisibility(View.VISIBLE); //更新数据
            // Percentage is uploadedSize / totalSize * 100, truncated and capped at 99. Example:
            // 4.5 of 6.0 gives 75, and 6.0 of 6.0 gives 99. A totalSize of 0 or less, including
            // the -1.0 not-queried value, shows 0 and avoids dividing by zero.
            int progress = 0;
            if (item.totalSize > 0.0) {
                progress = (int) ((item.uploadedSize / item.totalSize) * 100);
                if (progress >= 100)
                    progress = 99;
            }

            viewHolder.progress.setProgress(progress);
            viewHolder.tvUploadProgress.setText(progress + "%");

        } else if (item.taskLocalState == 8) {
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);
            viewHolder.btAction.setText(R.string.bus_task_reupload);

            viewHolder.tvTip.setVisibility(View.VISIBLE);

            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);

            item.canUpload = true;
        } else {
            viewHolder.btAction.setVisibility(View.VISIBLE);
            viewHolder.btAction.setEnabled(true);
            viewHolder.btAction.setOnClickListener(clickListener);

            viewHolder.btNavi.setVisibility(View.VISIBLE);
            viewHolder.btNavi.setOnClickListener(clickListener);

            // Any existing RouteItem counts as started. The RT path instead looks at whether the
            // station id is empty.
            if (routeItem != null && routeItem.isCollectComplete()) { // 采集好数据， 准备上传
                item.taskLocalState = 6;
                viewHolder.btAction.setText("提交");
                item.canUpload = true;
            } else if (routeItem == null) { //没有开始
                viewHolder.btAction.setText("去采集");
                item.canUpload = false;
            } else { //开始采集，没有采集好
                viewHolder.btAction.setText("继续采集");
                item.canUpload = false;
            }
        }
    }

    /**
     * Shared by every button in every row. Clicks flagged by Utils.isFastDoubleClick(1000) are
     * dropped before the id checks. The three id tests are independent, and a view matches at most
     * one.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isFastDoubleClick(1000))
                return;

            if (view.getId() == R.id.bt_action) {
                if (view.getTag() == null)
                    return;

                final TaskListItem item = (TaskListItem) view.getTag();
                // The sub type is read again from the tagged item, so the click path matches the
                // rendering path for the same task.
                if (item.getWalkTaskInfo().getSub_type() == 35) {
                    onRTActionClick(item);
                } else {
                    onActionClick(item);
                }
            }

            if (view.getId() == R.id.bt_navi) {
                if (view.getTag() == null)
                    return;

                final TaskListItem item = (TaskListItem) view.getTag();

                // Opens navigation to the task's lat and lng.
                new NaviDialog(mProxy.getCurrentActivity(), item.getWalkTaskInfo().lat, item.getWalkTaskInfo().lng).show();
            }

            if (view.getId() == R.id.bt_continue_collect) {
                // With no location permission, it asks for it and returns. The user must tap again
                // after granting.
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(mProxy.getCurrentActivity());
                    return;
                }

                // There is no tag null check here. The station record is read fresh from the
                // repository at click time rather than taken from when the row was rendered.
                TaskListItem item = (TaskListItem) view.getTag();
                RTStationItem rtItem = RTStationItemRepository.queryByOrderId(item.getOrderId());
                BusDetailItem detailItem = BusDetailItem.copyData(item);
                detailItem.copyRTData(rtItem);

                BusRTCollectActivity.Companion.startCollectTask(mProxy.getCurrentActivity(), detailItem);
            }
        }
    };

    /**
     * Queries the RouteItem again at click time and repeats the three-way decision from
     * refreshActionView. A complete record leads to network check and confirm, no record opens the
     * detail screen, and anything else continues collection.
     */
    private void onActionClick(final TaskListItem item) {
        RouteItem routeItem = RouteItemRepository.instance().queryByOrderId(item.getOrderId());

        if (routeItem != null && routeItem.isCollectComplete()) { //上传
            // With no network, it returns before any dialog is built, so no upload is announced.
            if (!NetworkUtil.isNetworkAvailableShowToast()) {
                ToastUtil.toastStr(mProxy.getCurrentActivity().getString(R.string.bus_task_network_unavailable));
                return;
            }

            String msg = mProxy.getCurrentActivity().getString(R.string.bus_task_upload_confirm_desc);
            // The first listener cancels and the second confirms, matching the button order set in
            // showConfirmDialog. Confirming only tells the host through onUploadStart; startUpload
            // is not called here.
            showConfirmDialog(msg, new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View view) {
                    mConfirmDialog.dismiss();
                }
            }, new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View view) {
                    if (taskCallback != null) {
                        taskCallback.onUploadStart(item.getOrderId());
                    }
                    mConfirmDialog.dismiss();
                }
            });
        } else if (routeItem == null) { //开始采集
            // The intent's class is resolved with the application context, but it is started from
            // the current activity. BusDetailActivity receives a BusDetailItem under "task_info".
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(), BusDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("task_info", BusDetailItem
                .copyData(item));

            intent.putExtras(bundle);
            mProxy.getCurrentActivity().startActivity(intent);
        } else { //继续采集
            if (!PermissionObject.hasLocatePermissions()) {
                PermissionObject.applyLocatePermission(mProxy.getCurrentActivity());
                return;
            }

            int subType = item.getWalkTaskInfo().getSub_type();
            // Only sub types 20 and 17 have a collection screen. Any other value is reported
            // through FeedBack and no screen opens.
            if (subType == 20) {
                BusFanCollectActivity.startCollectTask(mProxy.getCurrentActivity(), BusDetailItem.copyData(item));
            } else if (subType == 17) {
                BusCollectActivity.startCollectTask(mProxy.getCurrentActivity(), BusDetailItem.copyData(item));
            } else {
                FeedBack.INSTANCE.report("error subtype: " + subType, MsgType.USER_ACTION,
                        com.tencent.easyearn.util.feedback.Module.BUS);
            }
        }
    }

    /**
     * RT version of onActionClick. The start-or-continue test here uses getCollectState() == 0,
     * while refreshRTActionView picks its label from getStationId(). A change to one should be
     * checked against the other.
     */
    private void onRTActionClick(final TaskListItem item) {
        RTStationItem rtStationItem = RTStationItemRepository.queryByOrderId(item.getOrderId());

        if (rtStationItem != null && rtStationItem.isCollectComplete()) { //上传
            if (!NetworkUtil.isNetworkAvailableShowToast()) {
                ToastUtil.toastStr(mProxy.getCurrentActivity().getString(R.string.bus_task_network_unavailable));
                return;
            }

            String msg = mProxy.getCurrentActivity().getString(R.string.bus_task_upload_confirm_desc);
            showConfirmDialog(msg, new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View view) {
                    mConfirmDialog.dismiss();
                }
            }, new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View view) {
                    if (taskCallback != null) {
                        taskCallback.onUploadStart(item.getOrderId());
                    }
                    mConfirmDialog.dismiss();
                }
            });
        } else if (rtStationItem == null || rtStationItem.getCollectState() == 0) { //开始采集
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(), BusDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("task_info", BusDetailItem
                    .copyData(item));

            intent.putExtras(bundle);
            mProxy.getCurrentActivity().startActivity(intent);
        } else { //继续采集
            if (!PermissionObject.hasLocatePermissions()) {
                PermissionObject.applyLocatePermission(mProxy.getCurrentActivity());
                return;
            }

            // The RT collection screen needs both the task data and the stored station record, so
            // both are copied into one BusDetailItem.
            BusDetailItem detailItem = BusDetailItem.copyData(item);
            detailItem.copyRTData(rtStationItem);
            BusRTCollectActivity.Companion.startCollectTask(mProxy.getCurrentActivity(), detailItem);
        }
    }

    /**
     * Builds and shows a two-button dialog only while the current activity is not finishing. Any
     * exception is caught and printed, so on failure no dialog appears and neither listener can
     * run.
     */
    private void showConfirmDialog(String msg,
                               View.OnClickListener cancelClickListener,
                               View.OnClickListener confirmClickListener) {
        try {
            if (!mProxy.getCurrentActivity().isFinishing()) {
                mConfirmDialog = new CommonDialog(mProxy.getCurrentActivity(), msg);
                mConfirmDialog.setBtnString("取消", "确认");
                mConfirmDialog.setBtnClickListener(cancelClickListener, confirmClickListener);
                mConfirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startUpload(final TaskListItem item) {
        // Hands the upload manager a BusTaskListItem built from the task info, together with a
        // listener. The listener logs each event and forwards it to taskCallback when one is set.
        BusTaskUploadManager.getInstance().startUplaodBusTask(mProxy.getCurrentActivity().getApplication(), new BusTaskListItem(item.getWalkTaskInfo()), new BusUploader.BusUploadListener() {
            @Override
            public void onProgress(long orderId, long allSize, long uploadSize) {
                LogUtils.d(BusUploader.TAG, "upload onProgress---> orderID: " + orderId + ",  allSize: " + allSize + ",  uploadSize: " + uploadSize);
                if (taskCallback != null) {
                    taskCallback.onUploadProgress(orderId, allSize, uploadSize);
                }
            }

            @Override
            public void onUploadFail(long orderId, int errorCode, String errorMsg) {
                LogUtils.d(BusUploader.TAG, "upload onUploadFail---> orderID: " + orderId + ",  errorCode: " + errorCode);
                // For -108 and -107 only a toast is shown and onCommitFinish is not called. Every
                // other code reports a failed commit to the host and shows the code and message.
                if (errorCode == -108) {
                    ToastUtil.toastStr("当前已经有任务在上传中，请等待该任务上传结束之后再进行下一个上传操作");

                } else if (errorCode == -107) {
                    ToastUtil.toastStr("当前该任务已经在上传中");

                } else {
                    if (taskCallback != null) {
                        taskCallback.onCommitFinish(orderId, false);
                    }
                    ToastUtil.toastStr("上传失败, 错误码:" + errorCode + " , " + errorMsg);
                }
            }

            @Override
            public void onUploadSucces(long orderId) {
                // Local data for the order is cleared before the host is told of success, so the
                // host never sees a finished commit while local records remain.
                TaskCleaner.instance().clearAllByOrderkId(orderId);
                LogUtils.d(BusUploader.TAG, "upload onUploadSucces---> orderID: " + orderId);
                if (taskCallback != null) {
                    taskCallback.onCommitFinish(orderId, true);
                }
            }
        });
    }

    @Override
    public void onTaskCancleClick(final TaskListItem item) {
        String alertContent = mProxy.getCurrentActivity().getString(R.string.cancel_task_notify_block);
        // Tasks with exclusive equal to 1 use the release prompt instead of the
        // cancel_task_notify_block text.
        if (item.getWalkTaskInfo().exclusive == 1) {
            alertContent = "确认释放任务？";
        }

        final CommonDialog stopDialog = new CommonDialog(mProxy.getCurrentActivity(), alertContent);
        stopDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming cancels with optionType 1, then dismisses. The cancel request runs in
                // the background after the dialog closes.
                cancelTaskByUser(item, 1);
                stopDialog.dismiss();
            }
        });
        stopDialog.show();
    }

    /**
     * cancelByUser runs on the io scheduler and its result is delivered on the main thread.
     * onCompleted and onError are empty, so a failed request gives no toast and changes nothing.
     */
    private void cancelTaskByUser(final TaskListItem canceledItem, int optionType) {
        new BusTaskOperator(canceledItem.getZid(), canceledItem.getTaskID(), canceledItem.getOrderId()).cancelByUser(optionType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean operateResult) {
                        // A false result only shows the busy toast, leaves local data as it is,
                        // and keeps any upload running.
                        if (!operateResult) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");

                            // The RT repository deletes for sub_type 35 sit inside the callback
                            // null check and run only when a callback is set. stopUpload runs
                            // after any successful cancel.
                            if (taskCallback != null) {
                                taskCallback.onTaskCancled(canceledItem.getOrderId());
                                if (canceledItem.getWalkTaskInfo().sub_type == 35) {
                                    RTBusLineItemRepository.delete(canceledItem.getOrderId());
                                    RTStationItemRepository.delete(canceledItem.getOrderId());
                                    LineCheckInItemRepository.delete(canceledItem.getOrderId());
                                }
                            }
                            BusTaskUploadManager.getInstance().stopUpload(canceledItem.getOrderId());
                        }
                    }
                });

    }

    @Override
    public void onTaskListItemClick(TaskListItem item) {
        // For committed tasks, sub_type 35 rows do nothing on click. For others, err_type 0 or at
        // least 2 refreshes SignMgr and opens the stop screen with -1, and any other err_type
        // opens the result screen with the order id. Example: err_type 1 opens the result screen.
        if (item.isTaskCommited()) {
            if (item.getWalkTaskInfo().sub_type == 35) {
                return;
            }

            if (item.getWalkTaskInfo().err_type == 0
                    || item.getWalkTaskInfo().err_type >= 2) {
                SignMgr.refreshNow();
                BusAuditStopActivity.launch(mProxy.getCurrentActivity(), -1, item.getTaskID(), item.getTaskName());
            } else {
                BusAuditResultActivity.launch(mProxy.getCurrentActivity(), item.getOrderId(), item.getTaskID(), item
                    .getTaskName());
            }
        } else {
            // An uncommitted task in state 7 is blocked with a toast. Any other state opens the
            // detail screen.
            if (item.taskLocalState == 7) { //当前正在上传中
                ToastUtil.toastStr("请等待当前任务上传完成");
                return;
            }

            Intent intent = new Intent();
            intent.setClass(ContextHolder.getAppContext(), BusDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("task_info", BusDetailItem
                .copyData(item));

            intent.putExtras(bundle);
            mProxy.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Sub_type 35 shows the trimmed receipt in a one-button dialog. A null or empty receipt shows
     * "无特殊说明". Other sub types use the same err_type split as onTaskListItemClick.
     */
    @Override
    public void onTaskCheckResultClick(TaskListItem item) {
        if (item.getWalkTaskInfo().sub_type == 35) {
            String receipt = item.getWalkTaskInfo().getReceipt();
            if (receipt != null) {
                receipt = receipt.trim();
            }
            final CommonDialog dialog = new CommonDialog(mProxy.getCurrentActivity(), StringUtil.isEmpty(receipt) ? "无特殊说明" : receipt);
            dialog.setBtnString("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (item.getWalkTaskInfo().err_type == 0
                    || item.getWalkTaskInfo().err_type >= 2) {
                SignMgr.refreshNow();
                BusAuditStopActivity.launch(mProxy.getCurrentActivity(), -1, item.getTaskID(), item.getTaskName());
            } else {
                BusAuditResultActivity.launch(mProxy.getCurrentActivity(), item.getOrderId(), item.getTaskID(), item
                    .getTaskName());
            }
        }
    }

    @Override
    public void onTaskClean(TaskBriefInfo briefInfo) {
        // Uses the same cleanup that runs after a successful upload, keyed only by order id.
        TaskCleaner.instance().clearAllByOrderkId(briefInfo.orderId);
    }
}
