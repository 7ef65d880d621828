/*
 * Submits a collected package to the server once the user confirms in a dialog.
 * submitWithNoticeDialog first runs taskSubmitEnable and then a record-rate check before showing a
 * plain confirm dialog; submitWithSpecialDialog runs only taskSubmitEnable and requires a typed
 * reason. After confirmation both call taskSubmit, which fills a Bundle and hands it to commitPkg.
 * Checks and the commit are subscribed on the io scheduler and observed on the main thread.
 * Outcomes reach the OnSubmitListener as codes: a negative check status passed through, 1 for
 * success, -8 for ERR_OTHER_LOGIN with the server message, and -5 for any other failure.
 */
package com.tencent.easyearn.newlyroute.logic.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.collect.process.GroupManger;
import com.tencent.easyearn.newlyroute.logic.TypesInRoute;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CProgressCaculator;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.ui.component.SpecialFinishDialog;
import com.tencent.easyearn.submit.BaseSubmitter;
import com.tencent.easyearn.submit.DataStatus;
import com.tencent.easyearn.submit.OnSubmitListener;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import telbelio.Common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述: 提示是否提交
 */
public class ConfirmSubmitter extends BaseSubmitter {
    private Logger logger = LoggerFactory.getLogger(ConfirmSubmitter.class.getSimpleName());

    @Override
    protected void dbsync(String orderID) {
        CStatusProxy.getInstance().dbsync(orderID);
    }

    /**
     * Emits one DataStatus with all three flags true without contacting the server, so this
     * submitter always reports group uploads as complete.
     */
    @Override
    protected Observable<DataStatus> serverGroupAllUpload(Long orderID) {
        return Observable.just(new DataStatus(true, true, true));
    }

    /**
     * Fixed warning thresholds handed to BaseSubmitter through these overrides: a count of 100 and
     * a rate of 0.3.
     */
    @Override
    protected int getWarnNum() {
        return 100;
    }

    @Override
    protected double getWarnRate() {
        return 0.3;
    }
    /**
     * complete_Rate is the minimum record rate required, and pkgLen is the package length later
     * used to compute the upload rate. No dialog appears if the check observable emits a negative
     * value.
     */
    public void submitWithNoticeDialog(Context context, final String taskID, final String orderID, double complete_Rate, final double pkgLen, final OnSubmitListener listener) {

        Observable<Integer> confirmSubmit = submittableAndOverCompleteRate(taskID, orderID, complete_Rate);
        confirmSubmit.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("submit error", e);
                        ToastUtil.toastStr("提交时发生异常:" + e.getMessage());
                    }

                    @Override
                    public void onNext(final Integer integer) {
                        // A negative status, including -6 from the record-rate check, goes to the
                        // listener with an empty message, and no dialog is shown.
                        if (integer < 0) {
                            if(listener!=null){
                                listener.onSubmit(integer,"");
                            }
                            return;
                        }

                        final CommonDialog dialog = new CommonDialog(context, "确认提交任务包？\n提交后，任务包将不可再继续采集");
                        dialog.setBtnString("取消","确认");
                        dialog.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; the listener is not called, so
                                // callers hear nothing on cancel.
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm passes an empty reason, which makes taskSubmit send
                                // NORMAL_SUBMIT. taskSubmit builds its bundle synchronously in
                                // this click handler, so its lookups and Long.parseLong run on the
                                // main thread; subscribeOn moves only the subscription of the
                                // returned commit observable to io. A non-numeric orderID throws
                                // here rather than reaching onError.
                                dialog.dismiss();
                                //正常提交
                                taskSubmit(taskID, Long.parseLong(orderID), "", pkgLen)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Common.RspInfo>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Transport errors are printed and reported to
                                                // FeedBack, but the listener is not called, so
                                                // callers get no code for them.
                                                e.printStackTrace();
                                                FeedBack.INSTANCE.report(e, Module.ROUTE,"commit_order");
                                            }

