/*
 * Serves block outlines and order details as RxJava streams and keeps outlines in
 * BlockCacheManager. getBlockEdgeList reads the cache when a subscriber arrives and emits a cached
 * outline if one is usable. Otherwise it calls requestEdge, which checks the server code, saves a
 * usable outline and passes it on. getDetail always goes to the network. Through cacheEdgeOf, it
 * rebuilds an outline reply from the detail's extension info, so a later getBlockEdgeList can be
 * served from disk.
 */
package com.tencent.easyearn.districtsdkV2.cache;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;

import iShare.getRegionDetail_rsp;
import iShare.getRegionEdge_rsp;
import iShare.RegionInfoExt;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Block data for the map card and the detail screens: the outline (getRegionEdge) comes from the
 * local cache first and from the network on a miss, as in district/util/cache/BlockManager; the
 * order detail (getRegionDetail) always comes from the network because it carries the user's
 * state, and its outline refreshes the cache.
 */
public class BlockManager {
    private static final String TAG = BlockManager.class.getSimpleName();

    private static class Holder {
        static BlockManager instance = new BlockManager();
    }

    public static BlockManager get() {
        return Holder.instance;
    }

    private BlockManager() {
    }

    /**
     * The block's outline. A missing or empty cache entry triggers a request; a server failure
     * ends the stream with an error, so subscribers only see usable replies in onNext.
     */
    public Observable<getRegionEdge_rsp> getBlockEdgeList(final String blockId) {
        // defer postpones the disk read until subscription, runs it on the subscriber's thread,
        // and repeats it for each subscription instead of once when the stream is built.
        return Observable.defer(new rx.functions.Func0<Observable<getRegionEdge_rsp>>() {
            @Override
            public Observable<getRegionEdge_rsp> call() {
                BlockCache cache = BlockCacheManager.get().loadCache(blockId);
                // An entry whose hasEdge is false, or whose getEdge returns null, is handled like
                // a missing file and falls through to a request.
                if (cache != null && cache.hasEdge()) {
                    getRegionEdge_rsp rsp = cache.getEdge();
                    if (rsp != null) {
                        return Observable.just(rsp);
                    }
                }
                return requestEdge(blockId);
            }
        });
    }

    /**
     * The full detail of the block for this order (links, doors and POIs included). Emits null
     * when the server answers with a failure code, as the callers expect; they keep what they
     * show then.
     */
    public Observable<getRegionDetail_rsp> getDetail(final String blockId, long orderId) {
        return BlockTaskNetwork.instance().getBlockDetail(blockId, orderId, true)
                .map(new Func1<UniPacket, getRegionDetail_rsp>() {
                    @Override
                    public getRegionDetail_rsp call(UniPacket uniPacket) {
                        // A non-zero code becomes a null item. RxJava 1 lets null pass through
                        // map, so subscribers and cacheEdgeOf must both accept null.
                        int result = uniPacket.get("", 1);
                        if (result != 0) {
                            LogUtils.d(TAG, "getRegionDetail failed: " + result);
                            return null;
                        }
                        return (getRegionDetail_rsp) uniPacket.get("respond");
                    }
                })
                .doOnNext(new Action1<getRegionDetail_rsp>() {
                    @Override
                    public void call(getRegionDetail_rsp rsp) {
                        // Runs on the same thread before subscribers receive the item, so the
                        // cache write happens before the detail is delivered.
                        cacheEdgeOf(blockId, rsp);
                    }
                });
    }

    private Observable<getRegionEdge_rsp> requestEdge(final String blockId) {
        return BlockTaskNetwork.instance().getBlockEdge(blockId)
                .map(new Func1<UniPacket, getRegionEdge_rsp>() {
                    @Override
                    public getRegionEdge_rsp call(UniPacket uniPacket) {
                        // Unlike getDetail, this path throws. map turns the throw into onError, so
                        // the failure never reaches onNext.
                        int result = uniPacket.get("", 1);
                        getRegionEdge_rsp rsp = (getRegionEdge_rsp) uniPacket.get("respond");
                        if (result != 0 || rsp == null) {
                            // The server text is appended only when the reply has one. For
                            // example, code 3 with message "busy" gives "getRegionEdge failed: 3
                            // busy", and a missing reply gives just "getRegionEdge failed: 3".
                            String msg = rsp != null && rsp.getRspMsg() != null ? rsp.getRspMsg().msg : null;
                            throw new IllegalStateException("getRegionEdge failed: " + result
                                    + (msg == null ? "" : " " + msg));
                        }
                        // Only a reply with an outline is written. A reply without one is still
                        // emitted once, but it will be requested again the next time.
                        BlockCache cache = new BlockCache(blockId, rsp);
                        if (cache.hasEdge()) {
                            BlockCacheManager.get().saveCache(cache);
                        }
                        return rsp;
                    }
                });
    }

    /**
     * Keeps the outline that came with a detail reply, so the card and the record screen can draw
     * the block without another request.
     */
    private void cacheEdgeOf(String blockId, getRegionDetail_rsp rsp) {
        // getDetail emits null on a failure code, so this guard is what stops a failed detail from
        // touching the cache.
        if (rsp == null || blockId == null) {
            return;
        }
        RegionInfoExt ext = rsp.getExt_info();
        if (ext == null) {
            return;
        }
        // Builds an outline reply that carries only the edge, the multi-edge, the length and the
        // point count. If region info is missing, len and poi_num keep their defaults.
        getRegionEdge_rsp edge = new getRegionEdge_rsp();
        edge.setEdge(ext.getEdge());
        edge.setMulti_edge(ext.getMulti_edge());
        if (rsp.getRegion_info() != null) {
            edge.setLen(rsp.getRegion_info().getLen());
            edge.setPoi_num(rsp.getRegion_info().getPoint_num());
        }
        BlockCache cache = new BlockCache(blockId, edge);
        if (cache.hasEdge()) {
            BlockCacheManager.get().saveCache(cache);
        }
    }
}
