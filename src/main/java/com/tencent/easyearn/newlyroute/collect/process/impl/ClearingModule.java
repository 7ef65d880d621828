/*
 * Tracks how much of a route package has been collected and keeps the server in step with finished
 * links. Each link passed to updateRecordLength adds its length to a running total and is queued
 * on a background handler, which writes a local LinkItem in state 2 and adds the id to an unsynced
 * set. A sync message, sent only when more than 60 s have passed since the last sync began,
 * reports that set to the server and on success marks the items synced and empties it. initial
 * seeds the total from links already in state 2, and finish forces a last sync and ends the
 * record.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.process.interf.IClearingModule;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItem;
import com.tencent.easyearn.newlyroute.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.routebase.framework.BackgroundHandler;

import telbelio.Common;
import telbelio.Pkg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

/**
 * 采集结算模块
 */
public class ClearingModule extends IClearingModule {
    private double mRecordLength;   //已采集里程
    private double mPackageLength;  //包总长
    private double mStartRecordRate;    //初始化时的已采集比例
    private IReadablePackage mPackage;
    private String mGroupId;
    private IBasicPackage mBasicPackage;
    private static final int MSG_SAVE_COMPLETION = 4096 + 1;
    private static final int MSG_SYNC_STATE = 4096 + 2;
    /**
     * Start of the last sync, or -1 before any, so the first finished link always triggers a sync.
     */
    private long mSyncTime = -1;
    private long mLinkChangeTime = -1;
    /**
     * Links saved locally but not yet confirmed by the server; filled on the work handler and
     * emptied in the sync response callback.
     */
    private Set<String> mNotSyncLinks = new HashSet<>();

    private BackgroundHandler mWorkHandler = new BackgroundHandler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages run in order, so a link's local save is handled before a sync requested
                // in the same updateRecordLength call, and that link is included.
                case MSG_SAVE_COMPLETION:
                    String linkId = (String) msg.obj;
                    IReadableLink link = mPackage.getReadableLink(linkId);
                    double length = link.length();
                    // State 2 is the value initial counts as collected and the value sync sends to
                    // the server.
                    LinkItemRepo.instance().insert(new LinkItem(linkId, 2, mGroupId, mPackage.getPackageId(),
                            length, mPackage.getPackageOrderId(), 0));
                    mNotSyncLinks.add(linkId);
                    break;
                case MSG_SYNC_STATE:
                    syncLinkStateNew();
                    break;
            }
        }
    };

    public ClearingModule(String groupId, IReadablePackage pkg, IBasicPackage basicPackage) {
        super(null);
        mGroupId = groupId;
        mPackage = pkg;
        mBasicPackage = basicPackage;
        // Multiplied by 1000 (2.5 becomes 2500) before serving as the denominator for summed link
        // lengths in initial.
        mPackageLength = basicPackage.getPackageLength() * 1000;
    }

    /**
     * 累加已采集link的长度，并按需触发同步
     */
    @Override
    public double updateRecordLength(String linkId) {
        // The total grows at once on the caller's thread; only the local save and the sync go
        // through the handler.
        mLinkChangeTime = System.currentTimeMillis();
        IReadableLink link = mPackage.getReadableLink(linkId);
        mRecordLength += link.length();

        mWorkHandler.obtainMessage(MSG_SAVE_COMPLETION, linkId).sendToTarget();

        // Example: last sync at t=0, a link at t=61 s triggers a sync; a link at t=30 s only adds
        // length and waits for a later link or finish.
        if (System.currentTimeMillis() - mSyncTime > 60 * 1000 && mLinkChangeTime > mSyncTime) {
            mWorkHandler.obtainMessage(MSG_SYNC_STATE).sendToTarget();
        }
        return mRecordLength;
    }

    /**
     * 采集结算类初始化
     */
    @Override
    public void initial() {
        for (IReadableLink link : mPackage.getReadableLinks(1)) {
            if (link.getState() == 2) {
                mRecordLength += link.length();
            }
        }
        // Example: 500 collected of 2500 gives 0.2; a zero package length yields Infinity or NaN
        // rather than an exception.
        mStartRecordRate = mRecordLength / mPackageLength;
    }

    /**
     * 采集结算类结束
     */
    @Override
    public boolean finish() {
        return finishNew();
    }

    @Override
    public void destroy() {

    }

    @Override
    public double getRecordLength() {
        return mRecordLength;
    }


    /**
     * 数据同步服务端
     */
    private void syncLinkStateNew() {
        // Stamped when the sync starts, not when the reply arrives, so the 60 s window in
        // updateRecordLength counts from the request.
        mSyncTime = System.currentTimeMillis();
        List<Pkg.LinkState> linkStates = new ArrayList<>();
        Log.d("sync_debug", "mNotSyncLinks size " + mNotSyncLinks.size());
        // An empty set still sends a request with no link states.
        for (String linkId : mNotSyncLinks) {
            linkStates.add(Pkg.LinkState.newBuilder().setLinkId(linkId).setLinkState(2).build());
        }
        NewlyRouteTaskLifeCycleRepository.instance().updateLinkState(mPackage.getPackageId(),
                mBasicPackage.getOrderId(), linkStates, 0)
                .subscribe(new Subscriber<Common.RspInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "sync_link_state");
                    }

                    @Override
                    public void onNext(Common.RspInfo rspInfo) {
                        if(rspInfo.getCode() == Common.RspInfo.ReturnCode.SUCCESS) {
                            Log.d("sync_debug", "updateLinkState success");
                            // On success each pending link is marked synced (1) locally; on a
                            // failed code or an error the set is kept, so the next sync sends
                            // those links again.
                            for (String linkId : mNotSyncLinks) {
                                LinkItemRepo.instance().updateSyncState(linkId, 1);
                            }
                            mNotSyncLinks.clear();
                        } else {
                            FeedBack.INSTANCE.report(rspInfo, Module.ROUTE, "sync_link_state");
                        }
                    }
                });
    }

    /**
     * 结束采集
     */
    private boolean finishNew() {
        // A one-element array so the anonymous subscriber can write the result.
        final boolean[] res = {false};
        mWorkHandler.removeMessages(MSG_SYNC_STATE);
        // Any queued sync is replaced by one final sync so every link saved so far is sent.
        mWorkHandler.obtainMessage(MSG_SYNC_STATE).sendToTarget();  //做最后一次上传
        NewlyRouteTaskLifeCycleRepository.instance().endRecord(mPackage.getPackageId(),
                mBasicPackage.getOrderId(), 0)
                .subscribe(new Subscriber<Common.RspInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "end_record");
                    }

                    @Override
                    public void onNext(Common.RspInfo rspInfo) {
                        res[0] = (rspInfo.getCode() == Common.RspInfo.ReturnCode.SUCCESS);
                        if(rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            FeedBack.INSTANCE.report(rspInfo, Module.ROUTE, "end_record");
                        }
                    }
                });
        // True only if the endRecord reply with SUCCESS was delivered before subscribe returned;
        // if it arrives later, false is returned.
        return res[0];
    }
}
