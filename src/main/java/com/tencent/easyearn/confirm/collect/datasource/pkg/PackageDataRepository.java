package com.tencent.easyearn.confirm.collect.datasource.pkg;

import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.confirm.PkgCache.PkgCache;
import com.tencent.easyearn.confirm.PkgCache.PkgCacheManager;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;

import iShare.LinkInfo;
import iShare.PkgDetail;
import iShare.getPkgDetail_rsp;
import iShare.getPkgEdge_rsp;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 *
 * A singleton class to get package detail data.
 *
 */
public class PackageDataRepository {

    private static class Holder {
        final static PackageDataRepository instance = new PackageDataRepository();
    }

    public static PackageDataRepository getInstance() {
        return Holder.instance;
    }

    /**
     * Fetch the package detail from network.
     *
     * @param pkgId the id of the package
     * @param timestamp the order id sent with the request
     * @param getDetail whether to request the full detail or not
     * @return the detail of the package
     */
    private PkgDetail fetchPkgDetail(String pkgId, long timestamp, boolean getDetail) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", timestamp);
        bundle.putString("task_id", pkgId);
        bundle.putBoolean("isGetDetail", getDetail);
        UniPacket packet = ConfirmNetworkHelper.getInstance().getPkgDetail(bundle);
        // An error code other than zero means the request failed; unboxing throws if the packet
        // holds no code.
        Integer err = packet.get("", 1);
        if (err != 0) {
            Log.d("network", "getPkgDetail packet errCode:" + packet.get(""));
            return null;
        } else {
            getPkgDetail_rsp rsp = (getPkgDetail_rsp)packet.get("respond");
            return rsp.getPkg_detail();
        }
    }

    /**
     * Fetch the edge of the package from network.
     *
     * @param pkgId id of the package to get edge
     * @return the edge path in string
     */
    private String fetchEdge(String pkgId) {
        UniPacket packet = ConfirmNetworkHelper.getInstance().getPkgEdge(pkgId);
        Integer err = packet.get("", 1);
        if (err != 0) {
            Log.d("network", "getEdge packet errCode:" + packet.get(""));
            // Failure yields an empty string rather than null, so callers cannot tell it from an
            // empty edge.
            return "";
        } else {
            getPkgEdge_rsp rsp = (getPkgEdge_rsp)packet.get("respond");
            return rsp.getPkg_edge();
        }
    }

    /**
     * Make up a detail of a package with the data from
     * server and the data in local cache.
     *
     * @param detail the detail of the package synced from server.
     * @param pkgCache local package cache.
     */
    private void mergeCache(PkgDetail detail, PkgCache pkgCache) {
        // With no existing progress the cached links and tracks replace the server lists entirely.
        if (detail.getExist_progress() == 0) {
            detail.setLinks_info((ArrayList<LinkInfo>) pkgCache.getLinks());
            detail.setNot_task_links((ArrayList) pkgCache.getTracks());
        } else {
            // Otherwise server states are copied onto the cached links by position, only over the
            // shorter of the two lists, and the cached list then becomes the detail's links.
            detail.getNot_task_links().addAll(pkgCache.getTracks());
            if(detail.getLinks_info().size() != pkgCache.getLinks().size()) {
                int size = pkgCache.getLinks().size();
                if(pkgCache.getLinks().size() < detail.getLinks_info().size())
                    size = pkgCache.getLinks().size();
                else
                    size = detail.getLinks_info().size();
                for(int i=0; i<size; ++i) {
                    pkgCache.getLinks().get(i).setLink_state(detail.getLinks_info().get(i)
                                                                                .getLink_state());
                }
            } else {
                for(int i=0 ; i<detail.getLinks_info().size(); ++i) {
                    pkgCache.getLinks().get(i).setLink_state(detail.getLinks_info().get(i)
                            .getLink_state());
                }
            }
            detail.setLinks_info((ArrayList<LinkInfo>)pkgCache.getLinks());
        }
        // The edge always comes from the cache, overriding any server edge.
        detail.setPkg_edge(pkgCache.getEdge());
    }

    /**
     * Get PkgDetail for the package.
     *
     * @param pkgId the id of the package
     * @return the detail of the package
     */
    public PkgDetail getPkgDetail(String pkgId, long timestamp) {
        PkgCache pkgCache = PkgCacheManager.getInstance().loadCache(pkgId);
        // no local cache: request the full detail and cache it
        if (pkgCache == null) {
            PkgDetail pkgDetail = fetchPkgDetail(pkgId, timestamp, true);
            if (pkgDetail != null) {
                for(LinkInfo linkInfo :  pkgDetail.getLinks_info())
                {
                    LogUtils.log("lanenum", "from server:" + linkInfo.link_id + " " + linkInfo.getLane_num());
                }
                PkgCacheManager.getInstance().saveCache(pkgDetail);
                return pkgDetail;
            }
        } else {
            PkgDetail detail = fetchPkgDetail(pkgId, timestamp, false);
            if (detail != null) {
                mergeCache(detail, pkgCache);
                for(LinkInfo linkInfo :  detail.getLinks_info())
                {
                    LogUtils.log("lanenum", "from cache:" + linkInfo.link_id + " " + linkInfo.getLane_num());
                }
               return detail;
            }
        }
        // Null when the network request fails on either path.
        return null;
    }

    /**
     * Get the package edge info
     *
     * @param pkgId the id of the package.
     * @return the edge info in the format  x1, y1; x2, y2; x3, y3
     */
    public Observable<String> getEdge(String pkgId) {
        return Observable.just(pkgId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String pkgId) {
                        PkgCache pkgCache = PkgCacheManager.getInstance().loadCache(pkgId);
                        // A missing cache, null edge or empty edge all fall back to the network.
                        if (pkgCache == null || pkgCache.getEdge() == null
                                || pkgCache.getEdge().equals("")) {
                            return fetchEdge(pkgId);
                        } else {
                            return pkgCache.getEdge();
                        }
                    }
                });
    }
}
