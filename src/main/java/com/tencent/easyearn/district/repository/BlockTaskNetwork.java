/*
 * Builds and sends the region task requests of the district module. Each public method fills a
 * request object, usually starting with a CommonInfo built from the account and app version and
 * often adding the device location. It then wraps the request in a UniPacket under a server
 * function name and returns the Observable from the module's EasyEarnApi. Filter data comes from
 * BlockParamsHolder or MapTaskParamHolder, and task data from TaskBasicItem. A single instance,
 * created lazily through a holder class, shares one api reference.
 */
package com.tencent.easyearn.district.repository;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.framework.network.ApiRepository;
import com.tencent.easyearn.framework.network.EasyEarnApi;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.bean.TaskBasicItem;

import iShare.CommonInfo;
import iShare.FilterItems;
import iShare.Point;
import iShare.RegionPhotoOption;
import iShare.RegionTypeParam;
import iShare.accept_region_req;
import iShare.begion_upload_req;
import iShare.cancel_region_req;
import iShare.clearExpiredRegionsReq;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getMapRegion_req;
import iShare.getRegionDetail_req;
import iShare.getRegionEdge_req;
import iShare.getRegionList_req;
import iShare.getTaskNumByStateReq;
import iShare.get_region_by_state_req;
import iShare.regionGetExpiringTasksReq;
import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;

import rx.Observable;

public class BlockTaskNetwork {

    /**
     * Fetched once in the private constructor, so every request goes through the same block module
     * api object.
     */
    private EasyEarnApi api;

    private BlockTaskNetwork() {
        api = ApiRepository.getInstance().getBlockModuleApi();
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here.
     */
    public static BlockTaskNetwork getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * With no last known fix, or a latitude of exactly 0, it sends (0, 0). Otherwise longitude
     * comes first: a fix at latitude 39.9 and longitude 116.4 becomes Point(116.4, 39.9).
     */
    private Point getUserLocation() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        if (location == null || location.getLatitude() == 0) {
            return new Point(0, 0);
        } else {
            return new Point(location.getLongitude(), location.getLatitude());
        }
    }

    /**
     * Built fresh for each request so the current user id is used. Fields are the version name and
     * the numeric version as a string, with the remaining slots fixed to zeros and empty strings.
     */
    private CommonInfo buildCommonInfo() {
        return new CommonInfo(
                AccountInfo.getUserId(),
                AppInfo.getInstance().getVersionName(), String.valueOf(AppInfo.getInstance().getVersion()), 0, 0, 0, "", ""
        );
    }

    /**
     * The state code is passed through unchanged; which regions it clears is decided by the server
     * for that code.
     */
    public Observable<UniPacket> clearExpiredRegions(int state) {
        clearExpiredRegionsReq req = new clearExpiredRegionsReq();
        req.setCommon(buildCommonInfo());
        req.setState(state);

        UniPacket packet = new UniPacketBuilder()
                .setFunctionName("clearExpiredRegions")
                .setRequest(req)
                .build();

        return api.uniRequest(packet);
    }

