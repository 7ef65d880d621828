/*
 * Drives the audit screen for one bus stop. onCreated reads stop_id, task_id and stop_name from
 * the activity's intent and closes the screen when the task id is missing; otherwise it sets the
 * title and calls loadData. loadData fetches the stop check result on an io scheduler and, on the
 * main thread, wraps it in BusAuditStopInfo for BusAuditStopView. On failure it shows an error
 * view whose retry listener calls loadData again. The stop id is both sent with the request and,
 * compared with -1, passed on as a flag.
 */
package com.tencent.easyearn.bus.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.model.BusAuditStopInfo;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.view.BusAuditStopView;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;

import iShare.getBusStopCheckResultRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusAuditStopController {
    public static final String TAG = "BusAuditStopController";


    /**
     * 站点的stop_id信息
     */
    private int mStopId = 0;
    /**
     * 任务拍摄的taskId，用来加载报告
     */
    private String mTaskId = null;
    /**
     * 站点名称，用作标题
     */
    private String mRouteName = "";

    protected Activity mActivity;
    protected BusAuditStopView mAuditStopView;


    public BusAuditStopController(Activity activity, BusAuditStopView auditStopView) {
        this.mActivity = activity;
        this.mAuditStopView = auditStopView;
    }

    public void onCreated() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // A missing stop_id becomes -1, not the field's initial 0, and that -1 later sets the
            // flag given to BusAuditStopInfo and updateView.
            mStopId = intent.getIntExtra("stop_id", -1);
            mTaskId = intent.getStringExtra("task_id");
            // The stop name is kept in mRouteName and is null if the extra is absent.
            mRouteName = intent.getStringExtra("stop_name");
        }

        // Only the task id is checked here, so a stop id of -1 still goes on to loadData.
        if(StringUtil.isEmpty(mTaskId)){
            ToastUtil.toastStr("未传递有效公交信息！");
            mActivity.finish();
            return;
        }
        mAuditStopView.updateTitle(mRouteName);
        loadData();
    }

    /**
     * A click reruns loadData, which resets the view to loading before the request.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    private void loadData() {
        // Every call, retries included, starts by showing the loading state.
        mAuditStopView.showLaodingView(true);
        BusTaskNetwork.instance().getBusStopCheckResult(mStopId, mTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<UniPacket>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                mAuditStopView.showErrView(true, mRetryListener);
                            }

                            @Override
                            public void onNext(UniPacket uniPacket) {
                                // A result code of 0 is the only success case; any other code
                                // shows the same retry error view as a failed request.
                                int result = uniPacket.get("", 1);
                                if (result == 0) {
                                    mAuditStopView.showNetStateView(false);
                                    getBusStopCheckResultRsp resultRsp
                                            = (getBusStopCheckResultRsp) uniPacket.get("respond", true, getBusStopCheckResultRsp.class.getClassLoader());
                                    // mStopId == -1 is evaluated for both the model and the view,
                                    // so both receive the same flag.
                                    BusAuditStopInfo info = new BusAuditStopInfo(resultRsp, mStopId == -1);
                                    mAuditStopView.updateView(info, mStopId == -1);
                                } else {
                                    mAuditStopView.showErrView(true, mRetryListener);
                                }
                            }
                        }
                );
    }
}
