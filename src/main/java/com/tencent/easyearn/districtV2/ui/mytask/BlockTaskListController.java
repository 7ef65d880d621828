/*
 * Drives the block-task rows of a "my tasks" list: it inflates and fills each row's extra view,
 * reacts to the row's upload, submit, navigation and action buttons, and bridges those actions to
 * the block upload and submit machinery. The host supplies an ImoduleProxy for the current
 * activity and, through setTaskListCallback, an IMyTaskCallback that receives every upload, submit
 * and cancel outcome. onPageRequestSuccess seeds the shared BTaskDataSource singleton, which later
 * rows read for sizes, waiting flags and order numbers. updateTaskView builds a holder, loads
 * sizes and counts on the io scheduler, and applies them on the main thread. Uploads go through a
 * network check and then BTasksController, whose listener routes progress, failure and finish back
 * to the callback.
 */
package com.tencent.easyearn.districtV2.ui.mytask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.OnTipsListener;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.TipType;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.FlickerProgressBar;
import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.entity.MyBlockListItem;
import com.tencent.easyearn.districtsdkV2.framework.BlockTaskOperator;
import com.tencent.easyearn.districtsdkV2.framework.TaskCleaner;
import com.tencent.easyearn.districtsdkV2.logic.upload.BTasksController;
import com.tencent.easyearn.districtsdkV2.logic.upload.BlockSubmitter;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.IWritableTask;
import com.tencent.easyearn.districtsdkV2.logic.upload.helper.BlockTaskHelper;
import com.tencent.easyearn.districtsdkV2.logic.upload.sdkinterface.IBlockSubmitListener;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.service.navi.NaviDialog;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.LogAndCheckInfoUtil;
import com.tencent.routebase.component.TipsViewForHtml;
import com.tencent.routebase.utils.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlockTaskListController implements IMyTaskController {

    /**
     * Host callback for upload, commit and cancel results; most paths call it without a null
     * check, so setTaskListCallback must run before any button or upload event.
     */
    private IMyTaskCallback taskCallback;
    private ImoduleProxy proxy;
    /**
     * Answers whether a task id is currently uploading and whether it still has data to upload;
     * used for the upload-button labels and the pause or resume choice.
     */
    private BlockTaskHelper taskHelper;

    public BlockTaskListController(ImoduleProxy proxy) {
        this.proxy = proxy;
        taskHelper = new BlockTaskHelper();
    }

    /**
     * Shared handler for every row button: the row's TaskListItem is read from the clicked view's
     * tag, which refreshOperation sets, so a view without a tag is ignored.
     */
    private View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TaskListItem item = (TaskListItem) v.getTag();
            if (item == null) {
                return;
            }
            if (v.getId() == R.id.action_upload) {
                Log.d("dev", "upload onClick: " + item.taskLocalState);
                // State 6 or 8 (labels "上传"/"继续上传" and "重新上传") marks the task as waiting and asks
                // the host to start. State 7 toggles: a waiting task has its wait cleared and is
                // paused, an idle task is restarted, and an active upload is paused.
                switch (item.taskLocalState) {
                    case 6:
                    case 8:
                        BTaskDataSource.getInstance().setWaitUpload(item.getTaskID(), true);
                        taskCallback.onUploadStart(item.getOrderId());
                        break;
                    case 7:
                        // Checking the waiting flag first lets a queued but not yet running upload
                        // be cancelled, since isUploadingTask would report it as not uploading and
                        // restart it instead.
                        if (BTaskDataSource.getInstance().isWaitingUpload(item.getTaskID())) {
                            BTaskDataSource.getInstance().setWaitUpload(item.getTaskID(), false);
                            BTasksController.getInstance().pause(item.getTaskID());
                            taskCallback.onUploadPause(item.getOrderId());
                            break;
                        }
                        if (!taskHelper.isUploadingTask(item.getTaskID())) {
                            taskCallback.onUploadStart(item.getOrderId());
                        } else {
                            BTaskDataSource.getInstance().setWaitUpload(item.getTaskID(), false);
                            BTasksController.getInstance().pause(item.getTaskID());
                            taskCallback.onUploadPause(item.getOrderId());
                        }
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.action_submit) {
                // Submission only proceeds after the device data-tip dialog is confirmed;
                // dismissing it does nothing.
                SingleDeviceUtil.showDataTipDialog(proxy.getCurrentActivity(),
                        TipType.TYPE_SUBMIT, new OnTipsListener() {
                            @Override
                            public void onConfirm() {
                                onSubmitClick(item);
                            }
                        });
            } else if (v.getId() == R.id.bt_navi) {
                // Opens navigation to the task's own latitude and longitude from its walk-task
                // info.
                NaviDialog naviDialog = new NaviDialog(proxy.getCurrentActivity(), item.getWalkTaskInfo().lat, item.getWalkTaskInfo().lng);
                naviDialog.show();
            } else if (v.getId() == R.id.bt_action) {
                onTaskListItemClick(item);
            }
        }
    };

    @Override
    public View getTaskExtralView() {
        // A null parent means the layout's root layout parameters are not applied; the host list
        // is expected to place the view.
        return LayoutInflater.from(proxy.getCurrentActivity()).inflate(R.layout.district_block_item_my_task_extra,null);
    }

    @Override
    public void updateTaskView(View view, TaskListItem item) {
        // A new holder is built on every update, so it also reattaches click listeners; both
        // refresh steps depend on its views being found in this layout.
        BlockViewHolder holder = new BlockViewHolder(view);
        refreshExtraInfo(item, holder);
        refreshOperation(item, holder);
    }

    /**
     * Builds the row's summary line: an optional distance prefix, then the marked-point and error
     * counts. For example, region_len 1500 gives "预计采集1.5公里  ". Sub type 32 skips the distance
     * part.
     */
    private void refreshExtraInfo(TaskListItem item, BlockViewHolder holder) {
        final StringBuilder extraInfo = new StringBuilder();
        if (item.getWalkTaskInfo().getSub_type() != 32) {
            extraInfo.append("预计采集" + new DecimalFormat("0.0").format(item.getWalkTaskInfo().region_len / 1000.0) + "公里  ");
        }
        // For server states of 2 or below the counts are written as zero at once, with no database
        // lookup.
        if (item.getServerState() <= 2) {
            extraInfo.append("标点0个  报错0个");
            holder.tvExtraInfo.setText(extraInfo.toString());
        } else {
            // One-element slots let the anonymous Rx classes write counts, since captured locals
            // must be effectively final: num[1] takes the error count in flatMap on the io thread,
            // num[0] the point count in onNext.
            final int[] num = new int[2];
            // The error query runs first, and its flatMap chains the point query for the same
            // order id, so both counts are known by the time onNext runs on the main thread.
            ErrorPointRespository.instance().queryErrorsByOrderID(String.valueOf(item.getOrderId())).flatMap(new Func1<List<ErrorPoint>, Observable<List<PointItem>>>() {
                @Override
                public Observable<List<PointItem>> call(List<ErrorPoint> errorPoints) {
                    num[1] = errorPoints.size();
                    return PointItemRepository.instance().queryPointsByOrderId(String.valueOf(item.getOrderId()));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PointItem>>() {
                @Override
                public void onCompleted() {

                }

                // Errors are swallowed, so if a query fails the text view keeps whatever it showed
                // before and no counts are appended.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<PointItem> pointItems) {
                    num[0] = pointItems.size();
                    extraInfo.append("标点 " + num[0] + " 个  报错 " + num[1] + " 个");
                    holder.tvExtraInfo.setText(extraInfo.toString());
                }
            });
        }
    }

    /**
     * Tags every button with the item so operationClickListener can recover it, then reads the
     * task's sizes off the main thread and chooses one of three layouts: nothing recorded, fully
     * uploaded, or partially uploaded.
     */
    private void refreshOperation(TaskListItem item, BlockViewHolder holder) {
        holder.btUpload.setTag(item);
        holder.btSubmit.setTag(item);
        holder.btNavi.setTag(item);
        holder.btAction.setTag(item);

        holder.btUpload.setOnClickListener(operationClickListener);
        holder.btSubmit.setOnClickListener(operationClickListener);

        // The writable task is looked up on the calling thread; only the size read is moved to io.
        final IWritableTask writableTask = BTaskDataSource.getInstance().getWritableTask(item.getTaskID());
        Observable.just(item.getTaskID()).map(new Func1<String, IWritableTask>() {
            @Override
            public IWritableTask call(String s) {
                // 在 io 线程上先读取一次上传大小
                writableTask.getUploadSize();
                return writableTask;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IWritableTask>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IWritableTask iWritableTask) {
                // Sizes are shown in megabytes with one decimal. Example: 5,242,880 of 10,485,760
                // bytes gives "5.0M" and "/10.0M" and a progress of 50.
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                long uploadSize = iWritableTask.getUploadSize();
                double uploadSizeM = uploadSize / 1024.0 / 1024.0;
                double taskSizeM = iWritableTask.getTaskSize() / 1024.0 / 1024.0;
                // Values at or below 0.01 MB (about 10,485 bytes) are shown as 0.0; the branches
                // below still compare raw byte counts, not this rounded value.
                if (uploadSizeM <= 0.01) {
                    uploadSizeM = 0;
                }
                holder.tvRecordSize.setText("/" + decimalFormat.format(taskSizeM) + "M");
                holder.tvUploadSize.setText(decimalFormat.format(uploadSizeM) + "M");

                // A task size of 0 means nothing has been recorded, so only navigation and "去采集"
                // remain; checking this first also keeps the progress division below from dividing
                // by zero.
                if (iWritableTask.getTaskSize() == 0) {
                    holder.btSubmit.setVisibility(View.GONE);
                    holder.btUpload.setVisibility(View.GONE);
                    holder.tvRecordSize.setVisibility(View.GONE);
                    holder.tvUploadSize.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.GONE);
                    holder.tvTip.setVisibility(View.GONE);
                    holder.btNavi.setVisibility(View.VISIBLE);
                    holder.btAction.setVisibility(View.VISIBLE);
                    holder.btAction.setText("去采集");
                    item.canUpload = false;
                } else if (iWritableTask.getTaskSize() == uploadSize) {
                    holder.btSubmit.setVisibility(View.VISIBLE);
                    holder.tvTip.setVisibility(View.VISIBLE);
                    holder.tvTip.setTextColor(0xFF17181A);
                    holder.tvTip.setText("上传完成");
                    setTextLeftDrawable(holder.tvTip, proxy.getCurrentActivity().getResources().getDrawable(R.drawable.ic_check_ok));
                    holder.btNavi.setVisibility(View.VISIBLE);
                    holder.btAction.setVisibility(View.VISIBLE);
                    holder.btAction.setText("继续采集");
                    holder.btUpload.setVisibility(View.GONE);
                    holder.tvRecordSize.setVisibility(View.GONE);
                    holder.tvUploadSize.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.GONE);
                    holder.progress.reset();
                    item.canUpload = false;
                } else {// 数据尚未全部上传
                    holder.btSubmit.setVisibility(View.GONE);
                    holder.tvTip.setVisibility(View.GONE);
                    holder.btNavi.setVisibility(View.GONE);
                    holder.btAction.setVisibility(View.GONE);
                    holder.btAction.setText("继续采集");
                    holder.btUpload.setVisibility(View.VISIBLE);
                    holder.tvRecordSize.setVisibility(View.VISIBLE);
                    holder.tvUploadSize.setVisibility(View.VISIBLE);
                    holder.progress.setVisibility(View.VISIBLE);
                    // Progress is a percent from the MB values. Example: 2.5 of 10.0 MB gives 25;
                    // an upload rounded to 0 above gives 0.
                    holder.progress.setProgress((int) (uploadSizeM / taskSizeM * 100));
                    item.canUpload = false;
                    // For state 6 with no bytes uploaded yet, the row keeps navigation and the
                    // action button and hides sizes and progress, since there is no progress to
                    // show.
                    if (item.taskLocalState == 6 && uploadSize == 0) {
                        holder.btNavi.setVisibility(View.VISIBLE);
                        holder.btAction.setVisibility(View.VISIBLE);
                        holder.tvRecordSize.setVisibility(View.GONE);
                        holder.tvUploadSize.setVisibility(View.GONE);
                        holder.progress.setVisibility(View.GONE);
                    }
                }
                // Runs last so its state-specific changes override the visibility just set, e.g.
                // hiding progress for state 8 or showing it again for a waiting task.
                refreshUploadInfo(item, holder);
            }
        });
    }

    /**
     * Sets the upload button label and progress-bar animation from the local state. Other states
     * leave the row as refreshOperation left it.
     */
    private void refreshUploadInfo(final TaskListItem item,final BlockViewHolder holder) {
        switch (item.taskLocalState) {
            // State 8 shows a red "上传失败" tip with an error icon, offers "重新上传" and stops the bar's
            // flicker.
            case 8:
                holder.txtUpload.setText("重新上传");
                holder.progress.setVisibility(View.GONE);
                holder.tvTip.setTextColor(0xFFff0000);
                holder.tvTip.setText("上传失败");
                setTextLeftDrawable(holder.tvTip, proxy.getCurrentActivity().getResources().getDrawable(R.drawable.ic_upload_error));
                holder.progress.setStop(true);
                break;
            case 7:
                // A waiting task reads "等待中" and shows sizes and progress while hiding navigation
                // and action, overriding the partial-upload layout.
                if (BTaskDataSource.getInstance().isWaitingUpload(item.getTaskID())) {
                    holder.txtUpload.setText("等待中");
                    holder.btNavi.setVisibility(View.GONE);
                    holder.btAction.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.tvRecordSize.setVisibility(View.VISIBLE);
                    holder.tvUploadSize.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the label and flicker follow the helper: "暂停上传" with a running bar
                    // while uploading, "继续上传" with a stopped bar when not.
                    holder.txtUpload.setText(taskHelper.isUploadingTask(item.getTaskID()) ? "暂停上传" : "继续上传");
                    holder.progress.setStop(!taskHelper.isUploadingTask(item.getTaskID()));
                }
                break;
            case 6:
                // The check for leftover data runs on io; the label becomes "继续上传" if the task has
                // data to upload and "上传" if not, and the bar is always stopped.
                taskHelper.onceUploadTask(item.getTaskID()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean hasDataToUpload) {
                        holder.txtUpload.setText(hasDataToUpload ? "继续上传" : "上传");
                        holder.progress.setStop(true);
                    }
                });
                break;
        }
    }

    @Override
    public void startUpload(TaskListItem item) {
        // Clears the recording-group holder, sends the task's logs for its block id and order id,
        // and only then checks the network before uploading.
        RecordingGroupHolder.getInstance().clean();
        final MyBlockListItem blockTask = new MyBlockListItem(item);
        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.DISTRICT, blockTask.getBlockId(), String.valueOf(blockTask.getOrderId()));
        checkNetworkAndUpload(blockTask);
    }

    @Override
    public void onTaskCancleClick(final TaskListItem item) {
        String content = proxy.getCurrentActivity().getResources()
                .getString(R.string.district_cancel_task_notify_block);
        // Exclusive tasks (exclusive == 1) replace the resource text with "确认释放任务？"; the negative
        // button only dismisses, the positive one cancels with type 1.
        if (item.getWalkTaskInfo().exclusive == 1) {
            content = "确认释放任务？";
        }
        final CommonDialog commonDialog = new CommonDialog(proxy.getCurrentActivity(), content);
        commonDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTaskByUser(item, 1);
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    @Override
    public void onTaskListItemClick(TaskListItem itemInfo) {
        // Committed tasks do not open; others open the detail screen with a BlockDetailItem copy
        // stored under "task_info".
        if (itemInfo.isTaskCommited()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), BlockDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("task_info", BlockDetailItem.copyData(itemInfo));
        intent.putExtras(bundle);
        proxy.getCurrentActivity().startActivity(intent);
    }

    @Override
    public void requestOfflineTaskList() {

    }

    @Override
    public void setTaskListCallback(IMyTaskCallback packageCallback) {
        this.taskCallback = packageCallback;
    }

    @Override
    public void onTaskCheckResultClick(TaskListItem item) {
        // State 11 shows the check description titled "未通过说明", states 12 and 13 show it titled
        // "通过说明"; any other state shows nothing.
        if (item.getWalkTaskInfo().state == 11) {
            TipsViewForHtml tipsViewForHtml = new TipsViewForHtml(proxy.getCurrentActivity());
            tipsViewForHtml.setReason(item.getWalkTaskInfo().getCheck_description());
            tipsViewForHtml.setReasonTitle("未通过说明");
            tipsViewForHtml.show();
        } else if (item.getWalkTaskInfo().state == 12
                || item.getWalkTaskInfo().state == 13) {
            TipsViewForHtml tipsViewForHtml = new TipsViewForHtml(proxy.getCurrentActivity());
            tipsViewForHtml.setReason(item.getWalkTaskInfo().getCheck_description());
            tipsViewForHtml.setReasonTitle("通过说明");
            tipsViewForHtml.show();
        }
    }

    @Override
    public void onTaskClean(TaskBriefInfo briefInfo) {
        // Clears all local data for the source id and order id.
        TaskCleaner.instance().clearAllByTaskId(briefInfo.sourceId, String.valueOf(briefInfo.orderId));
    }

    /**
     * Asks the server, on the io scheduler, to cancel the task. On success it notifies the host
     * and pauses the task's upload; on false it shows a busy-network toast. Errors are swallowed,
     * so a failed request shows no message.
     */
    private void cancelTaskByUser(final TaskListItem cancelItem, int cancelType) {
        BlockTaskOperator operator = new BlockTaskOperator(cancelItem.getZid(), cancelItem.getTaskID(), cancelItem.getOrderId());
        operator.cancelByUser(cancelType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (!success) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");
                            if (null != taskCallback) {
                                taskCallback.onTaskCancled(cancelItem.getOrderId());
                            }
                            BTasksController.getInstance().pause(cancelItem.getTaskID());
                        }
                    }
                });
    }

    /**
     * Starts an upload only once the network is reported available; without a network the host
     * gets a failed finish for the order and a "当前无网络连接" toast.
     */
    private void checkNetworkAndUpload(final MyBlockListItem mItem) {
        NetworkUtil.OnNetworkStatusListener statusListener = new NetworkUtil.OnNetworkStatusListener() {
            @Override
            public void onAvailable() {
                //开始上传
                if (mItem == null) {
                    return;
                }
                // The upload list holds only this item's block id, and the host is told to refresh
                // this order's row before uploading begins.
                final ArrayList<String> taskIds = new ArrayList<>();
                taskIds.add(mItem.getBlockId());
                taskCallback.notifyDataSetChanged(mItem.getOrderId());
                // The listener is set on the singleton before update is called, so the first
                // progress events already reach the handlers below; group completion is treated as
                // a progress update.
                BTasksController.getInstance().setListener(new ITaskUploadListener() {
                    @Override
                    public void onRefresh(final String taskId) {
                        onProgressOp(taskId);
                    }

                    @Override
                    public void onUploadFail(final String taskId, IUploadRsp rsp) {
                        onUploadFailOp(taskId);
                    }

                    @Override
                    public void onUploadFinish(final String taskId) {
                        onUploadFinishOp(taskId);
                    }

                    @Override
                    public void onGroupUploadFinish(String taskId, String tag) {
                        onProgressOp(taskId);
                    }
                });
                BTasksController.getInstance().update(taskIds);
            }

            @Override
            public void onUnavailable() {
                ToastUtil.toastStr("当前无网络连接", Toast.LENGTH_SHORT);
                taskCallback.onUploadFinish(mItem.orderId, false);
            }
        };
        NetworkUtil.checkNetworkStatus(proxy.getCurrentActivity(), proxy.getCurrentActivity(), statusListener);
    }

    /**
     * Any progress means the task has left the waiting queue, so the flag is cleared. The task id
     * is mapped back to its order number for the host; the progress values passed are always 0, 0,
     * leaving the host to redraw the row.
     */
    private void onProgressOp(final String tId) {
        BTaskDataSource.getInstance().setWaitUpload(tId, false);
        long oId = BTaskDataSource.getInstance().getOrderNum(tId);
        taskCallback.onUploadProgress(oId, 0, 0);
    }

    /**
     * A failed upload clears the waiting flag, reports failure for the order and sends the task's
     * logs again.
     */
    private void onUploadFailOp(final String tId) {
        BTaskDataSource.getInstance().setWaitUpload(tId, false);
        long oId = BTaskDataSource.getInstance().getOrderNum(tId);
        taskCallback.onUploadFinish(oId, false);
        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.DISTRICT, tId, String.valueOf(oId));
    }

    /**
     * Clears the waiting flag and reports a successful finish for the order number found for this
     * task id.
     */
    private void onUploadFinishOp(final String tId) {
        BTaskDataSource.getInstance().setWaitUpload(tId, false);
        long oId = BTaskDataSource.getInstance().getOrderNum(tId);
        taskCallback.onUploadFinish(oId, true);
    }

    /**
     * Sends logs, then submits through a notice dialog. Code 1 clears local task data and reports
     * success; negative codes show a message and report failure.
     */
    private void onSubmitClick(final TaskListItem item) {
        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.DISTRICT, item.getTaskID(), String.valueOf(item.getOrderId()));
        final BlockSubmitter submitter = new BlockSubmitter(item.getZid(), item.getTaskID(), String.valueOf(item.getOrderId()));
        // Used only for the retry after code -3; it handles codes 1, -5 and -4, and any other code
        // is ignored without telling the host.
        final IBlockSubmitListener dataNotUploadListener = new IBlockSubmitListener() {
            @Override
            public void onSubmit(int code, String msg) {
                switch (code) {
                    case 1:
                        TaskCleaner.instance().clearAllByTaskId(item.getTaskID(), String.valueOf(item.getOrderId()));
                        taskCallback.onCommitFinish(item.getOrderId(), true);
                        break;
                    case -5:
                        ToastUtil.toastStr("任务结束异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -4:
                        ToastUtil.toastStr("数据校验异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                }
            }
        };
        final IBlockSubmitListener submitListener = new IBlockSubmitListener() {
            @Override
            public void onSubmit(int code, String msg) {
                switch (code) {
                    case 1:
                        TaskCleaner.instance().clearAllByTaskId(item.getTaskID(), String.valueOf(item.getOrderId()));
                        taskCallback.onCommitFinish(item.getOrderId(), true);
                        break;
                    case -5:
                        ToastUtil.toastStr("任务结束异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -4:
                        ToastUtil.toastStr("数据校验异常");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    // Code -3 does not end the commit: it retries with submitIgnoreDataNotUpload,
                    // and dataNotUploadListener gives the outcome.
                    case -3:
                        submitter.submitIgnoreDataNotUpload(proxy.getCurrentActivity(), item.getTaskID(),
                                String.valueOf(item.getOrderId()), dataNotUploadListener);
                        break;
                    case -1:
                        ToastUtil.toastStr("尚未采集数据");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -2:
                        ToastUtil.toastStr("存在本地数据未上传");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    case -7:
                        ToastUtil.toastStr("请上传采集结果后再提交");
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        break;
                    // Code -8 shows the server message, reports failure and forces a logout with
                    // the same message.
                    case -8:
                        ToastUtil.toastStr(msg);
                        taskCallback.onCommitFinish(item.getOrderId(), false);
                        SingleDeviceUtil.forceLogout(msg);
                        break;
                }
            }
        };
        submitter.submitWithNoticeDialog(proxy.getCurrentActivity(), item.getTaskID(), String.valueOf(item.getOrderId()), submitListener);
    }

    @Override
    public void onPageRequestSuccess(List<TaskListItem> taskInfos) {
        List<MyBlockListItem> blockList = new ArrayList<>();
        for (TaskListItem item : taskInfos) {
            if (item.getMainType() == 4
                    && !item.isTaskExpired()
                    && item.getServerState() < 10) {
                blockList.add(new MyBlockListItem(item));
            }
        }
        BTaskDataSource.getInstance().init(blockList);
        BTaskDataSource.getInstance().refreshCache();//缓存task数据
    }

    /**
     * Looks up the row's views in the extra layout and wires the four buttons to the shared click
     * handler.
     */
    class BlockViewHolder {
        public final RelativeLayout rlWrap;
        public final TextView tvExtraInfo;
        public final TextView tvTip;
        public final FlickerProgressBar progress;
        public final TextView tvUploadSize;
        public final TextView tvRecordSize;
        public final LinearLayout btUpload;
        public final Button txtUpload;
        public final LinearLayout btSubmit;
        public final Button txtSubmit;
        public final Button btAction;
        public final Button btNavi;

        public BlockViewHolder(View v) {
            rlWrap = (RelativeLayout) v.findViewById(R.id.rl_wrap);
            tvExtraInfo = (TextView) v.findViewById(R.id.detail);
            tvTip = (TextView) v.findViewById(R.id.upload_tip);
            progress = (FlickerProgressBar) v.findViewById(R.id.progress);
            tvUploadSize = (TextView) v.findViewById(R.id.uploadSize);
            tvRecordSize = (TextView) v.findViewById(R.id.recordSize);
            btUpload = (LinearLayout) v.findViewById(R.id.action_upload);
            txtUpload = (Button) v.findViewById(R.id.bt_upload);
            btSubmit = (LinearLayout) v.findViewById(R.id.action_submit);
            txtSubmit = (Button) v.findViewById(R.id.bt_submit);
            btAction = (Button) v.findViewById(R.id.bt_action);
            btNavi = (Button) v.findViewById(R.id.bt_navi);
            btSubmit.setOnClickListener(operationClickListener);
            btUpload.setOnClickListener(operationClickListener);
            btNavi.setOnClickListener(operationClickListener);
            btAction.setOnClickListener(operationClickListener);
            // The empty listener makes the wrapper clickable, so taps on its blank area are
            // consumed there and do nothing.
            rlWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Puts the icon at its natural size left of the text, 4 pixels from it, and clears the other
     * three drawables.
     */
    private void setTextLeftDrawable(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(4);
    }
}
