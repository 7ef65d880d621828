/*
 * Fetches and clears a user's walk and car tasks. Walk requests go out as JCE UniPackets through
 * Api, and car requests go out as protobuf messages through the Retrofit service from
 * NewlyRouteApiRepository. getUserTaskList and clearTimeoutTask pick the path by task type (1 is
 * walk, any other value is car), call the matching request builder, then map the raw reply into
 * TaskListItem or TaskBriefInfo lists, emitting null when the server reports an error. Task counts
 * and deletion go instead through NewApiRepository with a fresh BaseInfo. Both request paths stamp
 * the device's position, falling back to the origin when no fix is known.
 */
package com.tencent.easyearn.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BaseRequest;
import com.tencent.easyearn.framework.network.CarNumDiffStateRsp;
import com.tencent.easyearn.framework.network.DeleteOrderRequest;
import com.tencent.easyearn.framework.network.InfoResponse;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.framework.network.WalkTaskNumStateReq;
import com.tencent.easyearn.framework.network.WalkTaskNumStateRsp;
import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.storage.TaskUserMap;

import telbelio.Common;
import telbelio.OrderIncome;

import iShare.CommonInfo;
import iShare.Point;
import iShare.clearExpiredRegionsReq;
import iShare.clearExpiredRegionsRsp;
import iShare.getListByStateReq;
import iShare.getListByStateRsp;
import iShare.regions_by_state_info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTaskNetwork {
    /**
     * Protobuf service shared with NewlyRouteIncomeRepository, taken once when the singleton is
     * built.
     */
    private NewlyRouteIncomeApi newlyRouteApi;

    /**
     * Holder idiom: INSTANCE is created on the first call to instance(), and class initialisation
     * guarantees that happens once.
     */
    private static class SingletonHolder {
        private static final MyTaskNetwork INSTANCE = new MyTaskNetwork();
    }

    private MyTaskNetwork() {
        newlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();
    }

    public static MyTaskNetwork instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns one page of the user's tasks as TaskListItems. When the server rejects the request,
     * the emitted value is null rather than an error, so subscribers must check for it. taskState
     * 8 is handled specially on both paths, and with expire 1 the ids of those items are passed to
     * TaskUserMap.refreshTask.
     */
    public Observable<List<TaskListItem>> getUserTaskList(int taskType, final int taskState, int expire, int sort, ArrayList<Integer> mainTaskIDTypes, int page) {
        if (taskType == 1) {
            return getWalkTasks(taskState, expire, sort, mainTaskIDTypes, page)
                    .map(new Func1<UniPacket, List<TaskListItem>>() {
                        @Override
                        public List<TaskListItem> call(UniPacket packet) {
                            // The walk reply carries its return code under the empty key, and the
                            // response body under "respond"; any code but 0 is a failure.
                            int errorCode = (int) packet.get("", 1);
                            getListByStateRsp rsp = (getListByStateRsp) packet.get("respond");

                            if (errorCode != 0) {
                                // Only server code 70007 forces a logout with the server's
                                // message; every other failure just yields null.
                                if (rsp != null && rsp.rspMsg != null && rsp.rspMsg.getCode() == 70007) {
                                    SingleDeviceUtil.forceLogout(rsp.rspMsg.msg);
                                }
                                return null;
                            }

                            List<TaskListItem> itemList = new ArrayList<>();
                            List<String> cacheIds = new ArrayList<>();

                            if (rsp != null && rsp.getRegionsByStateInfo() != null && rsp.getRegionsByStateInfo().size() > 0) {
                                for (regions_by_state_info info : rsp.getRegionsByStateInfo()) {
                                    TaskListItem item = new TaskListItem(info);
                                    // For state 8, entries of main type 4 have their raw info's
                                    // state rewritten to 6 after the item was already built from
                                    // that info. Only with expire 1 are their region ids
                                    // collected.
                                    if (taskState == 8) {
                                        if (item.getMainType() == 4) {
                                            info.state = 6;
                                            if (expire == 1) {
                                                cacheIds.add(info.region_id);
                                            }
                                        }
                                    }
                                    // refreshTask runs once per region inside the loop, with the
                                    // ids gathered so far. When the reply has no regions it is not
                                    // called at all.
                                    TaskUserMap.getInstance().refreshTask(cacheIds);
                                    itemList.add(item);
                                }
                            }
                            return itemList;
                        }
                    });
        } else {
            // The car path passes taskState - 1 because getCarTasks uses it as an index into
            // UserTaskState.values(). For example, taskState 8 selects values()[7], while
            // taskState 0, or one past the enum size, throws.
            return getCarTasks(taskState - 1, expire, sort, mainTaskIDTypes, page)
                    .map(new Func1<OrderIncome.GetPkgByStateRsp, List<TaskListItem>>() {
                        @Override
                        public List<TaskListItem> call(OrderIncome.GetPkgByStateRsp response) {
                            // Any code other than SUCCESS is logged and mapped to null;
                            // ERR_OTHER_LOGIN also forces a logout.
                            if (response.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                Log.d("taskdebug", "getPkgByStateRsp code: " + response.getRspMsg().getCode() + ", debug: " + response.getRspMsg().getDebugMsg() + ", msg: " + response.getRspMsg().getMsg());
                                if (response.getRspMsg().getCode() == Common.RspInfo.ReturnCode.ERR_OTHER_LOGIN) {
                                    SingleDeviceUtil.forceLogout(response.getRspMsg().getMsg());
                                }
                                return null;
                            }
                            List<TaskListItem> taskListItems = new ArrayList<>();
                            List<String> cacheIds = new ArrayList<>();
                            List<OrderIncome.UserTaskInfo> taskInfoList = response.getUserTaskInfosList();
                            for (OrderIncome.UserTaskInfo info : taskInfoList) {
                                TaskListItem temp = new TaskListItem(info);
                                // Car tasks asked for in state 8 are marked locally as
                                // PKG_RECORDFINISH, and with expire 1 their base ids are
                                // collected.
                                if (taskState == 8) {
                                    temp.taskLocalState = OrderIncome.PkgState.PKG_RECORDFINISH.getNumber();
                                    if (expire == 1) {
                                        cacheIds.add(info.getBaseInfo().getId());
                                    }
                                }
                                // Each item records whether all of its photos have been mosaicked,
                                // looked up by order id.
                                temp.mosaicState = MosaicAPI.INSTANCE.isAllPhotoMosaic(temp.getOrderId());
                                taskListItems.add(temp);
                            }
                            // Unlike the walk path, refresh happens once after the loop, and it
                            // still runs with an empty list when there are no tasks.
                            TaskUserMap.getInstance().refreshTask(cacheIds);
                            return taskListItems;
                        }
                    });
        }
    }

    /**
     * Builds the paged getListByState JCE request with common info and the current position, then
     * sends it through Api. The raw UniPacket is returned for the caller to decode.
     */
    public Observable<UniPacket> getWalkTasks(int stateType, int expireStatus, int orderType, ArrayList<Integer> mainTaskIDTypes, int rpage) {
        getListByStateReq req = new getListByStateReq();

        req.setCommon(commonInfo());
        req.setUser_location(currentPoint());
        req.setPage_num(rpage);
        req.setPage_or_not(true);
        req.setState(stateType);
        req.setExpire_state(expireStatus);
        req.setOrder(orderType);
        req.setMain_types(mainTaskIDTypes);

        UniPacket packet = new UniPacketBuilder().setFunctionName("getListByState").setRequest(req).build();
        return Api.get().uniRequest(packet);
    }

    public Observable<OrderIncome.GetPkgByStateRsp> getCarTasks(final int stateType, int expireStatus, int orderType, ArrayList<Integer> mainTaskIDTypes, int rpage) {
        // Appends 6 to the caller's own list, so reusing one list across calls adds another 6 each
        // time.
        mainTaskIDTypes.add(6);
        // stateType must be a valid ordinal of UserTaskState; otherwise values()[stateType] throws
        // ArrayIndexOutOfBoundsException before any request is made.
        OrderIncome.UserTaskState state = OrderIncome.UserTaskState.values()[stateType];
        OrderIncome.GetPkgByStateReq req = OrderIncome.GetPkgByStateReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setUserLocation(getPosition())
                .setUserTaskState(state)
                .setPageNum(rpage)
                .setPageOrNot(true)
                .setOrder(orderType)
                .addAllTaskTypes(mainTaskIDTypes)
                .setExpireState(expireStatus)
                .build();

        return newlyRouteApi.getUserTasks(req);
    }

    /**
     * This method, deleteOrder and getCarTaskNum use NewApiRepository's service with a newly built
     * BaseInfo, not the protobuf service held in newlyRouteApi.
     */
    public Observable<WalkTaskNumStateRsp> getWalkTaskNum(int mainTypeId) {
        WalkTaskNumStateReq walkTaskNumStateReq = new WalkTaskNumStateReq(BaseInfo.Companion.build(), mainTypeId);
        return NewApiRepository.getInstance().getApiService().walkTaskNumDiffState(walkTaskNumStateReq);
    }

    public Observable<InfoResponse> deleteOrder(String taskID, int mainTaskIDType) {
        DeleteOrderRequest request = new DeleteOrderRequest(BaseInfo.Companion.build(), taskID, mainTaskIDType);
        return NewApiRepository.getInstance().getApiService().deleteUserTaskOrder(request);
    }

    public Observable<CarNumDiffStateRsp> getCarTaskNum() {
        BaseRequest baseRequest = new BaseRequest(BaseInfo.Companion.build());
        return NewApiRepository.getInstance().getApiService().carNumDiffState(baseRequest);
    }

    //清除超时任务
    public Observable<List<TaskBriefInfo>> clearTimeoutTask(int taskType) {
        // Type 1 clears walk tasks and any other value clears car tasks. In both cases the emitted
        // list is null when the server reports failure, and entries that fail to parse are skipped
        // instead of failing the whole list.
        if (taskType == 1) {
            return clearAllWalkTimeoutTask().map(new Func1<UniPacket, List<TaskBriefInfo>>() {
                @Override
                public List<TaskBriefInfo> call(UniPacket uniPacket) {
                    // A nonzero code yields null here without the forced-logout check that
                    // getUserTaskList does.
                    int errorCode = (int) uniPacket.get("", 1);
                    if (errorCode != 0) {
                        return null;
                    }
                    List<TaskBriefInfo> timeoutStates = new ArrayList<>();
                    clearExpiredRegionsRsp clearRsp = (clearExpiredRegionsRsp) uniPacket.get("respond");
                    if (clearRsp != null && clearRsp.getOrder_map_infos() != null && clearRsp.getOrder_map_infos().size() > 0) {
                        for (Map<String, String> map : clearRsp.getOrder_map_infos()) {
                            // A missing key or non-numeric value makes parseLong or parseInt
                            // throw, and only that entry is dropped. For example, a map without
                            // "main_type" is logged and skipped.
                            try {
                                TaskBriefInfo info = new TaskBriefInfo();
                                info.orderId = Long.parseLong(map.get("order_id"));
                                info.sourceId = map.get("region_id");
                                info.taskId = map.get("p_id");
                                info.mainType = Integer.parseInt(map.get("main_type"));
                                timeoutStates.add(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return timeoutStates;
                }
            });
        } else {
            return clearAllCarTimeoutTask().map(new Func1<OrderIncome.ClearExpiredPkgsRsp, List<TaskBriefInfo>>() {
                @Override
                public List<TaskBriefInfo> call(OrderIncome.ClearExpiredPkgsRsp response) {
                    if (response.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                        Log.d("taskdebug", "ClearExpiredPkgsRsp code: " + response.getRspMsg().getCode() + ", debug: " + response.getRspMsg().getDebugMsg() + ", msg: " + response.getRspMsg().getMsg());
                        return null;
                    }
                    List<TaskBriefInfo> list = new ArrayList<>();
                    for (OrderIncome.OrderInfoId id : response.getOrderInfosList()) {
                        try {
                            // An order id that is not a valid long drops only that entry; the rest
                            // of the list is still returned.
                            list.add(new TaskBriefInfo(Long.parseLong(id.getOrderId()), id.getPPid(), "", 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return list;
                }
            });
        }
    }

    //一键清除步行超时任务
    public Observable<UniPacket> clearAllWalkTimeoutTask() {
        clearExpiredRegionsReq req = new clearExpiredRegionsReq();
        req.setCommon(commonInfo());
        // Asks the server to clear walk tasks in state 8 with main type 0; 8 is the same state
        // value getUserTaskList treats specially.
        req.setState(8);
        req.setMain_type(0);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("clearExpiredRegions")
                .setRequest(req)
                .build();

        return Api.get().uniRequest(packet);
    }

    //一键清除车载超时任务
    public Observable<OrderIncome.ClearExpiredPkgsRsp> clearAllCarTimeoutTask() {
        OrderIncome.ClearExpiredPkgsReq req = OrderIncome.ClearExpiredPkgsReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setState(OrderIncome.PkgState.PKG_UNFINISH)
                .setGetPkgTypes(1)
                .build();

        return newlyRouteApi.clearExpirePkg(req);
    }

    private Point currentPoint() {
        Point p;
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A latitude of exactly 0 is treated as no fix, so the request carries (0, 0). The point
        // takes longitude first, then latitude.
        if (location != null && location.getLatitude() != 0) {
            p = new Point(location.getLongitude(), location.getLatitude());
        } else {
            p = new Point(0, 0);
        }
        return p;
    }

    private CommonInfo commonInfo() {
        return Constants.newCommonInfo(1);
    }

    private OrderIncome.Point getPosition() {
        OrderIncome.Point.Builder p;
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Same rule as currentPoint for the protobuf point: X is longitude and Y is latitude, and
        // a missing fix or zero latitude sends (0, 0).
        if (location != null && location.getLatitude() != 0) {
            p = OrderIncome.Point.newBuilder().setX(location.getLongitude()).setY(location.getLatitude());
        } else {
            p = OrderIncome.Point.newBuilder().setX(0).setY(0);
        }
        return p.build();
    }
}
