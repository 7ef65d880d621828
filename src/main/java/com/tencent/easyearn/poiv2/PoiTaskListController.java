/*
 * Drives the POI task card in the host's task list. It picks which buttons the card shows from the
 * item's local state and the stored collection record, and routes taps to the collect page, the
 * navigation dialog, the network-checked upload start and the audit pages. Uploads go through
 * PoiUploadManager, and responseCallback reports each result back through taskCallback. Releasing
 * a task calls the server first and cleans up local data only after it succeeds. updateTaskView
 * must tag the buttons with their item before the shared clickListener can act on them.
 */
package com.tencent.easyearn.poiv2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator;
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectObject;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailPage;
import com.tencent.easyearn.poiv2.upload.PoiInfoObject;
import com.tencent.easyearn.poiv2.upload.PoiUploadManager;
import com.tencent.easyearn.poiv2.upload.UploadRequest;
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

public class PoiTaskListController implements IMyTaskController {
    private static final String TAG = "PoiTaskListController";
    /**
     * May stay null until setTaskListCallback runs, so most uses below check it first.
     */
    private IMyTaskCallback taskCallback;//任务模块回调，跟更新任务view相关
    /**
     * Every dialog and intent asks this proxy for the current activity at call time, so they
     * attach to whichever activity is current then.
     */
    private ImoduleProxy mProxy; //宿主事件代理
    //上传结果回调
    private IUploadRequest.OnResponseCallback responseCallback = new IUploadRequest.OnResponseCallback() {
        @Override
        public void onSuccess(IUploadResponse response) {
            // The request data is cast to PoiTaskListItem, the type startUpload puts into
            // UploadRequest. Its order id string must parse as a long, or Long.parseLong throws
            // before the callback and cleanup run.
            PoiTaskListItem poiTaskListItem = (PoiTaskListItem) response.request.getData();
            LogUtils.d(TAG, "upload success: " + JsonUtil.objectToJson(response.request.getData()));
            if (taskCallback != null) {
                taskCallback.onCommitFinish(Long.parseLong(poiTaskListItem.getOrderId()), true);
            }
            // Success and failure both clear the order id from PoiUploadManager, so the id is
            // dropped whatever the outcome.
            PoiUploadManager.removeOrderId(String.valueOf(poiTaskListItem.getOrderId()));
        }

        @Override
        public void onProcess(Object... datas) {
            LogUtils.d(TAG, "upload onProcess: " + JsonUtil.objectToJson(datas));
        }

        @Override
        public void onFailed(IUploadResponse response) {
            PoiTaskListItem poiTaskListItem = (PoiTaskListItem) response.request.getData();
            LogUtils.d(TAG, "upload failed: " + JsonUtil.objectToJson(response.request.getData()));
            //toast 上传失败
            ToastUtil.toastStr(response.type.msg);
            // The user sees the message from the response type before the card is told the commit
            // failed.
            if (taskCallback != null) {
                taskCallback.onCommitFinish(Long.parseLong(poiTaskListItem.getOrderId()), false);
            }
            PoiUploadManager.removeOrderId(String.valueOf(poiTaskListItem.getOrderId()));
        }
    };

