// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the street
// collection calls (com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork, net.service.ScanStreetApi,
// scanstreetv2.StreetLimitConfig). A street task is a region of main type 3 whose road track (its points in
// collecting order) this class keeps; the shared calls (accpetRegion, startRecordRegion, cancelRegion,
// completeRegion, ...) stay in JceService and work on the same regions and orders.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import iShare.CommonInfo;
import iShare.MapRegionInfo;
import iShare.Point;
import iShare.getStreetDetailReq;
import iShare.getStreetDetailRsp;
import iShare.getStreetTrackReq;
import iShare.getStreetTrackRsp;
import iShare.getTaskNumByStateReq;
import iShare.getTaskNumByStateRsp;
import iShare.resume_record_region_req;
import iShare.rspInfo;
import iShare.streetInfoExt;
import iShare.uploadPoiTaskReq;
import iShare.uploadPoiTaskRsp;
import ralsaRix.reqUser;
import ralsaRix.roadreqFinish;
import ralsaRix.roadrspFinish;

public final class StreetCalls implements PartCalls {
    /** Main type of street tasks (StreetTaskNetwork sends 3 as source and main type). */
    static final int STREET_MAIN_TYPE = 3;
    /** The storage bucket of street collections (a poi bucket: the app reads it as "poi_download"). */
    static final String STREET_BUCKET = "mapugc-poi-street";

    private static final Map<ServerState, StreetCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A street task: its road points in collecting order and its price parts. */
    static final class Street {
        final List<Point> track;
        final double baseUnitPrice;
        final double mileUnitPrice;

        Street(List<Point> track, double baseUnitPrice, double mileUnitPrice) {
            this.track = new ArrayList<>(track);
            this.baseUnitPrice = baseUnitPrice;
            this.mileUnitPrice = mileUnitPrice;
        }
    }

    /** An exception report: the reason the street could not be collected and the photos so far. */
    public static final class Report {
        public final int reasonId;
        public final String reason;
        public final boolean partlyAvailable;
        public final int pictureCount;

        Report(int reasonId, String reason, boolean partlyAvailable, int pictureCount) {
            this.reasonId = reasonId;
            this.reason = reason;
            this.partlyAvailable = partlyAvailable;
            this.pictureCount = pictureCount;
        }
    }

    private final ServerState state;
    private final Map<String, Street> streets = new LinkedHashMap<>();
    /** The exception reports of street orders (rideFinish with status 3), by order id. */
    private final Map<Long, Report> reports = new LinkedHashMap<>();
    /** Uploaded orders the audit sent back to be collected again (their detail shows RETURNED). */
    private final java.util.Set<Long> returned = new java.util.HashSet<>();
    /** The state the app's street card reads as "sent back by the audit". */
    static final int RETURNED = 6;
    /** The collection limits in metres the app reads at module start (get_street_config). */
    private int disStartEnd = 30;
    private int disToLine = 50;
    private int pointToPoint = 20;

    StreetCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The street calls serving this server state (to put street tasks on offer). */
    public static StreetCalls of(ServerState state) {
        StreetCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no street calls registered for this server");
        }
        return calls;
    }

    /** Puts a street on offer; its map position is the middle point of its track. */
    public synchronized Region addStreet(String name, double price, List<Point> track, long deadline) {
        if (track.size() < 2) {
            throw new IllegalArgumentException("a street needs at least two track points");
        }
        Point mid = track.get(track.size() / 2);
        Region g = state.addRegion(name, STREET_MAIN_TYPE, "扫街", 1, "道路", price, mid.x, mid.y, deadline);
        double km = length(track) / 1000;
        streets.put(g.id, new Street(track, price / 2, km > 0 ? price / 2 / km : 0));
        return g;
    }

    /** Sets the collection limits the config call answers with (metres; 0 leaves one unset). */
    public synchronized void setLimits(int disStartEnd, int disToLine, int pointToPoint) {
        this.disStartEnd = disStartEnd;
        this.disToLine = disToLine;
        this.pointToPoint = pointToPoint;
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func == null ? "" : func) {
            case "getStreetTrack": return track(p.<getStreetTrackReq>get("request"));
            case "getStreetDetail": return detail(p.<getStreetDetailReq>get("request"));
            case "getOnlyStreetNumByState": return nums(p.<getTaskNumByStateReq>get("request"));
            case "uploadPoiTask": return upload(p.<uploadPoiTaskReq>get("request"));
            case "recollectRegion": return recollect(p.<resume_record_region_req>get("request"));
            case "rideFinish": return rideFinish(p.<roadreqFinish>get("request"));
            default: return null;
        }
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/getCosCredentialsByScene".equals(path)) {
            return cosCredentials(headers, body);
        }
        if (!"/api/public/object/get_street_config".equals(path)) {
            return null;
        }
        JsonObject o = new JsonObject();
        synchronized (this) {
            o.addProperty("getStreetConfig", "get_street_config");
            o.addProperty("dis_start_end", disStartEnd);
            o.addProperty("dis_to_line", disToLine);
            o.addProperty("point_to_point", pointToPoint);
        }
        return o;
    }

    // ---- calls ----

    /**
     * Storage credentials of a street's folder (CosV5Factory with {"id": street id}): the "street"
     * scene to upload the collection, and "poi_download" to read it and its audit back (answered
     * here only for street ids). The signed-in user who holds an order of the street gets a
     * temporary key and the street's folder under the user's own (STREET_FOLDER).
     */
    private JsonElement cosCredentials(Map<String, String> headers, JsonObject body) {
        String scene = body == null || !body.has("scene") ? "" : body.get("scene").getAsString();
        if (!"street".equals(scene) && !"poi_download".equals(scene)) {
            return null;
        }
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        String streetId = ext.has("id") ? ext.get("id").getAsString() : "";
        String grant;
        String resource;
        if (streetId.isEmpty() && "poi_download".equals(scene)) {
            // reading by path (download links of the audit page): the user's street folders
            grant = u.openid;
            resource = streetFolder(u.openid, "");
        } else {
            Region g = state.region(streetId);
            if (g == null || g.mainType != STREET_MAIN_TYPE) {
                if ("poi_download".equals(scene)) {
                    return null;
                }
                throw new JsonService.Failure(-1, "任务不存在");
            }
            Order o = ownOrder(u, g);
            if (o == null) {
                throw new JsonService.Failure(-1, "订单不存在");
            }
            grant = String.valueOf(o.id);
            resource = streetFolder(u.openid, streetId);
        }
        return JsonService.credentials(u, scene + "-" + grant, scene + grant, STREET_BUCKET, resource);
    }

    private synchronized getStreetTrackRsp track(getStreetTrackReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = streetRegion(r.source_id);
        Street s = streets.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        return new getStreetTrackRsp(ok(), new ArrayList<>(s.track), new ArrayList<>(s.track), o == null ? 0 : 1,
                o != null && o.openid.equals(u.openid) ? 1 : 0, 0);
    }

    private synchronized getStreetDetailRsp detail(getStreetDetailReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = streetRegion(r.source_id);
        Street s = streets.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        boolean mine = o != null && o.openid.equals(u.openid);
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);

        MapRegionInfo m = JceService.mapInfo(g, o, mine, at);
        m.len = length(s.track);
        m.state = !mine ? 0 : returned.contains(o.id) && o.state == ServerState.ACCEPTED ? RETURNED : o.state;
        m.p_id = r.p_id;
        m.update_type = "";
        m.collect_box = "";

        streetInfoExt ext = new streetInfoExt(0, s.mileUnitPrice, s.baseUnitPrice, new ArrayList<>(s.track),
                new ArrayList<>(s.track), new ArrayList<>(Collections.singletonList(s.track.get(0))), 0, true,
                new ArrayList<>(), length(s.track) / 1000, 0);   // the card reads the length in km
        return new getStreetDetailRsp(ok(), m, ext, "", STREET_MAIN_TYPE, g.subType);
    }

    private synchronized getTaskNumByStateRsp nums(getTaskNumByStateReq r) {
        User u = byCommon(r == null ? null : r.common);
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("accepted", streetOrders(u, ServerState.ACCEPTED).size());
        m.put("commit", streetOrders(u, ServerState.WAIT_UPLOAD).size()
                + streetOrders(u, ServerState.UPLOADING).size());
        m.put("commited", streetOrders(u, ServerState.COMMITTED).size());
        return new getTaskNumByStateRsp(m);
    }

    /**
     * The collected street's data (the json the app put to storage): the order must be the user's
     * street order and collected (waiting for upload or uploading); the url is kept and the order
     * moves to uploading. The app then ends it with finishUploadRegion (JceService), which pays.
     */
    private uploadPoiTaskRsp upload(uploadPoiTaskReq r) {
        Order o = r == null ? null : state.order(r.order_id);
        Region g = o == null ? null : state.region(o.regionId);
        if (g == null || g.mainType != STREET_MAIN_TYPE) {
            return null;
        }
        User u = byCommon(r.common);
        synchronized (state) {
            if (!o.openid.equals(u.openid)) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            if (r.cos_url == null || r.cos_url.isEmpty()) {
                throw new JceService.Failure(JceService.FAIL, "缺少上传地址");
            }
            o.cosUrl = r.cos_url;
            o.state = ServerState.UPLOADING;
        }
        return new uploadPoiTaskRsp(ok());
    }

    /** Takes a committed street order back to collecting (the user collects it again). */
    private Object recollect(resume_record_region_req r) {
        User u = byCommon(r == null ? null : r.common);
        synchronized (state) {
            Order o = state.order(r.orderid);
            Region g = o == null ? null : state.region(o.regionId);
            if (g == null || g.mainType != STREET_MAIN_TYPE) {
                return null;
            }
            if (!o.openid.equals(u.openid)) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            if (o.state == ServerState.CANCELLED || o.state == ServerState.RELEASED) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            o.state = ServerState.ACCEPTED;
            o.cosUrl = "";
        }
        return ok();
    }

    /**
     * The street camera's start (status 1 or 2) and the exception report (status 3) of an order.
     * The orderid field carries the order id or, from the exception page, the street's id (then its
     * current order is meant). A report is kept for the order, which must be the user's and open.
     */
    private roadrspFinish rideFinish(roadreqFinish r) {
        reqUser ru = r == null || r.location == null ? null : r.location.user;
        User u = ru == null ? null : state.bySkey(ru.openid, ru.skey);
        if (u == null) {
            throw new JceService.Failure(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        synchronized (state) {
            Order o = null;
            Region byId = r.orderid == null ? null : state.region(r.orderid);
            if (byId != null && byId.orderId != 0) {
                o = state.order(byId.orderId);
            } else if (r.orderid != null && r.orderid.matches("\\d+")) {
                o = state.order(Long.parseLong(r.orderid));
            }
            Region g = o == null ? null : state.region(o.regionId);
            if (g == null || g.mainType != STREET_MAIN_TYPE || !o.openid.equals(u.openid)) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            if (o.state != ServerState.ACCEPTED) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            if (r.status == 3) {
                synchronized (this) {
                    reports.put(o.id, new Report(r.not_available_reason_id,
                            r.not_available_reason == null ? "" : r.not_available_reason,
                            r.is_partly_available == 1, r.picturecount));
                }
            }
        }
        return new roadrspFinish(new ralsaRix.rspInfo(JceService.OK, "", ""));
    }

    /** The exception report of an order, null when none was made. */
    public synchronized Report report(long orderId) {
        return reports.get(orderId);
    }

    /**
     * The audit sends an uploaded street order back to be collected again: the order is open for
     * collecting once more (its uploaded data no longer counts) and its detail shows it as sent back.
     */
    public synchronized void sendBack(long orderId) {
        Order o = state.order(orderId);
        Region g = o == null ? null : state.region(o.regionId);
        if (g == null || g.mainType != STREET_MAIN_TYPE || o.state != ServerState.COMMITTED) {
            throw new IllegalStateException("no uploaded street order " + orderId);
        }
        synchronized (state) {
            o.state = ServerState.ACCEPTED;
            o.cosUrl = "";
        }
        returned.add(orderId);
    }

    /**
     * Audits a street order whose collection was uploaded: the pictures named (by pic_id, with the
     * reason each is refused) must be in the uploaded street json; the audit is written beside it
     * as audit_json.json ({remark, radio_select, thumbnail: [{id, pic_id, manuallabel,
     * machinelabel}]}), where the app's audit page reads it.
     */
    public synchronized void audit(long orderId, String reason, Map<String, String> refusedPictures) throws java.io.IOException {
        Order o = state.order(orderId);
        Region g = o == null ? null : state.region(o.regionId);
        if (g == null || g.mainType != STREET_MAIN_TYPE || o.state != ServerState.COMMITTED) {
            throw new IllegalStateException("no uploaded street order " + orderId);
        }
        String folder = streetFolder(o.openid, g.id);
        JsonObject street = com.google.gson.JsonParser.parseString(new String(
                com.tencent.cos.common.LocalObjectStore.read(STREET_BUCKET, folder + "street_json.json"),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        java.util.Set<String> uploaded = new java.util.HashSet<>();
        for (String list : new String[]{"picturelist", "not_available_list"}) {
            if (street.has(list)) {
                for (JsonElement e : street.getAsJsonArray(list)) {
                    uploaded.add(e.getAsJsonObject().get("pic_id").getAsString());
                }
            }
        }
        com.google.gson.JsonArray thumbnail = new com.google.gson.JsonArray();
        for (Map.Entry<String, String> e : refusedPictures.entrySet()) {
            if (!uploaded.contains(e.getKey())) {
                throw new IllegalArgumentException("picture not uploaded: " + e.getKey());
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", thumbnail.size() + 1);
            t.addProperty("pic_id", e.getKey());
            t.addProperty("manuallabel", e.getValue());
            t.addProperty("machinelabel", "");
            thumbnail.add(t);
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("remark", "");
        audit.addProperty("radio_select", reason == null ? "" : reason);
        audit.add("thumbnail", thumbnail);
        com.tencent.cos.common.LocalObjectStore.put(STREET_BUCKET, folder + "audit_json.json",
                audit.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
    }

    // ---- helpers ----

    /** A street's folder in the user's storage (the app's PoiObject path for streets); "" = all of them. */
    private static String streetFolder(String openid, String streetId) {
        return "easyearn/street/" + openid + "/" + (streetId.isEmpty() ? "" : streetId + "/");
    }

    /** The user's open or uploaded order of a street, null when the user holds none. */
    private Order ownOrder(User u, Region g) {
        synchronized (state) {
            for (Order o : state.ordersOf(u, -1)) {
                if (o.regionId.equals(g.id) && o.state != ServerState.CANCELLED && o.state != ServerState.RELEASED) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The calls' order states, only of street orders. */
    public List<Order> streetOrders(User u, int st) {
        return state.ordersOf(u, st, STREET_MAIN_TYPE);
    }

    private User byCommon(CommonInfo c) {
        return JceService.user(state, c);
    }

    private Region streetRegion(String id) {
        Region g = id == null ? null : state.region(id);
        if (g == null || g.mainType != STREET_MAIN_TYPE || !streets.containsKey(g.id)) {
            throw new JceService.Failure(JceService.FAIL, "任务不存在");
        }
        return g;
    }

    private static rspInfo ok() {
        return new rspInfo(JceService.OK, "", "");
    }

    private static double length(List<Point> track) {
        double sum = 0;
        for (int i = 1; i < track.size(); i++) {
            sum += JceService.metres(track.get(i - 1), track.get(i).x, track.get(i).y);
        }
        return sum;
    }
}
