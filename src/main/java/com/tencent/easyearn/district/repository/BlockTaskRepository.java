/*
 * Keeps a paged, in-memory list of regions from the getRegionList call. loadFirstPage resets
 * paging and replaces the cache with page 0. Each loadNextPage moves to the next page and appends
 * its regions, until an empty page clears hasMore. Both return the same shared cache list through
 * an Observable map, so subscribers see one growing list. Paging state lives in a single lazily
 * created instance shared by all callers.
 */
package com.tencent.easyearn.district.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.qq.jce.wup.UniPacket;

import iShare.MapRegionInfo;
import iShare.getRegionList_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BlockTaskRepository {

    private BlockTaskNetwork network;
    /**
     * Set to 0 by loadFirstPage and advanced by loadNextPage when that method is called, not when
     * the response arrives.
     */
    private int pageIndex = 0;
    /**
     * Set to false only by an empty or null next page; only loadFirstPage sets it back to true.
     */
    private boolean hasMore = true;

    /**
     * The same list object is returned by both loaders, so callers holding it see later clears and
     * appends.
     */
    private List<MapRegionInfo> cachedRegions = new ArrayList<>();

    private BlockTaskRepository() {
        network = BlockTaskNetwork.getInstance();
    }

    public static BlockTaskRepository getInstance() {
        return Singleton.instance;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    private void addAllRegions(List<MapRegionInfo> dst, List<MapRegionInfo> src) {
        dst.addAll(src);
    }

    /**
     * Resets paging and hasMore and replaces the cache with page 0.
     */
    public Observable<List<MapRegionInfo>> loadFirstPage(BlockParamsHolder holder) {
        this.pageIndex = 0;
        this.hasMore = true;

        return network.getRegionList(holder, this.pageIndex)
                .map(new Func1<UniPacket, List<MapRegionInfo>>() {
                    @Override
                    public List<MapRegionInfo> call(UniPacket uniPacket) {
                        getRegionList_rsp rsp = (getRegionList_rsp) uniPacket.get("respond");
                        Log.d("", "BlockTaskRepository packet : " + uniPacket.toString());
                        Log.d("", "BlockTaskRepository rsp : " + new Gson().toJson(rsp));
                        // A response without a "respond" entry makes the mapped value null, and
                        // the cache is left as it was.
                        if (rsp == null) {
                            return null;
                        }

                        ArrayList<MapRegionInfo> regionInfos = rsp.region_list;

                        // Clearing before adding makes the cache hold exactly page 0, dropping
                        // pages gathered before.
                        cachedRegions.clear();
                        cachedRegions.addAll(regionInfos);

                        return cachedRegions;
                    }
                });
    }

    /**
     * pageIndex is bumped first and then requested: after loadFirstPage, the
     * first call asks for page 1.
     */
    public Observable<List<MapRegionInfo>> loadNextPage(BlockParamsHolder holder) {
        this.pageIndex++;

        return network.getRegionList(holder, pageIndex)
                .map(new Func1<UniPacket, List<MapRegionInfo>>() {
                    @Override
                    public List<MapRegionInfo> call(UniPacket uniPacket) {
                        getRegionList_rsp rsp = (getRegionList_rsp) uniPacket.get("respond");
                        List<MapRegionInfo> dataArray = rsp.region_list;

                        // On an empty page the cache is returned unchanged, which lets callers
                        // stop paging by checking isHasMore.
                        if (dataArray == null || dataArray.size() == 0) {
                            // no more data
                            hasMore = false;
                        } else {
                            addAllRegions(cachedRegions, dataArray);
                        }

                        return cachedRegions;
                    }
                });
    }

    private static final class Singleton {
        private static final BlockTaskRepository instance = new BlockTaskRepository();
    }
}
