/*
 * Tracks how much of a package's link length has been cleared and reports progress. start seeds
 * the total from links already of kind 2. calculateAmount adds each finished link and queues a
 * worker job that saves it as a LinkItem. When over a minute has passed since the last report, it
 * also queues an asynchronous state report. finish sends a final synchronous report and returns
 * whether the response code is 0.
 */
package com.tencent.easyearn.confirm.collect.process.impl;

import android.os.Bundle;
import android.os.Message;

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.confirm.collect.process.interf.IClearingModule;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;
import com.tencent.routebase.framework.WorkerHandler;

import iShare.pause_info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClearingModule extends IClearingModule {
    private String groupId;
    private IReadablePackage readablePackage;
    private IBasicPackage basicPackage;
    /**
     * Width times 1000; used only to compute progressRatio in start.
     */
    private double totalBytes;
    private double completedDistance;
    /**
     * Stays -1 until the first report, so the first finished link always qualifies for a report.
     */
    private long lastReportTime = -1;
    private long lastCheckTime = -1;
    private Set<String> reportedLinks = new HashSet<>();

    private double progressRatio;

    public ClearingModule(String groupId, IReadablePackage readablePackage, IBasicPackage basicPackage) {
        super(null);
        this.groupId = groupId;
        this.readablePackage = readablePackage;
        this.basicPackage = basicPackage;
        totalBytes = basicPackage.getWidth() * 1000;
    }

    public void stop() {

    }

    @Override
    public void initial() {
        start();
    }

    @Override
    public boolean finish() {
        stop();
        return checkReady();
    }

    @Override
    public void destroy() {

    }

    public boolean checkReady() {
        return syncState();
    }

    @Override
    public double getTotalAmount(){
        return completedDistance;
    }

    /**
     * Queued jobs: MSG_LINK_STATE saves a finished link as a LinkItem, and MSG_STATE sends a
     * progress report.
     */
    private WorkerHandler workerHandler = new WorkerHandler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STATE: {
                    reportState();
                    break;
                }
                case MSG_LINK_STATE: {
                    String linkId = (String) msg.obj;
                    IReadableLink link = readablePackage.findLink(linkId);
                    double distance = link.length();

                    // Saved with status 2 and the link's length, then recorded in reportedLinks.
                    LinkItemRepo.getInstance().save(new LinkItem(linkId, 2, groupId, readablePackage.getName(), distance, 0L, 0));
                    reportedLinks.add(linkId);
                    break;
                }
            }

        }
    };

    private void reportState() {
        // Set when the job runs, not when calculateAmount queued it.
        lastReportTime = System.currentTimeMillis();

        final Bundle param = new Bundle();
        param.putString("task_id", readablePackage.getName());
        param.putLong("order_id", basicPackage.getTimestamp());
        param.putInt("update", 1);

        final ArrayList<pause_info> pauseInfo = new ArrayList<>();
        List<? extends IReadableLink> links = readablePackage.queryLinks(1);
        for (IReadableLink link:links){
            // Each link from queryLinks(1) is sent with state 2 if its kind is 2, otherwise 0.
            pauseInfo.add(new pause_info(link.getLinkId(), link.getKind() == 2 ? 2: 0));
        }
        param.putSerializable("pkgState", pauseInfo);

        // Sent on an io thread with the result ignored; the update flag is 1 here and 0 in
        // syncState.
        Observable.just(true)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean tp) {
                        ConfirmNetworkHelper.getInstance().pauseRecordPkg(param);
                    }
                })
                .subscribeOn(Schedulers.io()).subscribe();
    }

    private boolean syncState() {
        // Drops any queued periodic report before the final report is built.
        workerHandler.removeMessages(MSG_STATE);
        final Bundle param = new Bundle();
        param.putString("task_id", readablePackage.getName());
        param.putLong("order_id", basicPackage.getTimestamp());
        param.putInt("update", 0);

        final ArrayList<pause_info> pauseInfo = new ArrayList<>();
        List<? extends IReadableLink> links = readablePackage.queryLinks(1);
        for (IReadableLink link:links){
            pauseInfo.add(new pause_info(link.getLinkId(), link.getKind() == 2 ? 2: 0));
        }
        param.putSerializable("pkgState", pauseInfo);

        // A blocking call; checkReadyAsync reaches it through finish on the io scheduler. Returns
        // true only when the code read back is 0.
        int rspCode = ConfirmNetworkHelper.getInstance().pauseRecordPkg(param).get("", 1);
        return rspCode == 0;
    }

    @Override
    public double calculateAmount(String linkId) {
        lastCheckTime = System.currentTimeMillis();

        IReadableLink link = readablePackage.findLink(linkId);
        // No check against earlier ids, so a repeated linkId is added again; links of 1500 and 800
        // take the total from 0 to 2300.
        completedDistance += link.length();

        workerHandler.obtainMessage(MSG_LINK_STATE, linkId).sendToTarget();

        // 距上次上报超过一分钟时上报当前进度状态
        if (System.currentTimeMillis() - lastReportTime > 60 * 1000){
            if (lastCheckTime > lastReportTime){
                workerHandler.obtainMessage(MSG_STATE).sendToTarget();
            }
        }

        return completedDistance;
    }

    public void start() {
        // Seeds the total with the lengths of kind-2 links, e.g. 3000 and 2000 give 5000; with
        // width 10, totalBytes is 10000 and progressRatio 0.5.
        List<? extends IReadableLink> links = readablePackage.queryLinks(1);
        for (IReadableLink link: links){
            if (link.getKind() == 2){
                completedDistance += link.length();
            }
        }
        progressRatio = completedDistance / totalBytes;
    }

    static final int MSG_STATE = 4098;
    static final int MSG_LINK_STATE = 4097;
}