                                            @Override
                                            public void onNext(Common.RspInfo rspInfo) {
                                                // On SUCCESS the log writer for this order is closed
                                                // and the listener receives 1.
                                                if (rspInfo != null && rspInfo.getCode() == Common.RspInfo.ReturnCode.SUCCESS) {
                                                    ToastUtil.toastStr("任务提交成功");
                                                    UploadLog.closeWriter(orderID);
                                                    if(listener!=null){
                                                        listener.onSubmit(1,"");
                                                    }
                                                } else {
                                                    // Any other outcome is reported, including a null
                                                    // response. ERR_OTHER_LOGIN maps to -8 with the
                                                    // server message; every other code, and null, maps
                                                    // to -5 with an empty message.
                                                    FeedBack.INSTANCE.report(rspInfo,Module.ROUTE,"commit_order");
                                                    if(rspInfo != null && rspInfo.getCode() == Common.RspInfo.ReturnCode.ERR_OTHER_LOGIN){
                                                        if(listener!=null){
                                                            listener.onSubmit(-8,rspInfo.getMsg());
                                                        }
                                                    }else{
                                                        if(listener!=null){
                                                            listener.onSubmit(-5,"");
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * Unlike the notice path, this skips the record-rate check, so only taskSubmitEnable decides
     * whether the dialog opens. percent is used only in the dialog text.
     */
    public void submitWithSpecialDialog(Context context, final String taskID,final String orderID,final double pkgLen,  final int percent, final OnSubmitListener listener) {
        Observable<Integer> billingCheckRsp = taskSubmitEnable(orderID);
        billingCheckRsp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("submit error", e);
                        ToastUtil.toastStr("提交时发生异常:" + e.getMessage());
                    }

                    @Override
                    public void onNext(final Integer good) {
                        // Negative check results go to the listener unchanged, and no dialog
                        // opens.
                        if (good < 0) {
                            if(listener!=null){
                                listener.onSubmit(good,"");
                            }
                            return;
                        }
                        final SpecialFinishDialog dialog = new SpecialFinishDialog(context, "若任务包已上传未达到" + percent + "%，\n也可特殊提交，请确认");
                        dialog.setBtnString("取消","确认");
                        dialog.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty reason keeps the dialog open with a prompt. A non-empty
                                // reason makes taskSubmit send SPECIAL_SUBMIT and is stored as
                                // both the reason and the description.
                                if (StringUtil.isEmpty(dialog.getReason())) {
                                    ToastUtil.toastStr("请输入原因");
                                    return;
                                }
                                dialog.dismiss();
                                // As in the notice path, the bundle is built synchronously on the
                                // main thread, and orderID must parse as a long.
                                taskSubmit(taskID, Long.parseLong(orderID), dialog.getReason(), pkgLen)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Common.RspInfo>() {
                                            // Errors and responses here are handled exactly as in
                                            // submitWithNoticeDialog: no callback on error, 1 on
                                            // success, -8 for ERR_OTHER_LOGIN and -5 otherwise.
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                FeedBack.INSTANCE.report(e, Module.ROUTE,"commit_order");
                                            }

                                            @Override
                                            public void onNext(Common.RspInfo rspInfo) {
                                                if (rspInfo != null && rspInfo.getCode() == Common.RspInfo.ReturnCode.SUCCESS) {
                                                    ToastUtil.toastStr("任务提交成功");
                                                    UploadLog.closeWriter(orderID);
                                                    if(listener!=null){
                                                        listener.onSubmit(1,"");
                                                    }
                                                } else {
                                                    FeedBack.INSTANCE.report(rspInfo,Module.ROUTE,"commit_order");
                                                    if(rspInfo != null && rspInfo.getCode() == Common.RspInfo.ReturnCode.ERR_OTHER_LOGIN){
                                                        if(listener!=null){
                                                            listener.onSubmit(-8,rspInfo.getMsg());
                                                        }
                                                    }else{
                                                        if(listener!=null){
                                                            listener.onSubmit(-5,"");
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * Builds the commit request and returns commitPkg's observable; pkgid is the task id. The
     * reason string drives the commit type and also fills both reason keys.
     */
    private Observable<Common.RspInfo> taskSubmit(String pkgid, Long orderID, String reason, double pkgLen) {
        Bundle bundle = new Bundle();
        int commitType = StringUtil.isEmpty(reason)?TypesInRoute.SubmitType.NORMAL_SUBMIT: TypesInRoute.SubmitType.SPECIAL_SUBMIT;
        // The error count for this order comes from GroupManger and is sent under ERROR_COUNT.
        int error = GroupManger.getError(orderID);
        bundle.putString("pkg_id", pkgid);
        bundle.putLong("order_id", orderID);
        bundle.putString("reason", reason);
        // ADD_LEN is the new-link length that NewLinkGroupDao reports for this order id.
        bundle.putDouble("ADD_LEN",new NewLinkGroupDao(ContextHolder.getAppContext()).getLength(String.valueOf(orderID)));
        bundle.putInt("commit_type", commitType);
        bundle.putString("COMMIT_DESCRIPTION", reason);
        bundle.putInt("ERROR_COUNT",error);

        double uploadLen = CProgressCaculator.getInstance().getUploadedLen(String.valueOf(orderID));
        // uploadRate is the uploaded length over the package length, so pkgLen 1200 and uploadLen
        // 300 give 0.25. A pkgLen of 0.001 or less skips the division and sends 10 instead, which
        // avoids dividing by zero.
        double uploadRate = pkgLen > 0.001 ? uploadLen / pkgLen:10;
        bundle.putDouble("upload_rate", uploadRate);
        bundle.putDouble("upload_len",uploadLen);

        return NewlyRouteTaskLifeCycleRepository.instance().commitPkg(bundle);
    }

    /**
     * 负数: 不能提交（-6 表示采集完成率不足）
     * 1: 可以正常提交
     *
     * @param pkgID 任务ID
     * @return 提交检查结果
     */
    private Observable<Integer> submittableAndOverCompleteRate(final String pkgID, String orderID, final double submitRate) {
        Observable<Integer> billingCheckRsp = taskSubmitEnable(orderID);
        // The map replaces each non-negative status from taskSubmitEnable with 1 or -6, so callers
        // never see the original non-negative value.
        return billingCheckRsp.map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer status) {
                if (status < 0) {
                    return status;
                }
                // Without a readable task for pkgID the rate check is skipped and 1 is returned.
                // Otherwise a record rate strictly below submitRate gives -6: for submitRate 0.8,
                // a rate of 0.75 gives -6 while exactly 0.8 gives 1.
                IReadableTask readableTask = CTaskDataSource.getInstance().getReadableTask(pkgID);
                if (readableTask == null) {
                    return 1;
                }
                if (readableTask.getRecordRate() < submitRate) {
                    return -6;
                } else {
                    return 1;
                }
            }
        });
    }
}
