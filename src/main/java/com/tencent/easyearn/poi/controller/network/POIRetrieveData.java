/*
 * Builds Jce UniPacket requests for the POI server, sends them through one shared Volley queue and
 * hands each reply to a CBOfNetworkOperation callback. fetchData turns an integer request type
 * into a function name, servant name and request struct, built from the user's token, the last
 * known location and values in a Bundle. fetchWithParam takes those three pieces ready-made from a
 * JceRequestParam. Both paths end in sendRequest, which posts the encoded bytes, keeps the
 * server's rspMsg in an instance field and calls the callback's onResult or onFailure. An instance
 * must be constructed before any call, because the constructor is what creates the static queue.
 */
package com.tencent.easyearn.poi.controller.network;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.common.utils.DeviceUtils;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.poiinterface.PoiImpl;
import com.tencent.easyearn.poi.poiinterface.PoiManager;
import com.tencent.easyearn.poi.ui.infocollect.PoiInfoEditFragment;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.poi.ui.ranklist.PoiRankListActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.Point;
import ralsaRix.contestRequest;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiReqUserWallet;
import ralsaRix.poiUserStatAndRankingReq;
import ralsaRix.poireqFilterTask;
import ralsaRix.poireqGoldCheck;
import ralsaRix.poireqOrderAppeal;
import ralsaRix.poireqOrderAppealRecords;
import ralsaRix.poireqOrderInfo;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poireqTaskInfo;
import ralsaRix.poireqUserActivityTid;
import ralsaRix.poireqUserGetActivity;
import ralsaRix.poireqUserLocationAndRange;
import ralsaRix.poireqUserOrderList;
import ralsaRix.reqGetBanner;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;
import ralsaRix.reqUserPhone;
import ralsaRix.reqUserScore;
import ralsaRix.reqUserWithdraw;
import ralsaRix.roadreqOrderDetail;
import ralsaRix.roadreqTaskByLocation;
import ralsaRix.roadreqTaskLock;
import ralsaRix.roadreqUserOrderList;
import ralsaRix.rspInfo;

import java.util.HashMap;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.network.service.UniPacketGenerator;
/**
 * 访问网络获取数据
 */
@Deprecated
public class POIRetrieveData {
    /**
     * One queue shared by every instance. It is created by the first constructor call, and
     * contexts passed to later constructors are not used.
     */
    private static RequestQueue requestQueue = null;
    /**
     * Bundle keys that fetchData reads: this one for type 101, poiOrderIdKey for types 117 and
     * 118, and appealTypeKey for type 107.
     */
    public static String orderSheetTypeKey = "order_sheet_type";
    public static String poiOrderIdKey = "poi_order_id";
    public static String appealTypeKey = "appeal_type";


    /**
     * Holds the rspInfo of the most recent reply that carried an rspMsg entry. A reply without
     * that entry leaves the value from the previous reply in place.
     */
    private rspInfo response;

