/*
 * Builds protobuf requests for route-task queries and passes them to the API client fetched once
 * in the constructor, returning the resulting Observables. Every request carries the common info
 * block. The map-task and user-task queries also send the user's position from getPosition.
 * getTaskNewList also unwraps the response into the task list, turning the busy code and other
 * failure codes into a null item instead of a stream error. One shared instance is created lazily
 * through the holder class.
 */
package com.tencent.easyearn.newlyroute.network.repository;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.CommonInfoUtils;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApi;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.easyearn.newlyroute.ui.map.NewlyRouteMapTaskParamHolder;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Common;
import telbelio.Pkg;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NewlyRouteTaskRepository {
    /**
     * Protobuf API client taken from the repository singleton in the constructor and reused by
     * every request method; nothing reassigns it afterwards.
     */
    private NewlyRouteApi newlyRouteApi;

    /**
     * The holder class is initialised on the first call, so the constructor and its API lookup run
     * exactly once, and JVM class initialisation makes that lazy creation thread-safe.
     */
    public static NewlyRouteTaskRepository instance() {
        return NewlyRouteTaskRepository.Singleton.INSTANCE;
    }

    private NewlyRouteTaskRepository() {
        this.newlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();
    }

    /**
     * Passes the holder's corners and price/distance filter through unchanged and returns the raw
     * response, so the caller must check the return code itself, unlike getTaskNewList.
     */
    public Observable<Pkg.GetPkgByMapResp> getMapTasks(NewlyRouteMapTaskParamHolder config) {
        Pkg.GetPkgByMapReq req = Pkg.GetPkgByMapReq.newBuilder().setCommonInfo(CommonInfoUtils.getCommonInfo()).setUserLocation(this.getPosition()).setLeftBootom(config.leftBottom()).setRightTop(config.rightTop()).setFilterItems(config.PriceDistanceParam()).build();
        return this.newlyRouteApi.getMapTasks(req);
    }

    /**
     * Same query with sortType fixed at 0.
     */
    public Observable<List<Pkg.PkgMapInfo>> getTaskNewList(Pkg.FilterItems filterItems, LatLng leftBottom, LatLng leftTop, int taskNum, String colorName) {
        return this.getTaskNewList(filterItems, leftBottom, leftTop, taskNum, colorName, 0);
    }

    /**
     * taskNum is sent as the page number and colorName as the keyword; the caller receives only
     * the task list, not the whole response.
     */
    public Observable<List<Pkg.PkgMapInfo>> getTaskNewList(Pkg.FilterItems filterItems, LatLng leftBottom, LatLng leftTop, int taskNum, String colorName, int sortType) {
        // Points store longitude as x and latitude as y, the same convention getPosition uses.
        Pkg.Point leftBottomPoint = Pkg.Point.newBuilder().setX(leftBottom.longitude).setY(leftBottom.latitude).build();
        Pkg.Point leftTopPoint = Pkg.Point.newBuilder().setX(leftTop.longitude).setY(leftTop.latitude).build();
        // The leftTop argument is sent as the request's right-top corner.
        Pkg.GetPkgByMapReq req = Pkg.GetPkgByMapReq.newBuilder().setCommonInfo(CommonInfoUtils.getCommonInfo()).setUserLocation(this.getPosition()).setLeftBootom(leftBottomPoint).setRightTop(leftTopPoint).setFilterItems(filterItems).setPageNum(taskNum).setKeyWord(colorName).setSortType(sortType).build();
        LogUtils.d("RouteTaskList", String.format("the request params is: %s", new Object[]{req}));
        return this.newlyRouteApi.getMapTasks(req).map(new Func1<Pkg.GetPkgByMapResp, List<Pkg.PkgMapInfo>>() {
            public List<Pkg.PkgMapInfo> call(Pkg.GetPkgByMapResp resp) {
                // SUCCESS emits the task list. The busy code shows a retry-later toast, and any
                // other code is reported through FeedBack under the ROUTE module. Both failure
                // paths emit null rather than an error, so subscribers must test the item for
                // null.
                if (resp.getRspMsg().getCode() == Common.RspInfo.ReturnCode.SUCCESS) {
                    return resp.getPkgMapListList();
                } else if (resp.getRspMsg().getCode() == Common.RspInfo.ReturnCode.ERR_REQUEST_BUSY) {
                    ToastUtil.toastStr("刷新操作过于频繁，请稍候再试");
                    return null;
                } else {
                    FeedBack.INSTANCE.report(resp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE, "get_map_pkgs");
                    return null;
                }
            }
        });
    }

    public Observable<List<Pkg.GetFilterConfigResp.ConfigNode>> getFilterConfig() {
        Pkg.GetFilterConfigReq req = Pkg.GetFilterConfigReq.newBuilder().setCommon(CommonInfoUtils.getCommonInfo()).build();
        return this.newlyRouteApi.getFilterConfig(req).map(new Func1<Pkg.GetFilterConfigResp, List<Pkg.GetFilterConfigResp.ConfigNode>>() {
            public List<Pkg.GetFilterConfigResp.ConfigNode> call(Pkg.GetFilterConfigResp resp) {
                // A null response maps to a null list instead of failing the stream.
                return resp == null ? null : resp.getConfigNodeListList();
            }
        });
    }

    public Observable<Pkg.GetPkgByStateRsp> getUserTasks(Pkg.UserTaskState userTaskState, int jumpPage, boolean needPagaNum) {
        // jumpPage is sent as the page number and needPagaNum as the page-or-not flag; the raw
        // response is returned for the caller to check.
        Pkg.GetPkgByStateReq req = Pkg.GetPkgByStateReq.newBuilder().setCommon(CommonInfoUtils.getCommonInfo()).setUserLocation(this.getPosition()).setUserTaskState(userTaskState).setPageNum(jumpPage).setPageOrNot(needPagaNum).build();
        return this.newlyRouteApi.getUserTasks(req);
    }

    public Observable<Pkg.GetPackListRsp> getPackTasks(String packck) {
        Pkg.GetPackListReq req = Pkg.GetPackListReq.newBuilder().setCommon(CommonInfoUtils.getCommonInfo()).setPackId(packck).build();
        return this.newlyRouteApi.getPackTaskList(req);
    }

    public Observable<Pkg.GetPkgByStateRsp> getMyPackTasks(String packck, Pkg.UserTaskState taskState) {
        Pkg.GetPackByStateReq req = Pkg.GetPackByStateReq.newBuilder().setCommon(CommonInfoUtils.getCommonInfo()).setUserTaskState(taskState).setPackId(packck).build();
        return this.newlyRouteApi.getMyPackTaskList(req);
    }

    public Observable<Pkg.GetRoutePlanRsp> getNaviUrl(String taskId) {
        Pkg.GetRoutePlanReq req = Pkg.GetRoutePlanReq.newBuilder().setCommon(CommonInfoUtils.getCommonInfo()).setPid(taskId).build();
        return this.newlyRouteApi.getNaviUrl(req);
    }

    /**
     * Falls back to (0,0) when no location is known or its latitude is exactly 0, so a point is
     * sent on every path; for example, a fix at latitude 0.0 and longitude 114.0 is sent as (0,0).
     */
    private Pkg.Point getPosition() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        return location != null && location.getLatitude() != (double)0.0F ? Pkg.Point.newBuilder().setX(location.getLongitude()).setY(location.getLatitude()).build() : Pkg.Point.newBuilder().setX((double)0.0F).setY((double)0.0F).build();
    }

    private static final class Singleton {
        private static final NewlyRouteTaskRepository INSTANCE = new NewlyRouteTaskRepository();

        private Singleton() {
        }
    }
}
