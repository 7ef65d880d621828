/*
 * Singleton that pages through map regions for one filter and viewport. The first-page call resets
 * a shared page counter to 0, each next-page call increments it, and both delegate to
 * getTaskPageData. Each successful response replaces the contents of a shared list and records
 * whether that page came back empty. Because the counter is shared, a new search must start with
 * getFirstTaskPageData before getNextTaskPageData is used.
 */
package com.tencent.easyearn.walk.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.MapRegionInfoNew;
import iShare.getMapRegions_rsp_new;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WalkTaskListRepo {
    private static final String TAG = "WalkTaskListRepo";

    private int mCurrentPage = 0;
    /**
     * Set only from a successful response; a failed request leaves the previous value.
     */
    private boolean mLastPage = false;
    private List<MapRegionInfoNew> mList = new ArrayList<>();

    private WalkTaskListRepo(){
    }

    public static WalkTaskListRepo instance(){
        return Singleton.INSTANCE;
    }

    public boolean isLastPage(){
        return mLastPage;
    }

    public Observable<List<MapRegionInfoNew>> getFirstTaskPageData(WalkFilterParams params,LatLng left, LatLng right, String key){
        mCurrentPage = 0 ;
        return getTaskPageData(params,left,right,mCurrentPage,key);
    }

    public Observable<List<MapRegionInfoNew>> getNextTaskPageData(WalkFilterParams params,LatLng left, LatLng right, String key){
        // Advances to the page after the last one requested.
        mCurrentPage++ ;
        return getTaskPageData(params,left,right,mCurrentPage,key);
    }

    public Observable<List<MapRegionInfoNew>> getTaskPageData(WalkFilterParams params,LatLng left, LatLng right,int page,String key){
        return WalkNetWork.instance().getWalkMapTask(left,right,params,page,key).map(new Func1<UniPacket, List<MapRegionInfoNew>>() {
            @Override
            public List<MapRegionInfoNew> call(UniPacket packet) {

                List<MapRegionInfoNew> list = new ArrayList<>();
                // Any nonzero result code is treated as failure: the user sees a toast and an
                // empty list is emitted, while mList and mLastPage stay unchanged.
                int result = (int)packet.get("",1);
                if(result!=0){
                    ToastUtil.toastStr("网络繁忙，请稍后再试");
                }else {
                    getMapRegions_rsp_new rsp = (getMapRegions_rsp_new) packet.get("respond");
                    if(rsp!=null){
                        LogUtils.d("WalkMapController","the request data size is: " + rsp.region_map.size());
                        Log.d(TAG,"getTaskPageData rsp : " + JsonUtil.objectToJson(rsp));
                        ArrayList<MapRegionInfoNew> infos = rsp.getRegion_map();
                        // mList holds only the latest page, not an accumulation, and the same
                        // instance is returned each time, so a later response also changes a list
                        // emitted earlier.
                        mList.clear();
                        mList.addAll(infos);
                        // An empty page is what marks the end; any page with items keeps paging
                        // open.
                        mLastPage = infos.isEmpty();
                        return mList;
                    }
                }
                // Also reached when the response struct is null, giving an empty list without
                // touching the paging state.
                return list;
            }
        });
    }

    private void internalMgerge(List<MapRegionInfoNew> items,List<MapRegionInfoNew> result){
        items.addAll(result);
    }

    private static final class Singleton{
        private static final WalkTaskListRepo INSTANCE = new WalkTaskListRepo();
    }
}
