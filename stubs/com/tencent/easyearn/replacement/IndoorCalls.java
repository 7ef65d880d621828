// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the indoor
// (com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork) and subway
// (com.tencent.easyearn.subway.network.SubwayTaskNetwork) collection calls. An indoor task is a region of main
// type 8 whose building (floors and POIs) this class keeps, and whose indoor-road data (floor heights, walkable
// grids) it hands the positioning engine; a subway task is a region of main type 10 whose
// station (entrances, transfers) it keeps. The shared region calls (accpetRegion, startRecordRegion,
// completeRegion, cancelRegion, finishUploadRegion) stay in JceService and work on the same regions and orders.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.beacon.CipherUtil;

import iShare.CommonInfo;
import iShare.IndoorInfoExt;
import iShare.IndoorPoiDetail;
import iShare.MapRegionInfo;
import iShare.Point;
import iShare.getIndoorBriefRsp;
import iShare.getIndoorByStateRsp;
import iShare.getIndoorDetailRsp;
import iShare.getSubwayEntrancesBriefRsp;
import iShare.getSubwayEntrancesDetailRsp;
import iShare.getTaskByStateReq;
import iShare.getTaskDetailReq;
import iShare.getTaskNumByStateReq;
import iShare.getTaskNumByStateRsp;
import iShare.resume_record_region_req;
import iShare.rspInfo;
import iShare.subwayEntrancesDetail;
import iShare.subwayEntrancesInfoExt;
import iShare.transfersDetail;
import iShare.uploadPoiTaskReq;
import ralsaRix.poiPicture;
import ralsaRix.reqUser;
import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;
import ralsaRix.shineiOrderDetailPoiType;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineireqOrderDetail;
import ralsaRix.shineireqSubmit;
import ralsaRix.shineirsqSubmit;

public final class IndoorCalls implements PartCalls {
    /** Main type of indoor tasks (IndoorTaskNetwork sends 8 as main_type and source_type). */
    static final int INDOOR_MAIN_TYPE = 8;
    /** Main type of subway-entrance tasks (SubwayTaskNetwork sends 10 as source_type). */
    static final int SUBWAY_MAIN_TYPE = 10;

    private static final Map<ServerState, IndoorCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** One POI of a building to collect. */
    public static final class Poi {
        public final String id;
        public final String name;
        public final String floor;
        public final double lng;
        public final double lat;
        public final double price;

        public Poi(String id, String name, String floor, double lng, double lat, double price) {
            this.id = id;
            this.name = name;
            this.floor = floor;
            this.lng = lng;
            this.lat = lat;
            this.price = price;
        }
    }

    /** One entrance of a subway station. */
    public static final class Entrance {
        public final String id;
        public final String name;
        public final double lng;
        public final double lat;

        public Entrance(String id, String name, double lng, double lat) {
            this.id = id;
            this.name = name;
            this.lng = lng;
            this.lat = lat;
        }
    }

    static final class Building {
        final List<String> floors;
        final List<Poi> pois;

        Building(List<String> floors, List<Poi> pois) {
            this.floors = new ArrayList<>(floors);
            this.pois = new ArrayList<>(pois);
        }
    }

    static final class Station {
        final List<Entrance> entrances;
        final List<String> transfers;
        final String tips;

        Station(List<Entrance> entrances, List<String> transfers, String tips) {
            this.entrances = new ArrayList<>(entrances);
            this.transfers = new ArrayList<>(transfers);
            this.tips = tips;
        }
    }

