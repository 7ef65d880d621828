/*
 * Drives the audit-report screen for one bus task. onCreated reads order_id, task_id and
 * route_name from the hosting activity's intent and closes the screen if the order or task is
 * missing; otherwise it starts two independent loads. loadData requests the check result on an io
 * scheduler and delivers it to BusAuditResultView on the main thread. On failure it shows an error
 * view whose retry listener calls loadData again. loadTraceFileContent runs on its own thread,
 * downloads a trace file for this user and order, and parses its points; only if there are any
 * does it add a title-bar action that opens TrackerRenderActivity with them.
 */
package com.tencent.easyearn.bus.controller;

import android.content.Intent;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.bus.ui.view.BusAuditResultView;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.dependency.SignMgr;
import com.tencent.routebase.ui.TrackerRenderActivity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getBusCheckResultRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 公交审核报告
 */
public class BusAuditResultController {

    public static final String TAG = "BusAuditResultController";

    /**
     * 任务的orderId信息
     */
    private long mOrderId = -1;
    /**
     * 任务拍摄的taskId，用来加载报告
     */
    private String mTaskId = "";
    /**
     * 路线名称，用作标题
     */
    private String mRouteName = "";

    protected BusAuditResultActivity mActivity;
    protected BusAuditResultView mAuditResultView;

    /**
     * Only stores references; nothing is read or loaded until onCreated is called.
     */
    public BusAuditResultController(BusAuditResultActivity activity, BusAuditResultView auditResultView) {
        this.mActivity = activity;
        this.mAuditResultView = auditResultView;
    }

    public void onCreated() {
        // getLongExtra falls back to -1 and getStringExtra to null when an extra is absent, so a
        // missing order id becomes -1 and a missing task id becomes null.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mOrderId = intent.getLongExtra("order_id", -1);
            mTaskId = intent.getStringExtra("task_id");
            mRouteName = intent.getStringExtra("route_name");
        }

        // Rejects the launch before any request when the order id is still -1 or the task id is
        // null or empty; finish plus return keep both loadData and the trace download from
        // starting.
        if(mOrderId==-1 || StringUtil.isEmpty(mTaskId)){
            ToastUtil.toastStr("未传递有效公交信息！");
            mActivity.finish();
            return;
        }
        mAuditResultView.updateTitle(mRouteName);
        loadData();
        SignMgr.refreshNow();

        loadTraceFileContent();
    };

    private void loadData() {
        // Every call, including each retry, first switches the view to its loading state.
        mAuditResultView.showLaodingView(true);
        BusTaskNetwork.instance().getBusCheckResult(mOrderId, mTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<UniPacket>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                mAuditResultView.showErrView(true,mRetryListener);
                            }
                            @Override
                            public void onNext(UniPacket uniPacket) {
                                // Only a result code of 0 counts as success; any other code, like
                                // a thrown error, shows the retry error view instead of data.
                                int result = uniPacket.get("", 1);
                                if (result == 0) {
                                    mAuditResultView.showNetStateView(false);
                                    // The network state view is hidden first, then the payload
                                    // read from the "respond" entry with the response class's own
                                    // class loader is handed to the view.
                                    getBusCheckResultRsp resultRsp
                                            = (getBusCheckResultRsp) uniPacket.get("respond", true, getBusCheckResultRsp.class.getClassLoader());
                                    mAuditResultView.updateData(resultRsp);
                                } else {
                                    mAuditResultView.showErrView(true,mRetryListener);
                                }
                            }
                        }
                );
    }

    /**
     * Created with the controller and passed to every error view; a click reruns loadData, which
     * puts the view back into loading.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };


    private void loadTraceFileContent(){
        // A plain background thread keeps the download and JSON parsing off the UI thread; it
        // reads mOrderId and mActivity from the controller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String openId = AccountInfo.getUserOpenId();
                    long orderId = mOrderId;
                    Map<String,String> param = new HashMap<>();
                    param.put("id",mOrderId+"");
                    // The file path is built from the open id and the order id, e.g. open id abc
                    // and order 42 give road/upload/abc/42/trace.txt; the order id is also sent as
                    // the id parameter.
                    String ret = CosV5Factory.getFileInfoByScene("user_download", param, "road/upload/"+openId+"/"+orderId+"/trace.txt");
                    // Expects a JSON object holding a tracks array; a failed download or parse
                    // falls into the catch below, and the track action is then never shown.
                    JSONArray jsonArray = new JSONObject(ret).getJSONArray("tracks");

                    final List<LatLng> trackList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optDouble yields NaN rather than throwing for a missing lat or lng, so
                        // an element without coordinates is still added as a point.
                        trackList.add(new LatLng(jsonArray.getJSONObject(i).optDouble("lat")
                                ,jsonArray.getJSONObject(i).optDouble("lng")));
                    }
                    // An empty tracks array adds no action.
                    if(trackList.size()>0){
                        // The title-bar change is posted through Constants.mUiHandler instead of
                        // being made from this worker thread.
                        Constants.mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAuditResultView.getTitleBar().showTextAction1("查看轨迹",
                                        new OnAntiFastClickListener() {
                                            @Override
                                            public void onAntiFastClick(View v) {
                                                // trackList is final and captured here, so the
                                                // action always opens the points parsed in this run.
                                                TrackerRenderActivity.Companion.launch(mActivity,1,trackList);
                                            }
                                        });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public String getTaskId(){
        return mTaskId;
    }
}
