/*
 * Manages package data for orders: deletePkgData removes the local records and files of an order
 * and its task, while loadEdge and the PkgDetailFunc mapper fill in edge and detail data from
 * PkgCacheManager or the server. One instance is created lazily through the Holder class when
 * getInstance is first called. Server calls go through ConfirmNetworkHelper synchronously, so
 * loadEdge moves them to an IO thread. Responses are UniPacket objects whose errCode is checked
 * before the "respond" payload is read.
 */
package com.tencent.easyearn.confirm.logic;

import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.PkgCache.PkgCache;
import com.tencent.easyearn.confirm.PkgCache.PkgCacheManager;
import com.tencent.easyearn.confirm.match.newlink.NewLinkGroupDao;
import com.tencent.easyearn.confirm.model.PkgDetailItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.routebase.dao.dbdao.inteface.manager.ErrorLinkManager;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.dao.dbdao.inteface.manager.VideoItemManager;
import com.tencent.routebase.log.UploadLog;

import iShare.getPkgDetail_rsp;
import iShare.getPkgEdge_rsp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PkgManager {

    public static PkgManager getInstance(){
        return Holder.instance;
    }

    /**
     * 删除数据
     */
    public static void deletePkgData(long orderId, String taskId) {
        // The order id is turned into a string key for the order, video and error-link tables; the
        // task id keys the cache, the directory on disk, the link groups, the package record and
        // the size holder.
        Master.getInstance().deleteOrder(orderId + "");
        PkgManager.getInstance().clearCache(taskId);

        // Both progress values are reset to zero for the order id before the per-task progress
        // record is removed further down.
        Progresser.getInstance().setProgress(orderId, 0.0);
        Progresser.getInstance().setUploadProgress(orderId, 0.0);

        String pkgRoot = Utils.getDataPath(ContextHolder.getContext()) + "/"
                + taskId;
        // 关闭日志文件后删除
        UploadLog.closeWriter(taskId);
        Utils.deleteDir(pkgRoot, true);

        //删除连通线数据
        NewLinkGroupDao newLinkGroupDao = new NewLinkGroupDao(ContextHolder.getContext());
        newLinkGroupDao.deleteGroup(taskId);

        Master.getInstance().deletePkg(taskId);

        Progresser.getInstance().deleteProgress(taskId);

        PkgSizeHolder.getInstance().remove(taskId);

        VideoItemManager.getInstance().deleteByOrderId(String.valueOf(orderId));
        ErrorLinkManager.getInstance().deleteByOrderId(String.valueOf(orderId));
    }

    public void release() {

    }

    public void clearCache(String taskId) {
        PkgCacheManager.getInstance().removeCache(taskId);
    }

    /**
     * Runs the request on the calling thread and fills detailItem in place; when errCode is
     * non-zero the item is left as it was and only a log line is written. With isDetail true the
     * server detail is also saved to the package cache.
     */
    private void fetchPkgDetail(final PkgDetailItem detailItem, boolean isDetail) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", detailItem.getOrderId());
        bundle.putString("task_id", detailItem.getPkgId());
        bundle.putBoolean("isGetDetail", isDetail);
        UniPacket packet = ConfirmNetworkHelper.getInstance().getPkgDetail(bundle);
        // 先根据errCode判断是否成功接收到消息包
        int errCode = (Integer) packet.get("", 1);
        if (errCode != 0) {
            Log.d("network", "getPkgDetail packet errCode:" + String.valueOf((Object) packet.get("")));
        } else {
            getPkgDetail_rsp resp = (getPkgDetail_rsp) packet
                    .get("respond");
            detailItem.updateInfo(resp.getPkg_detail());
            if (isDetail) {
                PkgCacheManager.getInstance().save(resp.getPkg_detail());
            }
        }

    }

    /**
     * 服务器返回的包长度
     */
    public static double getServerLength(String taskid) {
        // The length is stored as a float preference under "server_len" plus the task id; -1 is
        // returned when nothing has been stored.
        return PreferenceData.getFloat(ContextHolder.getContext(), "server_len" + taskid, -1.0f);
    }

    /**
     * Class initialisation of this holder creates the single instance the first time getInstance
     * is called.
     */
    private static class Holder {
        static PkgManager instance = new PkgManager();
    }

    /**
     * Emits one string on the main thread: the cached edge when the cache holds a non-empty one,
     * otherwise the edge fetched from the server on an IO thread, which is an empty string when
     * the server reports an error.
     */
    public Observable<String> loadEdge(final String taskId) {
        return Observable.just(taskId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String taskId) {
                        PkgCache pkgCache = PkgCacheManager.getInstance().getCache(taskId);
                        if (pkgCache != null && pkgCache.getEdge() != null && !pkgCache.getEdge().equals("")) {
                            return pkgCache.getEdge();
                        }
                        return fetchEdge(taskId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the edge text from a successful response, or "" when errCode is non-zero.
     */
    private String fetchEdge(String taskId) {
        String edge = "";
        Bundle bundle = new Bundle();
        UniPacket packet = ConfirmNetworkHelper.getInstance().getPkgEdge(taskId);
        // 先根据errCode判断是否成功接收到消息包
        int errCode = (Integer) packet.get("", 1);
        if (errCode != 0) {
            Log.d("network", "getEdge packet errCode:" + String.valueOf((Object) packet.get("")));
        } else {
            getPkgEdge_rsp resp = (getPkgEdge_rsp) packet
                    .get("respond");
            edge = resp.getPkg_edge();
        }
        return edge;
    }

    /**
     * Mapper for PkgDetailItem streams: each item gets server detail, cache data and link state
     * merged in before it is passed on.
     */
    private static class PkgDetailFunc implements Func1<PkgDetailItem, PkgDetailItem> {
        PkgManager manager;

        public PkgDetailItem enrichDetail(PkgDetailItem input) {
            PkgCache cache = PkgCacheManager.getInstance().getCache(input.getPkgId());
            if (cache == null) {
                // not cached yet: fetch the detail and cache it
                manager.fetchPkgDetail(input, true);
            } else {
                // cached: fetch without caching, then merge the cached data
                manager.fetchPkgDetail(input, false);
                input.updateInfo(cache);

            }

            // These two steps run for every item, whether or not the detail was already cached.
            input.mergeLinkState();
            input.addNewLink();

            return input;
        }

        @Override
        public PkgDetailItem call(PkgDetailItem pkgDetailItem) {
            return enrichDetail(pkgDetailItem);
        }
    }
}
