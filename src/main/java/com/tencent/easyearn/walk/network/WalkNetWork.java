/*
 * Singleton that builds JCE request structs for the map-region and user-config server functions,
 * wraps each in a UniPacket named after the function, and passes it to WalkApi, returning its
 * Observable of the response packet. Every region request carries common info, the device's
 * current position, the viewport corners converted to Points with longitude first, and price,
 * type, ownership and sort values read from WalkFilterParams.
 */
package com.tencent.easyearn.walk.network;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.walk.network.api.WalkApi;
import com.tencent.easyearn.walk.network.api.WalkApiRepo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.CommonInfo;
import iShare.Point;
import iShare.getMapRegion_req_new;
import iShare.getUserConfig_req;

import rx.Observable;

public class WalkNetWork {
    private WalkApi mApi;

    private WalkNetWork(){
        // The API is fetched once, when the singleton is first created, and reused for every
        // request.
        mApi = WalkApiRepo.getInstance().getWalkApi();
    }

    public static WalkNetWork instance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Paged variant used by WalkTaskListRepo, which passes pages starting at 0; it additionally
     * sends the search keyword and page number.
     */
    public Observable<UniPacket> getWalkMapTask(LatLng leftbottom,LatLng rightTop,WalkFilterParams params,int pageNum,String key){
        getMapRegion_req_new regionReq = new getMapRegion_req_new();
        regionReq.setCommon(commonInfo());
        regionReq.setUser_location(currentPoint());
        regionReq.setLeft_bootom(new Point(leftbottom.longitude,leftbottom.latitude));
        regionReq.setRight_top(new Point(rightTop.longitude,rightTop.latitude));
        regionReq.setPrice_cond(params.getPrice().value());
        regionReq.setType_cond(params.getTypeParams());
        regionReq.setPrice_region(params.getPriceRegion());
        regionReq.setOwnership(params.getOwnerShip());
        regionReq.setKey_word(key);
        regionReq.setPage_num(pageNum);
        regionReq.setSort_type(params.getSort().value());

        // Only the filter params are logged, not the whole request struct.
        LogUtils.d("WalkNetWork","request params is: " + JsonUtil.objectToJson(params));

        UniPacket packet = new UniPacketBuilder().setFunctionName("getMapRegionNew")
                .setRequest(regionReq).build();
        return mApi.uniRequest(packet);
    }

    /**
     * Same request as the paged variant but without keyword and page number, so those fields keep
     * the struct's default values.
     */
    public Observable<UniPacket> getWalkMapTask(LatLng leftbottom,LatLng rightTop,WalkFilterParams params){
        getMapRegion_req_new regionReq = new getMapRegion_req_new();
        regionReq.setCommon(commonInfo());
        regionReq.setUser_location(currentPoint());
        regionReq.setLeft_bootom(new Point(leftbottom.longitude,leftbottom.latitude));
        regionReq.setRight_top(new Point(rightTop.longitude,rightTop.latitude));
        regionReq.setPrice_cond(params.getPrice().value());
        regionReq.setType_cond(params.getTypeParams());
        regionReq.setPrice_region(params.getPriceRegion());
        regionReq.setOwnership(params.getOwnerShip());
        regionReq.setSort_type(params.getSort().value());

        LogUtils.d("WalkNetWork","request params is: " + JsonUtil.objectToJson(params));

        UniPacket packet = new UniPacketBuilder().setFunctionName("getMapRegionNew")
                .setRequest(regionReq).build();
        return mApi.uniRequest(packet);
    }

    public Observable<UniPacket> getConfig(){
        // The config request carries nothing but common info.
        getUserConfig_req regionReq = new getUserConfig_req();
        regionReq.setCommon(commonInfo());
        UniPacket packet = new UniPacketBuilder().setFunctionName("getUserConfigNew")
                .setRequest(regionReq).build();
        return mApi.uniRequest(packet);
    }


    private Point currentPoint(){
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A missing fix, or a latitude of exactly 0, is sent as the point (0,0) rather than as a
        // real location.
        if(location!=null && location.getLatitude()!=0){
            return new Point(location.getLongitude(),location.getLatitude());
        }else {
            return new Point(0,0);
        }
    }

    private CommonInfo commonInfo(){
        return Constants.newCommonInfo(0);
    }

    /**
     * Holder idiom: INSTANCE is created when instance() first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder{
        private static final WalkNetWork INSTANCE = new WalkNetWork();
    }
}