    private final ServerState state;
    private final Map<String, Building> buildings = new LinkedHashMap<>();
    private final Map<String, Station> stations = new LinkedHashMap<>();
    /** Cos url of the data each order's upload named (uploadPoiTask). */
    private final Map<Long, String> uploads = new LinkedHashMap<>();
    /** The POIs each order submitted (rideShineiSubmit), by order id. */
    private final Map<Long, List<shineiPoiTask>> submitted = new LinkedHashMap<>();
    /** The audit of the submitted POIs, by order id and then POI rawid: the reason, "" when valid. */
    private final Map<Long, Map<String, String>> audits = new LinkedHashMap<>();
    /** Key the positioning engine encrypts its indoor-road requests and replies with (DownloadManager). */
    private static final String ROAD_KEY = "KEY_PLACEHOLDER";
    /** Version of the indoor-road data this server hands out, storey height, grid side and cell size in metres. */
    private static final int ROAD_VERSION = 1;
    private static final double ROAD_STOREY_M = 3.5;
    private static final double ROAD_GRID_M = 100;
    private static final double ROAD_CELL_M = 0.2;
    /** Key of the upload signatures this server hands out (getCosSignByVersion). */
    private final byte[] signKey = new byte[32];

    IndoorCalls(ServerState state) {
        this.state = state;
        new SecureRandom().nextBytes(signKey);
        BY_STATE.put(state, this);
    }