    /**
     * Paging is chosen by the caller: pageOrNot is forwarded as-is together with the page number.
     */
    public Observable<UniPacket> getRegionByState(int pageIndex, boolean pageOrNot, int state) {
        get_region_by_state_req req = new get_region_by_state_req();
        req.setCommon(buildCommonInfo());
        req.setUser_location(getUserLocation());
        req.setPage_num(pageIndex);
        req.setPage_or_not(pageOrNot);
        req.setState(state);

        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionByState").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * The holder's build methods run here, so the request captures the size, attribute and photo
     * sets as they are at this call.
     */
    public Observable<UniPacket> getRegionList(BlockParamsHolder paramsHolder, int pageIndex) {
        getRegionList_req req = new getRegionList_req(
                buildCommonInfo(),
                paramsHolder.getFilterItems(),
                paramsHolder.buildRegionTypeParam(),
                paramsHolder.getSortParam(),
                paramsHolder.buildRegionPhotoOption(),
                getUserLocation(),
                pageIndex
        );

        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionList").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Unlike getRegionList, this uses the map holder, which builds new filter objects from the
     * on-screen filter buttons for each request.
     */
    public Observable<UniPacket> getMapRegion(MapTaskParamHolder paramHolder) {

        getMapRegion_req req = new getMapRegion_req();
        req.setCommon(buildCommonInfo());
        req.setUser_location(getUserLocation());
        req.setLeft_bootom(paramHolder.getLeftBottom());
        req.setRight_top(paramHolder.getRightTop());

        FilterItems filterItems = paramHolder.buildFilterItems();
        req.setFilter_items(filterItems);

        RegionTypeParam regionTypeParam = paramHolder.buildRegionTypeParam();
        req.setType(regionTypeParam);

        RegionPhotoOption photoOption = paramHolder.buildPhotoOption();
        req.setPhoto_option(photoOption);

        UniPacket packet = new UniPacketBuilder().setFunctionName("getMapRegion").setRequest(req).build();
        return api.uniRequest(packet);

    }

    /**
     * The server function name is the string given to setFunctionName, not the Java method name,
     * so renaming the method does not change the call.
     */
    public Observable<UniPacket> beginUpload(TaskBasicItem item) {
        begion_upload_req req = new begion_upload_req();
        req.setCommon(buildCommonInfo());
        req.setOrderid(item.getOrderId());
        req.setRegion_id(item.getRegionId());

        UniPacket packet = new UniPacketBuilder().setFunctionName("regionUploadBegin").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * cosUrl is sent as given, together with the order and region ids taken from the same item
     * used for beginUpload.
     */
    public Observable<UniPacket> finishUpload(TaskBasicItem item, String cosUrl) {
        finish_upload_region_req req = new finish_upload_region_req();
        req.setCommon(buildCommonInfo());
        req.setRegion_id(item.getRegionId());
        req.setOrderid(item.getOrderId());
        req.setCos_url(cosUrl);

        UniPacket packet = new UniPacketBuilder().setFunctionName("finishUploadRegion").setRequest(req).build();
        return api.uniRequest(packet);

    }

    /**
     * The function name string is sent exactly as written here.
     */
    public Observable<UniPacket> acceptRegion(String regionId) {
        accept_region_req req = new accept_region_req();
        req.setCommon(buildCommonInfo());
        req.setUser_location(getUserLocation());
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("accpetRegion").setRequest(req).build();
        return api.uniRequest(packet);
    }

    public Observable<UniPacket> cancelRegion(String regionId, long orderId) {
        cancel_region_req req = new cancel_region_req();
        req.setCommon(buildCommonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Carries only the common info; the server answers for the current user.
     */
    public Observable<UniPacket> getOnlyRegionNumByState() {
        getTaskNumByStateReq req = new getTaskNumByStateReq(buildCommonInfo());
        UniPacket packet = new UniPacketBuilder().setFunctionName("getOnlyRegionNumByState").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * The region id string is parsed into the long passed as the second constructor argument.
     * "12345" gives 12345, while a non-numeric id prints the exception and sends 0. This request
     * uses a reqUser with the login token instead of CommonInfo.
     */
    public Observable<UniPacket> getCosSign(TaskBasicItem item) {
        long orderId = 0;
        try {
            orderId = Long.parseLong(item.getRegionId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        reqUser user = new reqUser(AccountInfo.getUserId(), AccountInfo.getInstance().getLoginToken());
        reqTaskandOrder req = new reqTaskandOrder(user, orderId, item.getTaskInfo(), item.getOrderId(), null, -1, -1, -1, -1);
        UniPacket packet = new UniPacketBuilder().setFunctionName("taskGetCosSign").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Needs only the region id; no order id or location is sent.
     */
    public Observable<UniPacket> getRegionEdge(String regionId) {
        getRegionEdge_req req = new getRegionEdge_req();
        req.setCommon(buildCommonInfo());
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionEdge").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Starting, resuming and completing recording all send the same pair: the region id plus the
     * order id.
     */
    public Observable<UniPacket> startRecordRegion(String regionId, long orderId) {
        start_record_region_req req = new start_record_region_req();
        req.setCommon(buildCommonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("startRecordRegion").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Like getOnlyRegionNumByState, this sends only the common info.
     */
    public Observable<UniPacket> getExpiringTasks() {
        regionGetExpiringTasksReq req = new regionGetExpiringTasksReq(buildCommonInfo());
        UniPacket packet = new UniPacketBuilder().setFunctionName("regionGetExpiringTasks").setRequest(req).build();
        return api.uniRequest(packet);
    }

    public Observable<UniPacket> resumeRecordRegion(String regionId, long orderId) {
        resume_record_region_req req = new resume_record_region_req();
        req.setCommon(buildCommonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("resumeRecordRegion").setRequest(req).build();
        return api.uniRequest(packet);
    }

    public Observable<UniPacket> completeRegion(String regionId, long orderId) {
        complete_region_req req = new complete_region_req();
        req.setCommon(buildCommonInfo());
        req.setOrderid(orderId);
        req.setRegion_id(regionId);

        UniPacket packet = new UniPacketBuilder().setFunctionName("completeRegion").setRequest(req).build();
        return api.uniRequest(packet);
    }

    /**
     * Always asks for the full information, and includes the user location along with the region
     * and order ids.
     */
    public Observable<UniPacket> getRegionDetail(String regionId, long orderId) {
        getRegionDetail_req req = new getRegionDetail_req();
        req.setCommon(buildCommonInfo());
        req.setUser_location(getUserLocation());
        req.setRegion_id(regionId);
        req.setGet_all_info(true);
        req.setOrder_id(orderId);
        UniPacket packet = new UniPacketBuilder().setFunctionName("getRegionDetail").setRequest(req).build();
        return api.uniRequest(packet);
    }

    private static class SingletonHolder {
        private static final BlockTaskNetwork instance = new BlockTaskNetwork();
    }
}
