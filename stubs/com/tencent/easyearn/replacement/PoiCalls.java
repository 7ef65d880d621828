// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the POI
// part's own JCE calls (poiv2/network/model/POITaskNetwork) and its identity calls (profile, real-name). A POI
// task is a region of the shared state whose main type is MAIN_TYPE.POI (7); taking it (accpetRegion) and the
// order steps after it are the shared region calls of JceService. Answers are read from the stored regions and orders.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;

import iShare.MapRegionInfo;
import iShare.PoiInfoExt;
import iShare.RegionPhotoOption;
import iShare.getPoiBriefRsp;
import iShare.getPoiDetailRsp;
import iShare.getTaskDetailReq;
import iShare.getTaskNumByStateReq;
import iShare.getTaskNumByStateRsp;
import iShare.rspInfo;
import iShare.uploadPoiTaskReq;
import iShare.uploadPoiTaskRsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PoiCalls implements PartCalls {
    /** The main type of POI tasks (iShare.MAIN_TYPE.POI). */
    static final int POI_TYPE = 7;
    /** How near (metres) a line's stop must be to a bus-station task to call at it. */
    private static final double STATION_METRES = 50;

    private final ServerState state;
    /** The profiles the users submitted (poiv2 ProfileInputActivity), by openid. */
    private final Map<String, ralsaRix.userDetailInfo> profiles = new HashMap<>();
    /** How many ID-card scan orders this server has handed out. */
    private int ocrOrders;

    PoiCalls(ServerState state) {
        this.state = state;
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func == null ? "" : func) {
            case "getPoiBrief": return brief(p.<getTaskDetailReq>get("request"));
            case "getPoiDetail": return detail(p.<getTaskDetailReq>get("request"));
            case "getOnlyPoiNumByState": return nums(p.<getTaskNumByStateReq>get("request"));
            case "uploadPoiTask": return uploadInfo(p.<uploadPoiTaskReq>get("request"));
            case "userDetailInfoSubmit": return submitProfile(p.<ralsaRix.userDetailSubmitReq>get("request"));
            case "getUserVerifiedInfos": return identityInfo(p.<ralsaRix.userVerifiedInfoRequest>get("request"));
            case "userVerifiedInfoSubmit": return appeal(p.<ralsaRix.userVerifiedSubmitRequest>get("request"));
            default: return null;
        }
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/users/checkUserExam".equals(path)) {
            return exam(headers, body);
        }
        if ("/mizar/integration/users/getOcrRelateParams".equals(path)) {
            return ocrParams(headers);
        }
        if ("/mizar/integration/getCosCredentialsByScene".equals(path) && body != null && body.has("scene")) {
            String scene = body.get("scene").getAsString();
            if ("poi".equals(scene) || "user_download".equals(scene)) {
                return credentials(headers, body, scene);
            }
        }
        if ("/mizar/integration/task/busStationLineInfo".equals(path)) {
            return stationLines(headers, body);
        }
        if ("/mizar/integration/getCosCredentialsByScene".equals(path) && body != null && body.has("scene")
                && "identity".equals(body.get("scene").getAsString())) {
            return identityCredentials(headers);
        }
        return null;
    }

    /**
     * Temporary credentials of a cloud-storage scene. "poi" (upload, CosV5Factory.getCosInfo("poi",
     * {"id": task})): the id is the task's id, which must hold an open order of the signed-in user;
     * the objects go under the user's own prefix for that task. "user_download" (read back by the
     * audit screens): the POI data and media the user uploaded, all under the user's own prefix.
     */
    private JsonElement credentials(Map<String, String> headers, JsonObject body, String scene) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        String secretId = "user-download-" + u.openid;
        String keySeed = "user_download";
        String resource = "/easyearn/poi/" + u.openid + "/";
        if ("poi".equals(scene)) {
            JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                    ? body.getAsJsonObject("ext_info") : new JsonObject();
            ServerState.Region r = ext.has("id") ? state.region(ext.get("id").getAsString()) : null;
            ServerState.Order o = r == null || r.mainType != POI_TYPE ? null : ownOrder(u, r);
            if (o == null) {
                throw new JsonService.Failure(-1, "订单不存在");
            }
            if (o.state == ServerState.COMMITTED || o.state == ServerState.CANCELLED || o.state == ServerState.RELEASED) {
                throw new JsonService.Failure(-1, "订单状态不允许此操作");
            }
            secretId = "poi-" + o.id;
            keySeed = String.valueOf(o.id);
            resource += r.id + "/";
        }
        return JsonService.credentials(u, secretId, keySeed, "easyearn-poi", resource);
    }

    /**
     * The lines at a bus-station POI task (StationCollectActivity: PoiRemoteRepository.getStationRemoteData,
     * {"regionId": task}) for the user holding its order: every bus line of the server (BusCalls) with a
     * stop within STATION_METRES of the station, with that stop, the next one and the line's ends. A
     * line is to be collected here (isTask) when its stop here is one that needs a photo.
     */
    private JsonElement stationLines(Map<String, String> headers, JsonObject body) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(JsonService.ACCESS_EXPIRED, "access token expired");
        }
        String id = body != null && body.has("regionId") ? body.get("regionId").getAsString() : null;
        ServerState.Region r = id == null ? null : state.region(id);
        if (r == null || r.mainType != POI_TYPE || ownOrder(u, r) == null) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, List<BusCalls.Stop>> e : BusCalls.of(state).lineStops().entrySet()) {
            ServerState.Region g = state.region(e.getKey());
            List<BusCalls.Stop> stops = e.getValue();
            int at = -1;
            for (int i = 0; i < stops.size(); i++) {
                double d = metres(stops.get(i).lng, stops.get(i).lat, r.lng, r.lat);
                if (d <= STATION_METRES && (at < 0 || d < metres(stops.get(at).lng, stops.get(at).lat, r.lng, r.lat))) {
                    at = i;
                }
            }
            if (g == null || g.subType == BusCalls.REAL_TIME_SUB_TYPE || at < 0) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("platformId", r.id);
            line.addProperty("platformName", r.name);
            line.addProperty("stopId", g.id + "-" + at);
            line.addProperty("stopName", stops.get(at).name);
            line.addProperty("lineId", g.id);
            line.addProperty("nextStop", at + 1 < stops.size() ? stops.get(at + 1).name : "");
            line.addProperty("isTask", stops.get(at).needPhoto);
            line.addProperty("lineName", g.name);
            line.addProperty("linekey", g.name);
            line.addProperty("startStopName", stops.get(0).name);
            line.addProperty("endStopName", stops.get(stops.size() - 1).name);
            lines.add(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lineNum", lines.size());
        data.addProperty("platformId", r.id);
        data.addProperty("platformName", r.name);
        data.addProperty("posType", -1);
        data.addProperty("failReason", "");
        data.addProperty("comment", "");
        data.addProperty("lat", r.lat);
        data.addProperty("lng", r.lng);
        data.add("picList", new JsonArray());
        data.add("videoList", new JsonArray());
        data.add("lines", lines);
        return data;
    }

    /**
     * The parameters the ID-card scan service logs in with (IdentityVerifyActivity.startOcr): a fresh
     * order number of the signed-in user, a nonce, and a signature over them.
     */
    private JsonElement ocrParams(Map<String, String> headers) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(JsonService.ACCESS_EXPIRED, "access token expired");
        }
        int n;
        synchronized (profiles) {
            n = ++ocrOrders;
        }
        String orderNo = "ocr" + Integer.toHexString(u.openid.hashCode()) + "-" + n;
        String nonce = Integer.toHexString((u.apiAccess + orderNo).hashCode());
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.addProperty("appId", "easyearn-ocr");
        data.addProperty("nonceStr", nonce);
        data.addProperty("userId", u.openid);
        data.addProperty("sign", Integer.toHexString(("easyearn-ocr" + u.openid + nonce + orderNo).hashCode()));
        data.addProperty("code", 0);
        data.addProperty("failedMsg", "");
        return data;
    }

    /**
     * Whether the user must pass an exam before collecting this task type: the exams the server keeps
     * (ExamBoard); a type without one needs none (userExamStatus 2 = no exam, needPass 0).
     */
    private JsonElement exam(Map<String, String> headers, JsonObject body) {
        if (state.byBearer(headers) == null) {
            throw new JsonService.Failure(JsonService.ACCESS_EXPIRED, "access token expired");
        }
        return ExamBoard.of(state).answer(body, headers.getOrDefault("host", ""));
    }

    private ServerState.User user(ralsaRix.reqUser r) {
        ServerState.User u = r == null ? null : state.bySkey(r.openid, r.skey);
        if (u == null) {
            throw new JceService.Failure(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    /** Keeps the user's profile (QQ, phone, region, preferences) as submitted; it counts as submitted. */
    private ralsaRix.userDetailSubmitRsp submitProfile(ralsaRix.userDetailSubmitReq req) {
        ralsaRix.userDetailInfo d = req == null ? null : req.d_info;
        ServerState.User u = user(d == null ? null : d.user);
        d.is_submit = true;
        synchronized (profiles) {
            profiles.put(u.openid, d);
        }
        ralsaRix.userDetailSubmitRsp rsp = new ralsaRix.userDetailSubmitRsp();
        rsp.rspMsg = new ralsaRix.rspInfo(JceService.OK, "", "");
        return rsp;
    }

    /** The profile the user submitted, or null. */
    ralsaRix.userDetailInfo profile(String openid) {
        synchronized (profiles) {
            return profiles.get(openid);
        }
    }

    /**
     * The user's identity record: the submitted profile (or an unsubmitted one holding the phone the
     * account verified) and the real-name status the server keeps for the user.
     */
    private ralsaRix.userVerifiedInfoResp identityInfo(ralsaRix.userVerifiedInfoRequest req) {
        ServerState.User u = user(req == null ? null : req.user);
        ralsaRix.userDetailInfo d;
        synchronized (profiles) {
            d = profiles.get(u.openid);
        }
        if (d == null) {
            d = new ralsaRix.userDetailInfo();
            d.is_submit = false;
            d.phone = u.phone;
        }
        ralsaRix.userVerifiedInfo v = new ralsaRix.userVerifiedInfo();
        v.user = new ralsaRix.reqUser(u.openid, "");
        v.verify_status = u.verifyStatus;
        ralsaRix.userVerifiedInfoResp rsp = new ralsaRix.userVerifiedInfoResp();
        rsp.rspMsg = new ralsaRix.rspInfo(JceService.OK, "", "");
        rsp.v_info = v;
        rsp.d_info = d;
        return rsp;
    }

    private ServerState.Region poi(String sourceId) {
        ServerState.Region r = sourceId == null ? null : state.region(sourceId);
        if (r == null || r.mainType != POI_TYPE) {
            throw new JceService.Failure(JceService.FAIL, "任务不存在");
        }
        return r;
    }

    /** The user's order on the task, or null when the task is free or someone else's. */
    private ServerState.Order ownOrder(ServerState.User u, ServerState.Region r) {
        ServerState.Order o = r.orderId == 0 ? null : state.order(r.orderId);
        return o != null && o.openid.equals(u.openid) ? o : null;
    }

    private getPoiBriefRsp brief(getTaskDetailReq req) {
        ServerState.User u = JceService.user(state, req == null ? null : req.common);
        ServerState.Region r = poi(req.source_id);
        getPoiBriefRsp rsp = new getPoiBriefRsp();
        rsp.rspMsg = new rspInfo(JceService.OK, "", "");
        rsp.address = r.name;
        rsp.lock = r.orderId == 0 ? 0 : 1;
        rsp.accept = ownOrder(u, r) != null ? 1 : 0;
        rsp.info_id = r.id;
        rsp.tag = r.subTypeName;
        return rsp;
    }

    private getPoiDetailRsp detail(getTaskDetailReq req) {
        ServerState.User u = JceService.user(state, req == null ? null : req.common);
        ServerState.Region r = poi(req.source_id);
        ServerState.Order o = ownOrder(u, r);
        MapRegionInfo info = new MapRegionInfo();
        info.region_id = r.id;
        info.region_name = r.name;
        info.region_price = r.price;
        info.address = r.name;
        info.cycle = JceService.cycle(r);
        info.lock = r.orderId == 0 ? 0 : 1;
        info.accept = o != null ? 1 : 0;
        info.state = o != null ? o.state : 0;
        info.orderid = o != null ? o.id : 0;
        info.center_x = r.lng;
        info.center_y = r.lat;
        info.p_id = req.p_id;
        info.collect_box = "";
        info.photo_option = new RegionPhotoOption();
        info.photo_option.photo_list = new ArrayList<>();
        if (req.user_location != null && (req.user_location.x != 0 || req.user_location.y != 0)) {
            info.distance = metres(req.user_location.x, req.user_location.y, r.lng, r.lat);
        }
        PoiInfoExt ext = new PoiInfoExt();
        ext.deadtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(r.deadline));
        getPoiDetailRsp rsp = new getPoiDetailRsp();
        rsp.rspMsg = new rspInfo(JceService.OK, "", "");
        rsp.poi_info = info;
        rsp.ext_info = ext;
        rsp.main_type = r.mainType;
        rsp.sub_type = r.subType;
        rsp.info_id = r.id;
        rsp.tag = r.subTypeName;
        return rsp;
    }

    /**
     * The address of the collected POI data (a JSON file in cloud storage) for a committed POI
     * order, kept on the order. Orders of other parts' tasks are left to their own calls.
     */
    private uploadPoiTaskRsp uploadInfo(uploadPoiTaskReq req) {
        ServerState.Order o = req == null ? null : state.order(req.order_id);
        ServerState.Region r = o == null ? null : state.region(o.regionId);
        if (r == null || r.mainType != POI_TYPE) {
            return null;
        }
        ServerState.User u = JceService.user(state, req.common);
        synchronized (state) {
            if (!o.openid.equals(u.openid)) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            if (req.cos_url == null || req.cos_url.isEmpty()) {
                throw new JceService.Failure(JceService.FAIL, "缺少上传地址");
            }
            o.cosUrl = req.cos_url;
        }
        uploadPoiTaskRsp rsp = new uploadPoiTaskRsp();
        rsp.rspMsg = new rspInfo(JceService.OK, "", "");
        return rsp;
    }

    /** The user's POI orders by state: accepted (collecting), commit (waiting upload), commited. */
    private getTaskNumByStateRsp nums(getTaskNumByStateReq req) {
        ServerState.User u = JceService.user(state, req == null ? null : req.common);
        int accepted = 0;
        int commit = 0;
        int commited = 0;
        for (ServerState.Order o : state.ordersOf(u, -1)) {
            ServerState.Region r = state.region(o.regionId);
            if (r == null || r.mainType != POI_TYPE) {
                continue;
            }
            if (o.state == ServerState.ACCEPTED) {
                accepted++;
            } else if (o.state == ServerState.WAIT_UPLOAD || o.state == ServerState.UPLOADING) {
                commit++;
            } else if (o.state == ServerState.COMMITTED) {
                commited++;
            }
        }
        Map<String, Integer> m = new HashMap<>();
        m.put("accepted", accepted);
        m.put("commit", commit);
        m.put("commited", commited);
        getTaskNumByStateRsp rsp = new getTaskNumByStateRsp();
        rsp.statNumMap = m;
        return rsp;
    }

    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double rad = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * rad / 2);
        double b = Math.sin((lng2 - lng1) * rad / 2);
        double h = a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b;
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The real-name appeal (poiv2 IdentityAppealActivity, opened from the mine tab's withdraw for a user whose
     * verification failed, status 4 or 6): with a name, an ID number and the three ID pictures it is taken and
     * the user's status becomes 5 (appeal under review); the app reads a non-empty rspMsg.msg as a refusal.
     */
    private ralsaRix.userVerifiedSubmitResp appeal(ralsaRix.userVerifiedSubmitRequest req) {
        ralsaRix.userVerifiedInfo v = req == null ? null : req.v_info;
        ServerState.User u = user(v == null ? null : v.user);
        String refusal = "";
        synchronized (state) {
            if (u.verifyStatus != 4 && u.verifyStatus != 6) {
                refusal = "当前实名认证状态无需申诉";
            } else if (v.name == null || v.name.trim().isEmpty() || v.ID_number == null || v.ID_number.trim().isEmpty()) {
                refusal = "请填写姓名和身份证号";
            } else if (v.pics_url == null || v.pics_url.size() < 3 || v.pics_url.subList(0, 3).contains("")) {
                refusal = "请上传身份证正反面及手持照片";
            } else {
                u.verifyStatus = 5;
            }
        }
        ralsaRix.userVerifiedSubmitResp rsp = new ralsaRix.userVerifiedSubmitResp();
        rsp.rspMsg = new ralsaRix.rspInfo(JceService.OK, "", refusal);
        return rsp;
    }

    /**
     * Upload credentials of the identity pictures (the real-name appeal, the authorization and the account unlock
     * screens: CosV5Factory.uploadFileByScene("identity", ...)): a temporary key for the signed-in user, the
     * objects under the user's own prefix.
     */
    private JsonElement identityCredentials(Map<String, String> headers) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        return JsonService.credentials(u, "identity-" + u.openid, "identity", "easyearn-identity",
                "/identity/" + u.openid + "/");
    }
}