    /** The indoor and subway calls serving this server state (to put tasks on offer). */
    public static IndoorCalls of(ServerState state) {
        IndoorCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no indoor calls registered for this server");
        }
        return calls;
    }

    /** Puts an indoor task on offer: a building with its floors and POIs, at the middle of its POIs. */
    public synchronized Region addBuilding(String name, int subType, double price, List<String> floors, List<Poi> pois,
                                           double lng, double lat, long deadline) {
        Region g = state.addRegion(name, INDOOR_MAIN_TYPE, "室内", subType, "室内地点", price, lng, lat, deadline);
        buildings.put(g.id, new Building(floors, pois));
        return g;
    }

    /** Puts a subway-entrance task on offer: a station with its entrances and transfer lines. */
    public synchronized Region addStation(String name, int subType, double price, List<Entrance> entrances,
                                          List<String> transfers, String tips, double lng, double lat, long deadline) {
        Region g = state.addRegion(name, SUBWAY_MAIN_TYPE, "地铁", subType, "地铁站", price, lng, lat, deadline);
        stations.put(g.id, new Station(entrances, transfers, tips));
        return g;
    }

    /** The cos url the order's upload named (uploadPoiTask), "" before. */
    public synchronized String uploadedUrl(long orderId) {
        String url = uploads.get(orderId);
        return url == null ? "" : url;
    }

    /** The POIs the order's collection submitted (rideShineiSubmit), empty before. */
    public synchronized List<shineiPoiTask> submittedPois(long orderId) {
        List<shineiPoiTask> l = submitted.get(orderId);
        return l == null ? Collections.emptyList() : new ArrayList<>(l);
    }

    /**
     * The audit of one submitted POI of an order: valid (reason null) pays its price, invalid
     * carries the reason. Until audited a POI stays under review.
     */
    public synchronized void audit(long orderId, String rawId, String invalidReason) {
        Map<String, String> a = audits.computeIfAbsent(orderId, k -> new LinkedHashMap<>());
        a.put(rawId, invalidReason == null ? "" : invalidReason);
        // a committed order whose every submitted POI is audited gets the outcome: failed when none is valid
        Order o = state.order(orderId);
        List<shineiPoiTask> sent = submitted.get(orderId);
        if (o != null && o.state == ServerState.COMMITTED && sent != null && sent.stream().allMatch(t -> a.containsKey(t.rawid))) {
            state.review(o, sent.stream().allMatch(t -> !a.get(t.rawid).isEmpty()) ? ServerState.REJECTED : ServerState.PASSED);
        }
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func == null ? "" : func) {
            case "getIndoorBrief": return indoorBrief(p.<getTaskDetailReq>get("request"));
            case "getIndoorDetail": return indoorDetail(p.<getTaskDetailReq>get("request"));
            case "getIndoorByState": return indoorByState(p.<getTaskByStateReq>get("request"));
            case "getOnlyIndoorNumByState": return indoorNums(p.<getTaskNumByStateReq>get("request"));
            case "recollectRegion": return recollect(p.<resume_record_region_req>get("request"));
            case "uploadPoiTask": return upload(p.<uploadPoiTaskReq>get("request"));
            case "rideShineiSubmit": return submit(p.<shineireqSubmit>get("request"));
            case "rideShineiGetOrderDetail": return uploadedDetail(p.<shineireqOrderDetail>get("request"));
            case "getSubwayEntrancesBrief": return subwayBrief(p.<getTaskDetailReq>get("request"));
            case "getSubwayEntrancesDetail": return subwayDetail(p.<getTaskDetailReq>get("request"));
            default: return null;
        }
    }

    // ---- indoor ----

    private synchronized getIndoorBriefRsp indoorBrief(getTaskDetailReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = region(r.source_id, INDOOR_MAIN_TYPE);
        getIndoorBriefRsp rsp = new getIndoorBriefRsp();
        rsp.rspMsg = ok();
        rsp.poi_count = buildings.get(g.id).pois.size();
        rsp.lock = g.orderId == 0 ? 0 : 1;
        rsp.accept = own(u, g) != null ? 1 : 0;
        return rsp;
    }

    private synchronized getIndoorDetailRsp indoorDetail(getTaskDetailReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = region(r.source_id, INDOOR_MAIN_TYPE);
        Building b = buildings.get(g.id);
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        getIndoorDetailRsp rsp = new getIndoorDetailRsp();
        rsp.rspMsg = ok();
        rsp.indoor_info = info(g, u, at);
        rsp.main_type = g.mainType;
        rsp.sub_type = g.subType;
        rsp.skey = "";
        IndoorInfoExt ext = new IndoorInfoExt();
        ext.poi_count = b.pois.size();
        ext.poi_list = new ArrayList<>();
        double sum = 0;
        for (Poi p : b.pois) {
            IndoorPoiDetail d = new IndoorPoiDetail();
            d.rawid = p.id;
            d.name = p.name;
            d.shop_no = "";
            d.address = g.name;
            d.phone = "";
            d.longitude = p.lng;
            d.latitude = p.lat;
            d.floor = p.floor;
            d.floor_index = String.valueOf(Math.max(0, b.floors.indexOf(p.floor)));
            d.price = p.price;
            d.sub_type = g.subType;
            d.parking_type = "";
            d.poicode = "";
            d.cellid = "";
            d.cell_area = "";
            ext.poi_list.add(d);
            sum += p.price;
        }
        // The parts of a POI's price: name, sign, shop number, video (quarters of the average).
        double part = b.pois.isEmpty() ? 0 : sum / b.pois.size() / 4;
        ext.shinei_name_price = part;
        ext.markername_price = part;
        ext.shinei_shop_no_price = part;
        ext.video_price = part;
        ext.shinei_floors = new ArrayList<>(b.floors);
        ext.unshoot_shinei_floors = new ArrayList<>(b.floors);
        rsp.ext_info = ext;
        return rsp;
    }

    private synchronized getIndoorByStateRsp indoorByState(getTaskByStateReq r) {
        User u = byCommon(r == null ? null : r.common);
        List<Order> mine = orders(u, r.state, INDOOR_MAIN_TYPE);
        if (r.state == ServerState.WAIT_UPLOAD) {
            mine.addAll(orders(u, ServerState.UPLOADING, INDOOR_MAIN_TYPE));
        }
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        getIndoorByStateRsp rsp = new getIndoorByStateRsp();
        rsp.rspMsg = ok();
        rsp.indoor_by_state_info = JceService.stateRows(state, JceService.page(mine, r.page_or_not, r.page_num), at);
        return rsp;
    }

    private synchronized getTaskNumByStateRsp indoorNums(getTaskNumByStateReq r) {
        User u = byCommon(r == null ? null : r.common);
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("accepted", orders(u, ServerState.ACCEPTED, INDOOR_MAIN_TYPE).size());
        m.put("commit", orders(u, ServerState.WAIT_UPLOAD, INDOOR_MAIN_TYPE).size()
                + orders(u, ServerState.UPLOADING, INDOOR_MAIN_TYPE).size());
        m.put("commited", orders(u, ServerState.COMMITTED, INDOOR_MAIN_TYPE).size());
        return new getTaskNumByStateRsp(m);
    }

    /** Collecting a finished (waiting) indoor order again: it goes back to accepted. */
    private synchronized Object recollect(resume_record_region_req r) {
        User u = byCommon(r == null ? null : r.common);
        Order o = ownOrder(u, r.orderid, r.region_id);
        if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.ACCEPTED) {
            throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
        }
        o.state = ServerState.ACCEPTED;
        o.finishedAt = 0;
        return ok();
    }

    /**
     * The collected data of an indoor (source_type 8) or subway (10) order: the order must be the
     * user's and of that type, not yet committed; the cos url is kept and the order moves to
     * uploading (the app then ends it with finishUploadRegion, or the server on this call when the
     * task type has no finish step).
     */
    private synchronized Object upload(uploadPoiTaskReq r) {
        User u = byCommon(r == null ? null : r.common);
        Order o = ownOrder(u, r.order_id, r.region_id);
        Region g = state.region(o.regionId);
        if (g.mainType != r.source_type) {
            throw new JceService.Failure(JceService.FAIL, "任务类型不符");
        }
        if (r.cos_url == null || r.cos_url.isEmpty()) {
            throw new JceService.Failure(JceService.FAIL, "缺少上传地址");
        }
        if (!startUpload(o, r.cos_url)) {
            throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
        }
        uploads.put(o.id, r.cos_url);
        return ok();
    }

    /**
     * The upload step of an indoor, subway or indoor-location order: one not yet committed, cancelled or released
     * keeps its data's address and moves to uploading; false (and nothing changed) for a closed one.
     */
    static boolean startUpload(Order o, String url) {
        if (o.state == ServerState.COMMITTED || o.state == ServerState.CANCELLED || o.state == ServerState.RELEASED) {
            return false;
        }
        o.cosUrl = url;
        if (o.finishedAt == 0) {
            o.finishedAt = System.currentTimeMillis();
        }
        o.state = ServerState.UPLOADING;
        return true;
    }

    /**
     * The POI list of a building's collection (rideShineiSubmit, keyed by the building's id): the
     * building must be on the caller's order and the order still open for data; the list must not be empty.
     */
    private synchronized shineirsqSubmit submit(shineireqSubmit r) {
        ralsaRix.reqUser ru = r == null || r.location == null ? null : r.location.user;
        User u = ru == null ? null : state.bySkey(ru.openid, ru.skey);
        if (u == null) {
            return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录", ""));
        }
        Region g = r == null || r.orderid == null ? null : state.region(r.orderid);
        if (g == null || g.mainType != INDOOR_MAIN_TYPE || g.orderId == 0) {
            return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.FAIL, "任务不存在", ""));
        }
        Order o = state.order(g.orderId);
        if (o == null || !o.openid.equals(u.openid)) {
            return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.FAIL, "订单不存在", ""));
        }
        if (o.state == ServerState.COMMITTED || o.state == ServerState.CANCELLED
                || o.state == ServerState.RELEASED) {
            return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.FAIL, "订单状态不允许此操作", ""));
        }
        if (r.tasklist == null || r.tasklist.isEmpty()) {
            return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.FAIL, "没有采集数据", ""));
        }
        submitted.put(o.id, new ArrayList<>(r.tasklist));
        return new shineirsqSubmit(new ralsaRix.rspInfo(JceService.OK, "", ""));
    }

    /**
     * The uploaded POIs of a building (rideShineiGetOrderDetail, keyed by the building's id as the
     * uploaded list sends it) for the user whose order it is: each with its pictures and its audit
     * (1 valid with its price, 2 invalid with the reason, 3 under review).
     */
    private synchronized shineiOrderDetail uploadedDetail(shineireqOrderDetail r) {
        reqUser ru = r == null ? null : r.user;
        User u = ru == null ? null : state.bySkey(ru.openid, ru.skey);
        if (u == null) {
            return new shineiOrderDetail("", new ArrayList<>(), new ralsaRix.rspInfo(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录", ""));
        }
        Region g = r.orderid == null ? null : state.region(r.orderid);
        Order o = null;
        if (g != null && g.mainType == INDOOR_MAIN_TYPE) {
            for (Order each : state.ordersOf(u, ServerState.COMMITTED)) {
                if (each.regionId.equals(g.id) && submitted.containsKey(each.id)) {
                    o = each;
                }
            }
        }
        if (o == null) {
            return new shineiOrderDetail("", new ArrayList<>(), new ralsaRix.rspInfo(JceService.FAIL, "订单不存在", ""));
        }
        Map<String, String> audit = audits.getOrDefault(o.id, Collections.emptyMap());
        ArrayList<shineiOrderDetailPoi> out = new ArrayList<>();
        for (shineiPoiTask t : submitted.get(o.id)) {
            String reason = audit.get(t.rawid);
            int status = reason == null ? 3 : reason.isEmpty() ? 1 : 2;
            String price = status == 1 ? String.format(java.util.Locale.ROOT, "%.2f元", t.price) : "";
            shineiOrderDetailPoi d = new shineiOrderDetailPoi();
            d.orderid = g.id;
            d.name = t.name_new == null || t.name_new.isEmpty() ? t.name : t.name_new;
            d.face = new shineiOrderDetailPoiType(urls(t.face_pics), status, reason == null ? "" : reason, price);
            d.shop_no = new shineiOrderDetailPoiType(urls(t.shop_no_pics), status, "", "");
            d.guide = new shineiOrderDetailPoiType(urls(t.guide_pics), status, "", "");
            d.fire = new shineiOrderDetailPoiType(urls(t.fire_pics), status, "", "");
            d.marker = new shineiOrderDetailPoiType(urls(t.marker_pics), status, "", "");
            d.status = status;
            d.total_price_string = price;
            d.markername = t.markername;
            out.add(d);
        }
        return new shineiOrderDetail(g.name, out, new ralsaRix.rspInfo(JceService.OK, "", ""));
    }

    private static ArrayList<String> urls(List<poiPicture> pics) {
        ArrayList<String> out = new ArrayList<>();
        if (pics != null) {
            for (poiPicture p : pics) {
                out.add(p.url);
            }
        }
        return out;
    }

    /**
     * Upload credentials of the indoor scene (CosV5Factory.getCosInfo("indoor", {"id": ...})): the id
     * is the building's id (its photos and video) or the order's id (the POI list); either must be an
     * indoor order of the signed-in user. The objects go under the user's own prefix.
     */
    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if (!"/mizar/integration/getCosCredentialsByScene".equals(path) || body == null
                || !body.has("scene") || !"indoor".equals(body.get("scene").getAsString())) {
            return null;
        }
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        String id = ext.has("id") ? ext.get("id").getAsString() : "";
        Order o;
        synchronized (this) {
            o = indoorOrderOf(u, id);
        }
        if (o == null) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        return JsonService.credentials(u, "indoor-" + o.id, o.id, "easyearn-indoor", "/indoor/" + u.openid + "/" + id + "/");
    }

    /** The user's indoor order named by its own id or by its building's id, or null. */
    private Order indoorOrderOf(User u, String id) {
        Region g = id.isEmpty() ? null : state.region(id);
        if (g != null) {
            return g.mainType == INDOOR_MAIN_TYPE ? own(u, g) : null;
        }
        Order o;
        try {
            o = state.order(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
        Region of = o == null ? null : state.region(o.regionId);
        return of != null && of.mainType == INDOOR_MAIN_TYPE && o.openid.equals(u.openid) ? o : null;
    }

    /**
     * The positioning engine's indoor-road data of a building (POST /indoorroad, app.beacon's
     * DownloadManager): the body is {building, version?} encrypted with the engine's key. For an
     * indoor task's building (the map names a building by its region id) newer than the phone's
     * version: the version byte and a zip of {@code <building>/FLG} (a line "floor;height;floors
     * next to it" a floor, the floors ROAD_STOREY_M apart from the task's first floor up) and one
     * boundary grid a floor (origin lat,lng; rows,cols; a row of run lengths, blocked first: here
     * all walkable), ROAD_GRID_M square around the building, ROAD_CELL_M cells; encrypted the same
     * way. Otherwise an empty body, which the engine reads as "exist".
     */
    private synchronized byte[] indoorRoad(byte[] body) {
        byte[] plain = CipherUtil.decrypt(body, ROAD_KEY);
        if (plain == null) {
            return new byte[0];
        }
        JsonObject request = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        String id = request.has("building") ? request.get("building").getAsString() : "";
        Region g = state.region(id);
        Building b = g == null ? null : buildings.get(g.id);
        if (b == null || b.floors.isEmpty() || request.has("version") && request.get("version").getAsInt() >= ROAD_VERSION) {
            return new byte[0];
        }
        int cells = (int) Math.round(ROAD_GRID_M / ROAD_CELL_M);
        double half = ROAD_GRID_M / 2 / 6371000.0;
        String origin = (g.lat + Math.toDegrees(half)) + "," + (g.lng - Math.toDegrees(half / Math.cos(Math.toRadians(g.lat))));
        StringBuilder grid = new StringBuilder(origin).append('\n').append(cells).append(',').append(cells).append('\n');
        for (int i = 0; i < cells; i++) {
            grid.append("0,").append(cells).append('\n');
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ROAD_VERSION);
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            StringBuilder flg = new StringBuilder();
            for (int i = 0; i < b.floors.size(); i++) {
                List<String> next = new ArrayList<>(b.floors.subList(Math.max(0, i - 1), Math.min(b.floors.size(), i + 2)));
                if (next.size() > 1) {
                    next.remove(b.floors.get(i));
                }
                flg.append(b.floors.get(i)).append(';').append(i * ROAD_STOREY_M).append(';').append(String.join(",", next)).append('\n');
                zip.putNextEntry(new ZipEntry(id + "/" + b.floors.get(i)));
                zip.write(grid.toString().getBytes(StandardCharsets.UTF_8));
            }
            zip.putNextEntry(new ZipEntry(id + "/FLG"));
            zip.write(flg.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return CipherUtil.encrypt(out.toByteArray(), ROAD_KEY);
    }

    /**
     * The upload signature (GET .../task/getCosSignByVersion?BucketName=&Version=), a bare
     * {status, sign} object: an HMAC over the bucket, the version and an expiry an hour on; status
     * "1" and no sign for a missing bucket or a version other than v4/v5.
     */
    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        if ("POST".equals(method) && "/indoorroad".equals(path)) {
            return indoorRoad(body);
        }
        if (!"GET".equals(method) || !path.endsWith("/mizar/integration/task/getCosSignByVersion")) {
            return null;
        }
        String bucket = query.getOrDefault("BucketName", "");
        String version = query.getOrDefault("Version", "");
        JsonObject out = new JsonObject();
        if (bucket.isEmpty() || !("v4".equals(version) || "v5".equals(version))) {
            out.addProperty("status", "1");
            out.addProperty("sign", "");
        } else {
            long expiry = System.currentTimeMillis() / 1000 + 3600;
            String text = bucket + "\n" + version + "\n" + expiry;
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(signKey, "HmacSHA1"));
                byte[] h = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
                out.addProperty("status", "0");
                out.addProperty("sign", java.util.Base64.getEncoder().encodeToString(h) + ":" + expiry);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- subway ----

    private synchronized getSubwayEntrancesBriefRsp subwayBrief(getTaskDetailReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = region(r.source_id, SUBWAY_MAIN_TYPE);
        Station s = stations.get(g.id);
        getSubwayEntrancesBriefRsp rsp = new getSubwayEntrancesBriefRsp();
        rsp.rspMsg = ok();
        rsp.entrances_num = s.entrances.size();
        rsp.collect_num = s.entrances.size();
        rsp.tips = s.tips;
        rsp.transfer_type = s.transfers.isEmpty() ? 0 : 1;
        rsp.task_type = g.subType;
        rsp.lock = g.orderId == 0 ? 0 : 1;
        rsp.accept = own(u, g) != null ? 1 : 0;
        return rsp;
    }

    private synchronized getSubwayEntrancesDetailRsp subwayDetail(getTaskDetailReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = region(r.source_id, SUBWAY_MAIN_TYPE);
        Station s = stations.get(g.id);
        Order o = own(u, g);
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        getSubwayEntrancesDetailRsp rsp = new getSubwayEntrancesDetailRsp();
        rsp.rspMsg = ok();
        rsp.subway_entrances_info = info(g, u, at);
        rsp.main_type = g.mainType;
        rsp.sub_type = g.subType;
        rsp.skey = "";
        subwayEntrancesInfoExt ext = new subwayEntrancesInfoExt();
        ext.order_id = o == null ? 0 : o.id;
        ext.deadtime = String.valueOf(g.deadline / 1000);
        ext.entrances = new ArrayList<>();
        for (Entrance e : s.entrances) {
            subwayEntrancesDetail d = new subwayEntrancesDetail();
            d.id = e.id;
            d.name = e.name;
            d.lng = e.lng;
            d.lat = e.lat;
            d.collect_status = 1;   // to collect (0: nothing to collect, greyed out; 2: one the collector added)
            d.io_status = 0;
            d.open_status = 1;
            ext.entrances.add(d);
        }
        ext.entrances_num = s.entrances.size();
        ext.collect_num = s.entrances.size();
        ext.tips = s.tips;
        ext.transfers = new ArrayList<>();
        int n = 0;
        for (String t : s.transfers) {
            transfersDetail d = new transfersDetail();
            d.id = g.id + "-t" + (++n);
            d.name = t;
            ext.transfers.add(d);
        }
        ext.transfer_type = s.transfers.isEmpty() ? 0 : 1;
        ext.task_type = g.subType;
        ext.get_price = g.price;
        rsp.ext_info = ext;
        return rsp;
    }

    // ---- shared ----

    private MapRegionInfo info(Region g, User u, Point at) {
        Order o = own(u, g);
        MapRegionInfo m = JceService.mapInfo(g, g.orderId == 0 ? null : state.order(g.orderId), o != null, at);
        m.update_type = "";
        m.collect_box = "";
        return m;
    }

    private Region region(String id, int mainType) {
        Region g = id == null ? null : state.region(id);
        if (g == null || g.mainType != mainType
                || (mainType == INDOOR_MAIN_TYPE ? !buildings.containsKey(g.id) : !stations.containsKey(g.id))) {
            throw new JceService.Failure(JceService.FAIL, "任务不存在");
        }
        return g;
    }

    /** The user's order on the region, or null when it is free or someone else's. */
    private Order own(User u, Region g) {
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        return o != null && o.openid.equals(u.openid) ? o : null;
    }

    private Order ownOrder(User u, long orderId, String regionId) {
        Order o = state.order(orderId);
        if (o == null || !o.openid.equals(u.openid) || (regionId != null && !regionId.isEmpty()
                && !regionId.equals(o.regionId))) {
            throw new JceService.Failure(JceService.FAIL, "订单不存在");
        }
        return o;
    }

    private List<Order> orders(User u, int orderState, int mainType) {
        return state.ordersOf(u, orderState, mainType);
    }

    private User byCommon(CommonInfo c) {
        return JceService.user(state, c);
    }

    private static rspInfo ok() {
        return new rspInfo(JceService.OK, "", "");
    }
}
