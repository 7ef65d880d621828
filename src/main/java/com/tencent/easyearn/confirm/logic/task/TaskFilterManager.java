/*
 * Fetches one page of task packages that match a FilterCondition and delivers them to a listener.
 * requestPackages packs the page size, page number and condition into a Bundle and runs
 * ConfirmNetworkHelper.getPkgList on an RxJava io thread. Back on the Android main thread, it
 * turns the reply into PkgBriefItem objects and calls onSuccess. It calls onFailure when the reply
 * carries a nonzero code or the chain throws. One lazily created instance is shared through
 * getInstance.
 */
package com.tencent.easyearn.confirm.logic.task;

import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;

import iShare.birefPkgInfo;
import iShare.getPkgList_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 任务筛选管理封装
 */

public class TaskFilterManager{
    private static final String TAG = TaskFilterManager.class.getSimpleName();
    private OnFilterTaskListener listener;

    public static TaskFilterManager getInstance(){
        return Holder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class Holder{
        static TaskFilterManager instance = new TaskFilterManager();
    }

    private TaskFilterManager(){
    }

    /**
     * Each call replaces the stored listener. Responses deliver to the listener passed with
     * their own request.
     */
    public void requestPackages(int page, FilterCondition condition, OnFilterTaskListener l){
        listener = l;
        // The anonymous callbacks read this final local rather than the field, which a later call
        // may overwrite.
        final OnFilterTaskListener requestListener = l;
        Bundle bundle = new Bundle();
        bundle.putInt("num", Constants.LIST_ITEM_IN_PAGE);
        bundle.putInt("page", page);
        bundle.putSerializable("condition",condition);
        Observable.just(bundle).map(new Func1<Bundle, UniPacket>() {
            @Override
            public UniPacket call(Bundle bundle) {
                return ConfirmNetworkHelper.getInstance().getPkgList(bundle);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
            @Override
            public void call(UniPacket packet) {
                // With a null listener the reply is dropped without being read.
                if (requestListener != null) {
                    getPkgList_rsp getPkgListRsp = (getPkgList_rsp) packet.get("respond");
                    int errType, errCode = 0;
                    errType = packet.get("",1);
                    errCode = packet.get("",1);
                    // Any nonzero code counts as failure; errType only picks where the logged
                    // message comes from.
                    if (errCode != 0) {
                        if (errType < 0)
                            Log.d("network", "getPkgList errCode:" + packet.get("") + ";getPkgList errMsg:" + getPkgListRsp.getRspMsg().getMsg());
                        else
                            Log.d("network", "getPkgList errCode:" + packet.get("") + ";getPkgList errMsg:" + packet.get("rspMsg"));
                        requestListener.onFailure();
                    } else {
                        List<PkgBriefItem> list = new ArrayList<>();
                        for (birefPkgInfo info : getPkgListRsp.getBrief_package_list()) {
                            // A package whose conversion throws is skipped, so the delivered list
                            // can be shorter than the reply, or empty.
                            try {
                                list.add(new PkgBriefItem(info));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //params:pkgList
                        requestListener.onSuccess(list);
                    }
                    // Cleared after delivery unless a later request has replaced it.
                    if (listener == requestListener) {
                        listener = null;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Reached when getPkgList or the mapping step throws, so the caller still hears of
                // the failure through onFailure.
                Log.e(TAG, "getPkgList failed", throwable);
                if (requestListener != null) {
                    requestListener.onFailure();
                }
                if (listener == requestListener) {
                    listener = null;
                }
            }
        });
    }

    /**
     * Both callbacks run on the main thread: onSuccess receives the converted page, and onFailure
     * reports an error code or exception.
     */
    public interface OnFilterTaskListener{
        void onSuccess(List<PkgBriefItem> pkgList);
        void onFailure();
    }
}
