/*
 * Builds task-map requests for the walk feature and returns them as Rx Observables without
 * subscribing, so the caller chooses the threads. getMapTasks passes straight to WalkNetWork.
 * getMapList builds a MapListRequest from the visible box, the device location in BaseInfo, the
 * filter and the zoom, and sends it through the new API service.
 */
package com.tencent.easyearn.walk.map;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.walk.entity.MapListRequest;
import com.tencent.easyearn.walk.entity.Point;
import com.tencent.easyearn.walk.network.MapListResponse;
import com.tencent.easyearn.walk.network.WalkNetWork;
import com.tencent.easyearn.walk.network.api.WalkNewApiRepo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.Observable;

public class WalkTaskRepository {

    /**
     * The nested holder class creates the single instance only on first use, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static WalkTaskRepository instance() {
        return Singleton.INSTANCE;
    }

    private WalkTaskRepository() {
    }

    public Observable<UniPacket> getMapTasks(LatLng left, LatLng right, WalkFilterParams params) {
        return WalkNetWork.instance().getWalkMapTask(left, right, params);
    }

    /**
     * The corners become Points in latitude/longitude order, and the third Point is the device
     * location taken from the same BaseInfo. The ownership, price range, main types and sort come
     * from params, so params must be non-null. Fixed values are an empty string and two -1
     * arguments.
     */
    public Observable<MapListResponse> getMapList(LatLng left, LatLng right, WalkFilterParams params, float zoom) {
        BaseInfo baseInfo = BaseInfo.Companion.build();
        MapListRequest request = new MapListRequest(baseInfo,
                new Point(left.latitude, left.longitude),
                new Point(right.latitude, right.longitude),
                new Point(baseInfo.getLoc_x(), baseInfo.getLoc_y()),
                params.getOwnerShip(),
                "",
                params.getPriceRegion().min_price,
                params.getPriceRegion().max_price,
                params.getMainTypes(),
                -1,
                -1,
                params.getSort().value(), zoom);
        return WalkNewApiRepo.getInstance().getWalkApiService().getMapList(request);
    }

    private static final class Singleton {
        private static final WalkTaskRepository INSTANCE = new WalkTaskRepository();
    }
}