    /**
     * The context is only used when the shared queue does not exist yet.
     */
    public POIRetrieveData(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * Posts already-encoded bytes to the url. The same requestType is passed back to every
     * callback method, so one callback can serve several request kinds. fetchWithParam passes -1.
     */
    private void sendRequest(String url, byte[] data, final CBOfNetworkOperation operation, final int requestType) {
        try {
            JceRequest jceRequest = new JceRequest(Request.Method.POST, url, data, new Response.Listener<UniPacket>() {
                @Override
                public void onResponse(UniPacket response) {
                    // A null packet is only logged, and the callback is not told about it.
                    if (response != null) {
                        if (response.containsKey("rspMsg")) {
                            POIRetrieveData.this.response = (rspInfo) response.get("rspMsg");
                        }
                        boolean responseStatus;
                        // When this lookup returns null, the reply is reported to beacon as a
                        // network anomaly and treated as failed without calling parseResponse.
                        if (response.get("") == null) {
                            POIBeaconReporter.report(POIReportConstants.Basic.NetworkAnomaly.thirdReport);
                            responseStatus = false;
                        } else {
                            // The callback parses the packet itself, and its boolean decides
                            // whether onResult or onFailure follows.
                            responseStatus = operation.parseResponse(response, requestType);
                        }

                        if (operation != null) {
                            if (responseStatus) {
                                // A parsed reply with a non-zero server code still goes to
                                // onResult with true. The debug message and request type are
                                // logged first, and a non-empty server message is shown as a
                                // toast. With code 0, nothing is logged or shown.
                                if (POIRetrieveData.this.response != null && POIRetrieveData.this.response.getCode() != 0) {
                                    LogUtils.log(POIRetrieveData.this.response.getDebug_msg() + "," + requestType);
                                    if (!Utils.isEmpty(POIRetrieveData.this.response.getMsg())) {
                                        ToastUtil.show(POIRetrieveData.this.response.getMsg());
                                    }
                                }
                                operation.onResult(responseStatus, requestType);
                            } else {
                                // Reached when the lookup above found nothing or parseResponse
                                // returned false.
                                operation.onFailure(requestType);
                            }
                        }
                    } else {
                        LogUtils.log("tag1129", "client is null");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors are passed to the callback's onFailure. Types 103 and 104
                    // also reset their UI flags here, so the lock click and submit state can be
                    // used again.
                    ToastUtil.show("获取数据失败");
                    if (operation != null) {
                        operation.onFailure(requestType);
                    }
                    if (requestType == 103) {
                        PoiTaskReviewActivity.sLockClick = false;
                    }
                    if (requestType == 104) {
                        PoiInfoEditFragment.setSubmitting(false);
                    }
                }
            });
            // Requests tagged "poijce" can be cancelled together through the queue's cancelAll
            // with this tag.
            jceRequest.setTag("poijce");
            // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on each
            // retry. With 5000 ms, 3 retries and a multiplier of 1.0, the attempts wait 5 s, 10 s,
            // 20 s and 40 s.
            jceRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            requestQueue.add(jceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Most cases read their inputs from extra, so extra must hold the keys that case uses. Packets
     * go to SERVANTNAME_POI_SEARCH unless the case switches to SERVANTNAME_POI. The whole request
     * is built only when a last location exists.
     */
    public void fetchData(int requestType, CBOfNetworkOperation operation, Bundle extra) {
        String url = PoiImpl.getServerUrl();
        LogUtils.log("tag56", "url is:" + url);

        UniPacket packet = new UniPacket();
        packet.setRequestId(UniPacketGenerator.REQUESTID);
        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI_SEARCH);
        packet.setEncodeName("UTF-8");
        byte[] data = null;
        // Tokens are read from preferences only while the static values are empty. After that they
        // stay cached in Constants for later calls.
        if (Utils.isEmpty(Constants.accessToken)) {
            Constants.accessToken = PreferenceData.getString(ContextHolder.getAppContext(), "accessToken", "");
        }
        if (Utils.isEmpty(Constants.refreshToken)) {
            Constants.refreshToken = PreferenceData.getString(ContextHolder.getAppContext(), "refreshToken", "");
        }

        // The uin plus access token identify the user in most requests below.
        reqUser reqUser = new reqUser(AccountInfo.getUin(), Constants.accessToken);

        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getLastLocation();
        // The shared location is updated even when it is null. Cases that read
        // EasyEarnLocationManager.getInstance().getCurrentLocation() rely on the non-null check below.
        if (tencentLocation != null) {
            // Point takes longitude first and latitude second, here and in every Point built
            // below.
            Point p = new Point(tencentLocation.getLongitude(), tencentLocation.getLatitude());
            reqUserLocation reqUserLocation = new reqUserLocation(reqUser, p);
            int cityCode = Constants.CITYCODE;
            String uuid = DeviceUtils.getUuid(PoiManager.getContext());

            // When an exception is thrown while the request is built or encoded, data stays null
            // and sendRequest is still called with it.
            try {
                // Each case sets the server function name and puts its request struct under the
                // key "request".
                switch (requestType) {
                    case 0:
                        packet.setFuncName("taskGetSpecial");
                        packet.put("request", reqUserLocation);
                        break;
                    // Cases 0 and 45 send the same user location and differ only in the function
                    // name.
                    case 45:
                        packet.setFuncName("roadFirstOpen");
                        packet.put("request", reqUserLocation);
                        break;
                    case 46:
                        packet.setFuncName("taskGetBanner");
                        packet.put("request", new reqGetBanner(reqUser, 0));
                        break;
                    // Types 43 and 122 both call userGetScore. Type 43 sends only the user, while
                    // 122 adds paging and activity-level values.
                    case 43:
                        packet.setFuncName("userGetScore");
                        packet.put("request", reqUser);
                        break;
                    case 44:
                        packet.setFuncName("userAddPhoneNumber");
                        packet.put("request", new reqUserPhone(reqUser, extra.getString("phone_number")));
                        break;
                    case 100:
                        packet.setFuncName("poitaskGetListByLocation");
                        // The range in this request is fixed at 150.
                        packet.put("request", new poireqUserLocationAndRange(reqUserLocation, cityCode, 150, uuid));

                        break;
                    case 101:
                        packet.setFuncName("poigetUserOrderList");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", new poireqUserOrderList(reqUser, extra.getInt(orderSheetTypeKey), uuid, 0));
                        break;
                    case 102:
                        packet.setFuncName("poifilterTask");
                        int distance;
                        // A condition_1 of -1 means the saved distance is used, defaulting to 150
                        // and capped at 5000. For example, a saved 8000 becomes 5000, but an
                        // explicit condition_1 of 8000 is sent unchanged.
                        if (extra.getInt("condition_1") != -1) {
                            distance = extra.getInt("condition_1");
                        } else {
                            distance = PreferenceData.getInt(ContextHolder.getAppContext(), "distance", 150);
                            if (distance > 5000) { //距离上限为5000
                                distance = 5000;
                            }
                        }

                        // Unlike the outer check, this reads getCurrentLocation rather than
                        // getLastLocation.
                        Point userPoint = new Point(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
                        reqUserLocation userLocation = new reqUserLocation(reqUser, userPoint);
                        // The map centre is the alternative query point chosen by the
                        // getCameraPosition check below.
                        LatLng latLng = RefreshPoiDataOnMap.getInstance().getMapCenter();
                        Point point = new Point(latLng.longitude, latLng.latitude);

                        //          把扫街地址标签加入查询
                        int spotType = -1;
                        // Only positive values filter by spot type. A condition_4 of 0 or less
                        // sends -1.
                        if (extra.getInt("condition_4") > 0) {
                            spotType = extra.getInt("condition_4");
                        }

                        //把城市、区在这里加进去
                        int requestFromPage = extra.getInt("condition_5");
                        // Page 1 uses the string saved by the map and page 3 uses the one saved by
                        // the task list, each defaulting to "ALL|". Any other page sends "ALL|".
                        String cityAndDistrictString = "ALL|";
                        if (requestFromPage == 1) {

                            cityAndDistrictString = PreferenceData.getString(ContextHolder.getAppContext(), "request_string_from_map", "ALL|");
                        } else if (requestFromPage == 3) {

                            cityAndDistrictString = PreferenceData.getString(ContextHolder.getAppContext(), "request_string_from_task_list", "ALL|");
                        }

                        // The zoom is stored as a float and truncated, so a saved 17.8 is sent as
                        // 17.
                        int zoomLevel = (int) PreferenceData.getFloat(ContextHolder.getAppContext(), "zoom_level", 17f);
                        PreferenceData.getInt(ContextHolder.getAppContext(), "type_condition", -1);

                        // When getCameraPosition is 5, the query is centred on the map centre.
                        // Otherwise it uses the user's own position userPoint.
                        if (PreferenceData.getInt(ContextHolder.getAppContext(), "getCameraPosition", 0) != 5) {

                            packet.put("request", new poireqFilterTask(userLocation, cityCode, distance, extra.getInt(
                                    "condition_2"), extra.getInt("condition_3"), spotType, uuid, requestFromPage, PoiConstants
                                    .appVersionName, zoomLevel, userPoint, 0, cityAndDistrictString));
                        } else {

                            packet.put("request", new poireqFilterTask(userLocation, cityCode, distance, extra.getInt(
                                    "condition_2"), extra.getInt("condition_3"), spotType, uuid, requestFromPage, PoiConstants
                                    .appVersionName, zoomLevel, point, 0, cityAndDistrictString));
                        }
                        break;
                    case 103:
                        packet.setFuncName("poigetTaskInfo");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Sends the current location's coordinates with the task lookup. If the
                        // transport fails, the error listener clears the lock-click flag for this
                        // type.
                        packet.put(
                                "request",
                                new poireqTaskInfo(reqUser, extra.getString("poi_id"), extra.getInt("batch_id"), cityCode, uuid, PoiConstants.appVersionName, EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude())
                        );
                        break;

                    case 104:
                        packet.setFuncName("poiorderSaveOrSubmit");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // The serialized order from extra is changed in place: app version, a
                        // location whose point is taken from "poi_location_infor", and the city
                        // code on its base info.
                        poireqOrderSaveOrSubmit orderSheet = (poireqOrderSaveOrSubmit) extra.getSerializable(Constants.POI_ITEM_INFOR);
                        orderSheet.setVersion(PoiConstants.appVersionName);
                        // reqUserLocation is local to this call, so replacing its point affects
                        // only this request.
                        reqUserLocation.setPoint((Point) extra.getSerializable("poi_location_infor"));
                        orderSheet.setLocation(reqUserLocation);
                        orderSheet.getBaseinfo().setCitycode(cityCode);

                        packet.put("request", orderSheet);
                        break;
                    case 105:
                        packet.setFuncName("poicheckGold");
                        poireqGoldCheck reqGoldCheck = new poireqGoldCheck();
                        // The base info must be present in extra, and its city code is overwritten
                        // before sending.
                        poiBaseInfo baseInfo = (poiBaseInfo) extra.getSerializable("baseinfo");

                        baseInfo.setCitycode(cityCode);

                        reqGoldCheck.setBaseinfo(baseInfo);
                        // The existence flag is always sent as 1.
                        reqGoldCheck.setIsexist(1);
                        reqGoldCheck.setUser(reqUser);
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqGoldCheck);
                        break;
                    case 106:
                        packet.setFuncName("poiorderAppeal");
                        poireqOrderAppeal reqOrderAppeal = new poireqOrderAppeal();
                        reqOrderAppeal.setUser(reqUser);
                        reqOrderAppeal.setContent(extra.getString("question"));
                        reqOrderAppeal.setOrderid(extra.getLong("orderid"));
                        reqOrderAppeal.setPoi_name(extra.getString("name"));
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqOrderAppeal);
                        break;
                    case 107:
                        packet.setFuncName("poigetUserAppealList");
                        poireqOrderAppealRecords reqOrderAppealRecords = new poireqOrderAppealRecords();
                        reqOrderAppealRecords.setUser(reqUser);
                        // The appeal status filter comes from the Bundle under appealTypeKey.
                        reqOrderAppealRecords.setStatus(extra.getInt(appealTypeKey));
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqOrderAppealRecords);
                        break;
                    case 108:
                        packet.setFuncName("poigetUserActivityList");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqUser);
                        break;
                    case 109:
                        packet.setFuncName("poiuserGetActivity");
                        poireqUserGetActivity reqUserGetActivity = new poireqUserGetActivity();
                        reqUserGetActivity.setUser(reqUser);
                        // Types 109 and 110 both read the task id from "taskid", but put it into
                        // different request structs.
                        reqUserGetActivity.setTaskid(extra.getInt("taskid"));
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqUserGetActivity);
                        break;
                    case 110:
                        packet.setFuncName("poigetUserActivityReward");
                        poireqUserActivityTid reqUserActivityTid = new poireqUserActivityTid();
                        reqUserActivityTid.setUser(reqUser);
                        reqUserActivityTid.setTid(extra.getInt("taskid"));
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", reqUserActivityTid);
                        break;
                    case 117:
                        packet.setFuncName("poigetOrderInfoByOrderid");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Types 117 and 118 send the same request struct and differ only in the
                        // function name.
                        packet.put("request", new poireqOrderInfo(reqUser, extra.getLong(poiOrderIdKey), uuid));
                        break;
                    case 118:
                        packet.setFuncName("poiorderDelete");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", new poireqOrderInfo(reqUser, extra.getLong(poiOrderIdKey), uuid));
                        break;
                    case 119:
                        packet.setFuncName("poigetWalletInfo");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Types 119 and 121 both send the fixed value 30000 with the user and
                        // device uuid.
                        packet.put("request", new poiReqUserWallet(reqUser, 30000, uuid));
                        break;
                    case 121:
                        packet.setFuncName("userWithdraw");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", new reqUserWithdraw(reqUser, 30000, uuid));
                        break;
                    case 122:
                        packet.setFuncName("userGetScore");
                        packet.put("request", new reqUserScore(reqUser, extra.getInt("page_num"), extra.getInt("item_in_a_page"), extra.getInt("activity_level_type")));
                        break;

                    case 1006:
                        packet.setFuncName("poiUserStatAndRankingRequest");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Sends the raw uin with the ranking type and no access token.
                        packet.put("request", new poiUserStatAndRankingReq(AccountInfo.getUin(), extra.getInt(PoiRankListActivity.typeExtraKey)));
                        break;

                    case 1007:
                        packet.setFuncName("poiContestInfo");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // The contest info request uses fixed values for the floor, collect type,
                        // filter map and page fields. Type 1008 fills those from extra instead.
                        packet.put("request", new contestRequest(extra.getInt("contest_id"), -100,
                                AccountInfo.getUin(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),
                                0, null, 0, PoiConstants.appVersionName));
                        break;

                    case 1008:
                        packet.setFuncName("poiContestPOIList");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Filter data travels as a serialized HashMap and may be absent, which
                        // sends null.
                        HashMap detail_filter_data = (HashMap) extra.getSerializable("detail_filter_data");
                        packet.put("request", new contestRequest(extra.getInt("contest_id"), extra.getInt("floor_id"),
                                AccountInfo.getUin(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),
                                extra.getInt("collect_type"), detail_filter_data, extra.getInt("from_page_challenge"), PoiConstants.appVersionName));

                        break;
                    case 10001:
                        packet.setFuncName("roadTaskGetListByLocation");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        String longitude = extra.getString("longitude");
                        String latitude = extra.getString("latitude");
                        // The coordinates arrive as strings. A missing or unparseable value
                        // throws, which the catch below prints, leaving data null.
                        Point locPoint = new Point(Double.parseDouble(longitude), Double.parseDouble(latitude));
                        int maxNumber = extra.getInt("max_number");
                        packet.put("request", new roadreqTaskByLocation(reqUserLocation, extra.getInt("distance"), maxNumber, uuid, PoiConstants.appVersionName, extra.getInt
                                ("zoom_level"), locPoint, extra.getInt("request_scan_street_data_from_page"), extra.getInt("select")));
                        break;
                    case 10002:
                        packet.setFuncName("roadTaskLock");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        String road_id = extra.getString("road_id");
                        int is_lock = extra.getInt("is_lock");
                        // The road name is what this request carries in the location-information
                        // field.
                        String poi_location_infor = extra.getString("road_name");
                        int citycode = extra.getInt("city_code");
                        packet.put("request", new roadreqTaskLock(reqUserLocation, road_id, is_lock, uuid, PoiConstants.appVersionName, poi_location_infor, citycode));
                        break;
                    case 10003:
                        packet.setFuncName("roadUserOrderList");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Types 10003 and 10005 share roadUserOrderList. 10003 sends 1 with an
                        // upload type of -1, while 10005 sends 0 with the upload type from extra.
                        // Both fix the remaining values at 0, 30 and an empty string.
                        packet.put("request", new roadreqUserOrderList(reqUser, 1, -1, 0, 30, ""));
                        break;
                    case 10004:
                        packet.setFuncName("roadgetOrderDetail");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        // Types 10004 and 10007 share roadgetOrderDetail and differ only in the
                        // last argument, 1 or 0.
                        packet.put("request", new roadreqOrderDetail(reqUser, extra.getString("order_id"), 1));
                        break;
                    case 10005:
                        packet.setFuncName("roadUserOrderList");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", new roadreqUserOrderList(reqUser, 0, extra.getInt("upload_type"), 0, 30, ""));
                        break;
                    case 10007:
                        packet.setFuncName("roadgetOrderDetail");
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.put("request", new roadreqOrderDetail(reqUser, extra.getString("order_id"), 0));
                        break;
                    case 10012:
                        packet.setServantName(UniPacketGenerator.SERVANTNAME_POI);
                        packet.setFuncName("poigetWalletInfo");
                        // Builds a fresh user and uuid rather than reusing the ones above, and
                        // sends 0 where type 119 sends 30000.
                        packet.put("request", new poiReqUserWallet(new reqUser(AccountInfo.getUin(), Constants.accessToken), 0, DeviceUtils.getUuid(PoiManager.getContext())));
                        break;

                }
                // Encoding happens after the switch, so a type with no matching case still reaches
                // here with only the servant and encoding set.
                data = packet.encode();
                // 打印传输信息
                Log.v("message", packet.getFuncName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every path that found a location sends the request, even when building it failed.
            sendRequest(url, data, operation, requestType);
        } else if (operation != null) {
            operation.onFailure(requestType);
        }
    }

    /**
     * Skips the token loading, the location check and the UTF-8 encode name that fetchData
     * applies. Replies report request type -1, so the error listener's resets for types 103 and
     * 104 never apply here.
     */
    public void fetchWithParam(JceRequestParam requestParam, final CBOfNetworkOperation operation) {
        String url = PoiImpl.getServerUrl();

        UniPacket packet = new UniPacket();
        packet.setRequestId(UniPacketGenerator.REQUESTID);
        packet.setServantName(requestParam.servantName);
        packet.setFuncName(requestParam.functionName);
        packet.put("request", requestParam.requestData);
        sendRequest(url, packet.encode(), operation, -1);
    }
}