    //操作按钮点击回调
    private OnAntiFastClickListener clickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            // Each button bound in updateTaskView carries its TaskListItem as the view tag; a view
            // without a tag is ignored.
            final TaskListItem item = (TaskListItem) v.getTag();
            if (item == null) {
                return;
            }
            // One listener serves all three buttons, so the branch is chosen by view id.
            int id = v.getId();
            if (id == R.id.btnCollect) {//采集poi
                startCollect(item);
            } else if (id == R.id.btnUpload) {//上传结果
                try {
                    // Upload only starts after the network check reports a connection, and it is
                    // requested through taskCallback.onUploadStart with the order id. Any
                    // exception thrown by the check is printed rather than rethrown.
                    NetworkUtil.checkNetworkStatus(mProxy.getCurrentActivity(),
                            mProxy.getCurrentActivity(), new NetworkUtil.OnNetworkStatusListener() {
                                @Override
                                public void onAvailable() {
                                    if (taskCallback != null) {
                                        taskCallback.onUploadStart(item.getOrderId());
                                    }
                                }
                                @Override
                                public void onUnavailable() {
                                    ToastUtil.toastStr("当前无网络连接");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.btnNavigate) {//导航
                // Navigation needs the latitude and longitude from the item's walk task info;
                // without it only an error toast is shown.
                if (item.getWalkTaskInfo() != null) {
                    NaviDialog naviDialog = new NaviDialog(mProxy.getCurrentActivity(),
                            item.getWalkTaskInfo().lat, item.getWalkTaskInfo().lng);
                    naviDialog.show();
                } else {
                    ToastUtil.toastStr("出错！坐标为空！");
                }
            }
        }
    };

    public PoiTaskListController(ImoduleProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void setTaskListCallback(IMyTaskCallback callback) {
        taskCallback = callback;
    }

    @Override
    public void requestOfflineTaskList() {
    }

    @Override
    public void onPageRequestSuccess(List<TaskListItem> datas) {
    }

    /**
     * Inflating with a null parent returns a detached card view, so the layout parameters of the
     * root are not applied.
     */
    @Override
    public View getTaskExtralView() {
        //采集上传card
        return LayoutInflater.from(mProxy.getCurrentActivity()).inflate(R.layout.poi_item_my_task_extra, null);
    }

    @Override
    public void updateTaskView(View extraView, final TaskListItem item) {
        // A new holder is built on every call by looking the views up again; nothing is cached on
        // the view.
        final ExtraViewHolder h = new ExtraViewHolder(extraView);
        // Tagging each button with the item is what lets the shared clickListener know which task
        // was tapped.
        h.btnNavigate.setTag(item);
        h.btnCollect.setTag(item);
        h.btnUpload.setTag(item);
        h.btnNavigate.setOnClickListener(clickListener);
        h.btnUpload.setOnClickListener(clickListener);
        h.btnCollect.setOnClickListener(clickListener);
        //查询这个任务是否已经采集过
        PoiCollectInfoDTO poiCollectInfo = PoiTaskDAL.searchCollectPoiByOrderId(item.getOrderId());
        LogUtils.d(TAG, JsonUtil.objectToJson(item.getWalkTaskInfo()));
        LogUtils.d(TAG, JsonUtil.objectToJson(poiCollectInfo));
        // Only states 6, 7 and 8 have their own cases. Every other value falls to default and is
        // judged from the stored collection record, which is null when the task was never
        // collected.
        switch (item.taskLocalState) {
            default://未采集
                // A missing record, or one with an empty picture list, counts as not started, so
                // only collect and navigation remain.
                if (poiCollectInfo == null ||  poiCollectInfo.getPoiPictures().isEmpty()) {
                    //未开始采集或未拍照，显示采集按钮
                    h.btnCollect.setText("去采集");
                    h.btnCollect.setVisibility(View.VISIBLE);
                    h.btnUpload.setVisibility(View.GONE);
                    item.canUpload = false;
                } else if (poiCollectInfo.isCollectComplete) {
                    //采集完成
                    item.taskLocalState = 6;
                    // When the record is complete, the item is moved to state 6 just above, so the
                    // next render of this card takes case 6.
                    h.btnCollect.setVisibility(View.GONE);
                    h.btnUpload.setVisibility(View.VISIBLE);
                    item.canUpload = true;
                } else {
                    //采集待继续
                    h.btnCollect.setText("继续采集");
                    h.btnCollect.setVisibility(View.VISIBLE);
                    h.btnUpload.setVisibility(View.GONE);
                    item.canUpload = false;
                }
                h.btnNavigate.setVisibility(View.VISIBLE);
                h.tvUploadState.setVisibility(View.GONE);
                h.pbUploadProgress.setVisibility(View.GONE);
                break;
            case 6://采集完成
                // State 6 is checked again against the record. Upload is offered only when
                // pictures exist and the record is still marked complete; otherwise the card falls
                // back to the collect button.
                if (poiCollectInfo != null && !poiCollectInfo.getPoiPictures().isEmpty() && poiCollectInfo.isCollectComplete) {
                    // Sub type 18 keeps a continue-collect button next to upload even after
                    // completion; other sub types hide it.
                    if (item.getWalkTaskInfo().sub_type == 18) {
                        h.btnCollect.setText("继续采集");
                        h.btnCollect.setVisibility(View.VISIBLE);
                    } else {
                        h.btnCollect.setVisibility(View.GONE);
                    }
                    h.btnNavigate.setVisibility(View.VISIBLE);
                    h.btnUpload.setVisibility(View.VISIBLE);
                    h.pbUploadProgress.setVisibility(View.GONE);
                    h.tvUploadState.setVisibility(View.GONE);
                    item.canUpload = true;
                } else {
                    //未完成采集，显示采集按钮
                    h.btnCollect.setText("去采集");
                    h.btnCollect.setVisibility(View.VISIBLE);
                    h.btnUpload.setVisibility(View.GONE);
                    h.btnNavigate.setVisibility(View.VISIBLE);
                    h.pbUploadProgress.setVisibility(View.GONE);
                    item.canUpload = false;
                }
                break;
            case 7://上传中
                // While uploading, every action is hidden and only the progress bar shows, yet
                // canUpload stays true.
                h.btnNavigate.setVisibility(View.GONE);
                h.btnCollect.setVisibility(View.GONE);
                h.tvUploadState.setVisibility(View.GONE);
                h.btnUpload.setVisibility(View.GONE);
                h.pbUploadProgress.setVisibility(View.VISIBLE);
                item.canUpload = true;
                break;
            case 8://上传失败
                h.btnNavigate.setVisibility(View.VISIBLE);
                h.pbUploadProgress.setVisibility(View.GONE);
                h.btnUpload.setVisibility(View.VISIBLE);
                // A failed upload keeps navigation, relabels upload as a retry and shows the state
                // text, while collect stays hidden.
                h.btnUpload.setText("重新提交");
                h.btnCollect.setVisibility(View.GONE);
                h.tvUploadState.setVisibility(View.VISIBLE);
                item.canUpload = true;
                break;
        }
    }

    /**
     * Looks up the five card views by id on each updateTaskView call. The layout must contain each
     * id, or findViewById leaves that field null.
     */
    private static class ExtraViewHolder {
        public final Button btnUpload;
        public final Button btnCollect;
        public final Button btnNavigate;
        public final ProgressBar pbUploadProgress;
        public final TextView tvUploadState;

        public ExtraViewHolder(View view) {
            pbUploadProgress = (ProgressBar) view.findViewById(R.id.pbUpload);
            btnUpload = (Button) view.findViewById(R.id.btnUpload);
            btnCollect = (Button) view.findViewById(R.id.btnCollect);
            btnNavigate = (Button) view.findViewById(R.id.btnNavigate);
            tvUploadState = (TextView) view.findViewById(R.id.tvUploadState);
        }

    }

    @Override
    public void startUpload(TaskListItem item) {
        //处理上传
        PoiCollectInfoDTO collectInfoDTO = PoiTaskDAL.getByOrderId(item.getOrderId());
        // The order id selects the stored record. A missing record, or a posType of -1, is treated
        // as unfinished collection and the commit is reported as failed.
        if (collectInfoDTO == null || collectInfoDTO.posType == -1) {
            ToastUtil.toastStr("采集未完成，请完成采集");
            if (collectInfoDTO != null) {
                // An existing but unfinished record is sent to feedback as JSON; a missing one is
                // not.
                FeedBack.INSTANCE.report(JsonUtil.objectToJson(collectInfoDTO), MsgType.USER_ACTION, Module.POI);
            }
            if (taskCallback != null) {
                taskCallback.onCommitFinish(item.getOrderId(), false);
            }
            return;
        }
        PoiTaskListItem poiTaskListItem = new PoiTaskListItem(item.getWalkTaskInfo());
        // The record must belong to the same task: the item's task id string is compared with the
        // record's sourceId turned into a string. For example, "123" matches a sourceId of 123.
        if (poiTaskListItem.getTaskId().equals(String.valueOf(collectInfoDTO.sourceId))) {
            //匹配的采集数据执行上传逻辑
            BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadStart());
            // The request carries the list item and the shared responseCallback, which reports the
            // outcome and clears the order id.
            UploadRequest uploadRequest = new UploadRequest(poiTaskListItem);
            uploadRequest.setCallback(responseCallback);
            PoiUploadManager.startUpload(uploadRequest);
        } else {
            ToastUtil.toastStr("Task info not matched");
            LogUtils.d(TAG, poiTaskListItem.getTaskId() + " --- " + collectInfoDTO.sourceId);
            // On a mismatch, the request item and the local record are sent to feedback as two
            // separate reports, then the host is told the upload did not finish.
            String requestStr = JsonUtil.objectToJson(poiTaskListItem);
            String localdb = JsonUtil.objectToJson(collectInfoDTO);
            FeedBack.INSTANCE.report("no matched: " + requestStr, MsgType.USER_ACTION, Module.POI);
            FeedBack.INSTANCE.report("no matched: " + localdb, MsgType.USER_ACTION, Module.POI);
            taskCallback.onUploadFinish(item.getOrderId(), false);
        }
    }

    @Override
    public void onTaskCancleClick(final TaskListItem item) {
        // Exclusive tasks get a plain confirmation; other tasks add the warning that a released
        // task can't be taken again within two hours.
        final CommonDialog dialog = new CommonDialog(mProxy.getCurrentActivity(),
                item.isExclusiveTask() ? "确认释放任务？" : "确认释放任务？\n释放后，该任务2小时内不可再次领取");
        // The first listener only closes the dialog; the second releases the task with type 1 and
        // then closes it.
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTaskByUser(item, 1);
                dialog.dismiss();
            }
        });
        // The dialog is not shown when there is no current activity or that activity has been
        // destroyed.
        if (mProxy.getCurrentActivity() != null && !mProxy.getCurrentActivity().isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onTaskListItemClick(final TaskListItem item) {
        // This wrapper is used only for its subType, to pick the audit handler.
        final PoiTaskListItem poiTaskListItem = new PoiTaskListItem(item.getWalkTaskInfo());
        // Uncommitted tasks open the collect page unless state 7 shows an upload in progress.
        // Committed tasks open an audit view only for the sub type and check state pairs below;
        // any other combination does nothing.
        if (!item.isTaskCommited()) {
            if (item.taskLocalState == 7) {
                ToastUtil.toastStr("请等待当前任务上传完成");
                return;
            }
            startCollect(item);
        } else if (item.getWalkTaskInfo().sub_type == 20 && item.getCheckState() >= 1) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        } else if (item.getWalkTaskInfo().sub_type == 18
                && item.getCheckState() > 1) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        } else if (item.getWalkTaskInfo().sub_type == 30) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        } else if (item.getWalkTaskInfo().sub_type == 31) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        } else if (item.getWalkTaskInfo().sub_type == 40) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        } else if (item.getWalkTaskInfo().sub_type == 54) {
            PoiInfoObject.getUploadDataObject(poiTaskListItem.subType)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
        }
    }

    @Override
    public void onTaskCheckResultClick(final TaskListItem item) {
       // Only a check state of 2 shows any result; every other state returns without action.
       if (item.getCheckState() != 2) {
            return;
        }
        String receipt = item.getWalkTaskInfo().getReceipt();
        // The receipt is trimmed first. A receipt containing the 30米 text is also passed to
        // PoiCollectObject.reportFailedReason before either the audit page or the dialog opens.
        if (receipt != null) {
            receipt = receipt.trim();
            if (receipt.contains("30米")) {
               PoiCollectObject.reportFailedReason(receipt, item);
            }
        }
        // Sub type 18 goes straight to its audit page instead of the result dialog.
        if (item.getWalkTaskInfo().sub_type == 18
                && item.getCheckState() > 1) {
            PoiInfoObject.getUploadDataObject(item.getWalkTaskInfo().sub_type)
                    .onAuditClick(mProxy.getCurrentActivity(), item);
            return;
        }
        final CommonDialog dialog = new CommonDialog(mProxy.getCurrentActivity());
        // An empty or null receipt is replaced by the default no-remarks text. The appended help
        // link only responds to taps because of the LinkMovementMethod set on the next line.
        dialog.desText.setText(getClickableSpan(StringUtil.isEmpty(receipt) ? "无特殊说明" : receipt, item.getWalkTaskInfo().sub_type));
        dialog.desText.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setBtnString("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private SpannableString getClickableSpan(String msg, final int subType) {
        // The fixed suffix is two newlines followed by a 13-character link sentence. Both spans
        // therefore start at msg.length() + 2 and end 13 characters later, at the end of the text.
        // For the 5-character default message, the text is 20 long and the link covers 7 to 20.
        SpannableString spannableString = new SpannableString(msg + "\n\n了解更多采集规则，点击这里");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the help page for this sub type in WebHelpCenterActivity. The activity is
                // resolved when the link is tapped, not when the span is built.
                Intent intent = new Intent(mProxy.getCurrentActivity(), WebHelpCenterActivity.class);
                intent.putExtra(WebHelpCenterActivity.URL, PoiConstants.getHelpUrl(subType));
                mProxy.getCurrentActivity().startActivity(intent);
            }
        }, msg.length() + 2, msg.length() + 13 + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Colors exactly the same range as the clickable span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0088FF")),
                msg.length() + 2, msg.length() + 13 + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 仅作数据清理，异步执行，不阻塞ui
     */
    @Override
    public void onTaskClean(TaskBriefInfo item) {
        //删除数据
        PoiTaskUtil.deletePoiInfoAsync(String.valueOf(item.orderId));
    }

    /**
     * 开始采集
     */
    private void startCollect(TaskListItem item) {
        // The walk task info is wrapped first so its validity can be checked; an invalid task only
        // gets a toast.
        PoiTaskListItem poiTaskListItem = new PoiTaskListItem(item.getWalkTaskInfo());
        if (!PoiTaskUtil.isDataValid(poiTaskListItem)) {
            ToastUtil.toastStr("poi任务已失效");
            return;
        }
        // A task in state 7 is still uploading, so reopening collection is refused.
        if (item.taskLocalState == 7) {
            ToastUtil.toastStr("请等待当前任务上传完成");
            return;
        }
        // The task data travels to PoiDetailPage as a parcelable under the task_info key.
        PoiDetailItem poiDetailItem = PoiDetailItem.copyData(poiTaskListItem);
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), PoiDetailPage.class);
        Bundle pBundle = new Bundle();
        pBundle.putParcelable("task_info", poiDetailItem);
        intent.putExtras(pBundle);
        // The intent is built against the application context and carries FLAG_ACTIVITY_NEW_TASK,
        // even though it is started from the current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mProxy.getCurrentActivity().startActivity(intent);
    }

    /**
     * 通知后台，释放当前任务
     */
    private void cancelTaskByUser(final TaskListItem item, int type) {
        // The release call runs on the IO scheduler and delivers its result on the main thread, so
        // the toasts and the callback below run on the UI thread.
        PoiTaskOperator   mOperator = new PoiTaskOperator(item.getZid(), item.getTaskID(), item.getOrderId());
        mOperator.cancelByUser(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only produces a toast with the exception text; the card and the
                        // local data are left unchanged.
                        ToastUtil.toastStr("poi任务释放出错，接口出错" + e.toString());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // A false result leaves the task and its local data as they were and only
                        // asks the user to try again later.
                        if (!success) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");
                            //刷新数据，删除任务
                            if (taskCallback != null) {
                                taskCallback.onTaskCancled(item.getOrderId());
                            }
                            // The record is read before the asynchronous delete is queued, so the
                            // choice between the two beacon events still sees it. A completed
                            // record is also reported to feedback with the order id.
                            PoiCollectInfoDTO poiCollectInfoDTO = PoiTaskDAL.
                                    searchCollectPoiById(String.valueOf(item.getOrderId()));
                            if (poiCollectInfoDTO != null && poiCollectInfoDTO.isCollectComplete) {
                                BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskCollectedCancel());
                                FeedBack.INSTANCE.report("cancel poi task: " + item.getOrderId(),
                                        MsgType.NETWORK, Module.POI);
                            } else {
                                BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskCancel());
                            }
                            //放弃的任务删除数据
                            PoiTaskUtil.deletePoiInfoAsync(String.valueOf(item.getOrderId()));
                        }
                    }
                });
    }
}
