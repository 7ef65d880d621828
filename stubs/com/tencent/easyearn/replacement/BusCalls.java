// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the bus
// collection calls (com.tencent.easyearn.bus.network.BusTaskNetwork). A bus task is a region of main type 9
// whose line (its stops in riding order) this class keeps; the track the app draws is the polyline
// through those stops. The shared calls (accpetRegion, startRecordRegion, completeRegion, ...) stay
// in JceService and work on the same regions and orders.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import iShare.CommonInfo;
import iShare.GetRegionGroupInfoListRsp;
import iShare.GetRegionGroupInfoRsp;
import iShare.MapRegionInfo;
import iShare.Point;
import iShare.busInfoExt;
import iShare.busInfoReal;
import iShare.busLineInfo;
import iShare.clearExpiredRegionsReq;
import iShare.getBusCheckResultReq;
import iShare.getBusCheckResultRsp;
import iShare.getBusDetail_req;
import iShare.getBusDetail_rsp;
import iShare.getBusTrack_req;
import iShare.getBusTrack_rsp;
import iShare.getTaskNumByStateReq;
import iShare.getTaskNumByStateRsp;
import iShare.get_region_by_state_req;
import iShare.get_regions_by_state_rsp;
import iShare.rspInfo;
import iShare.stateInfo;
import iShare.stopCheckInfo;
import iShare.uploadBusTaskReq;
import iShare.uploadBusTaskRsp;

public final class BusCalls implements PartCalls {
    /** Main type of bus tasks (BusTaskNetwork asks with 9). */
    static final int BUS_MAIN_TYPE = 9;
    /** Sub type of the real-time station tasks (the app's BusModule treats 35 apart). */
    static final int REAL_TIME_SUB_TYPE = 35;

    private static final Map<ServerState, BusCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** One stop of a line. */
    public static final class Stop {
        public final String name;
        public final double lng;
        public final double lat;
        public final boolean needPhoto;

        public Stop(String name, double lng, double lat, boolean needPhoto) {
            this.name = name;
            this.lng = lng;
            this.lat = lat;
            this.needPhoto = needPhoto;
        }
    }

    /** A bus line task: its stops in riding order, route kind (attr_type) and the real-time station, if any. */
    static final class Line {
        final List<Stop> stops;
        final int attrType;
        final String tips;
        String stationId = "";
        String stationName = "";
        int cityCode;
        String cityName = "";
        final ArrayList<busLineInfo> stationLines = new ArrayList<>();

        Line(List<Stop> stops, int attrType, String tips) {
            this.stops = new ArrayList<>(stops);
            this.attrType = attrType;
            this.tips = tips;
        }
    }

    /** A bus running on a line, as the real-time bus service last saw it. */
    static final class Bus {
        final String id;
        final double lng;
        final double lat;
        final double speed;      // metres a second
        final int stopsLeft;     // stops between the bus and the station it is asked for

        Bus(String id, double lng, double lat, double speed, int stopsLeft) {
            this.id = id;
            this.lng = lng;
            this.lat = lat;
            this.speed = speed;
            this.stopsLeft = stopsLeft;
        }
    }

    private final ServerState state;
    private final Map<String, Line> lines = new LinkedHashMap<>();
    /** Buses by line id. */
    private final Map<String, Map<String, Bus>> buses = new LinkedHashMap<>();
    /** What collectors reported at each real-time station (station id -> records), in arrival order. */
    private final Map<String, List<String>> stationRecords = new LinkedHashMap<>();
    private long logSeq;
    /** Lines whose comparison the platform answers with its real source (2) only. */
    private final Set<String> realSourceOnly = new HashSet<>();
    /** Auditors' verdicts on uploaded orders: order id -> state of each stop (1 passed, 2 failed, 0 not yet). */
    private final Map<Long, int[]> audits = new LinkedHashMap<>();

    BusCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The bus calls serving this server state (to put bus tasks on offer). */
    public static BusCalls of(ServerState state) {
        BusCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no bus calls registered for this server");
        }
        return calls;
    }

    /** Puts a bus line task on offer; its map position is the middle of its stops. */
    public synchronized Region addLine(String name, int subType, int attrType, double price, List<Stop> stops,
                                       String tips, long deadline) {
        if (stops.size() < 2) {
            throw new IllegalArgumentException("a line needs at least two stops");
        }
        double lng = 0;
        double lat = 0;
        for (Stop s : stops) {
            lng += s.lng;
            lat += s.lat;
        }
        Region g = state.addRegion(name, BUS_MAIN_TYPE, "公交", subType, subType == REAL_TIME_SUB_TYPE ? "实时公交" : "公交线路",
                price, lng / stops.size(), lat / stops.size(), deadline);
        lines.put(g.id, new Line(stops, attrType, tips == null ? "" : tips));
        return g;
    }

    /** Puts a real-time station task on offer: one station and the lines that call at it. */
    public synchronized Region addRealTimeStation(String stationId, String stationName, int cityCode, String cityName,
                                                  double lng, double lat, List<busLineInfo> stationLines,
                                                  double price, long deadline) {
        List<Stop> one = new ArrayList<>();
        one.add(new Stop(stationName, lng, lat, true));
        one.add(new Stop(stationName, lng, lat, false));
        Region g = addLine(stationName, REAL_TIME_SUB_TYPE, 3, price, one, "", deadline);
        Line l = lines.get(g.id);
        l.stationId = stationId;
        l.stationName = stationName;
        l.cityCode = cityCode;
        l.cityName = cityName;
        l.stationLines.addAll(stationLines);
        return g;
    }

    /** The stops of every line (line task id -> its stops in riding order), for the lines a station POI lists. */
    public synchronized Map<String, List<Stop>> lineStops() {
        Map<String, List<Stop>> out = new LinkedHashMap<>();
        lines.forEach((id, l) -> out.put(id, new ArrayList<>(l.stops)));
        return out;
    }

    /** The cos url of the trace the order's upload named (uploadBusTask), "" before. */
    public synchronized String traceUrl(long orderId) {
        Order o = state.order(orderId);
        return o == null ? "" : o.cosUrl;
    }

    /**
     * An auditor's verdict on an uploaded order of a line, one state a stop in riding order (1 passed,
     * 2 failed, 0 not audited yet).
     */
    public synchronized void audit(long orderId, int... stopStates) {
        Order o = state.order(orderId);
        Line l = o == null ? null : lines.get(o.regionId);
        if (l == null || (o.state != ServerState.UPLOADING && o.state != ServerState.COMMITTED)) {
            throw new IllegalStateException("only an uploaded bus order is audited");
        }
        if (stopStates.length != l.stops.size()) {
            throw new IllegalArgumentException("one verdict a stop");
        }
        audits.put(orderId, stopStates.clone());
        // a committed order whose every stop is audited gets the outcome: failed when any stop failed
        boolean done = o.state == ServerState.COMMITTED;
        boolean failed = false;
        for (int s : stopStates) {
            done &= s != 0;
            failed |= s == 2;
        }
        if (done) {
            state.review(o, failed ? ServerState.REJECTED : ServerState.PASSED);
        }
    }

    /** Places (or moves) a bus of a line: its position, speed (m/s) and the stops it still has to the station. */
    public synchronized void putBus(String lineId, String busId, double lng, double lat, double speed, int stopsLeft) {
        buses.computeIfAbsent(lineId, k -> new LinkedHashMap<>()).put(busId, new Bus(busId, lng, lat, speed, stopsLeft));
    }

    /** From now on the platform's comparison for this line holds no virtual source (1), only the real one. */
    public synchronized void realSourceOnly(String lineId) {
        realSourceOnly.add(lineId);
    }

    /**
     * The records collectors left at a real-time station: "eta:<n>" / "contrast:<n>" for periodic reports of n
     * bus evaluations, "checkin:<openid>" for a check-in, "checkin-line:<line id>" for its line comparison.
     */
    public synchronized List<String> stationRecords(String stationId) {
        return new ArrayList<>(stationRecords.getOrDefault(stationId, Collections.emptyList()));
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func) {
            case "getBusTrack": return track(p.<getBusTrack_req>get("request"));
            case "getBusDetail": return detail(p.<getBusDetail_req>get("request"));
            case "getBusByState": return byState(p.<get_region_by_state_req>get("request"));
            case "getOnlyNewBusNumByState": return nums(p.<getTaskNumByStateReq>get("request"));
            case "clearExpiredRegions": return clearExpired(p.<clearExpiredRegionsReq>get("request"));
            case "getRegionGroupInfo": return groups(p.<iShare.GetRegionGroupInfoReq>get("request"));
            case "uploadBusTask": return upload(p.<uploadBusTaskReq>get("request"));
            case "getBusCheckResult": return checkResult(p.<getBusCheckResultReq>get("request"));
            case "getBusStopCheckResult": return stopCheckResult(p.<iShare.getBusStopCheckResultReq>get("request"));
            default: return null;
        }
    }

    /**
     * Upload credentials of the bus scene (CosV5Factory.getCosInfo("bus", {"id": order})): the
     * signed-in user's own order gets a temporary key and the object prefix of that order.
     */
    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if (!"/mizar/integration/getCosCredentialsByScene".equals(path) || body == null
                || !body.has("scene") || !"bus".equals(body.get("scene").getAsString())) {
            return null;
        }
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        long orderId;
        try {
            orderId = ext.has("id") ? Long.parseLong(ext.get("id").getAsString()) : 0;
        } catch (NumberFormatException e) {
            orderId = 0;
        }
        Order o = state.order(orderId);
        if (o == null || !o.openid.equals(u.openid)) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        return JsonService.credentials(u, "bus-" + o.id, o.id, "easyearn-bus", "/bus/" + u.openid + "/" + o.id + "/");
    }

    /**
     * The real-time bus service (RealTimeBusApi): its replies are bare objects, {code,msg,lineInfos} for
     * getRealBusInfo and {errorCode,msg,data} for the reports and check-ins.
     */
    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        if (!path.startsWith("/mizar/integration/task/")) {
            return null;
        }
        String call = path.substring("/mizar/integration/task/".length());
        switch (call) {
            case "getRealBusInfo":
            case "addRtBusEtaData":
            case "addRtBusEtaDataContrast":
            case "accurateAtaTime":
            case "accurateAtaTimeContrast":
                break;
            default:
                return null;
        }
        User u = state.byBearer(headers);
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException | Error e) {
            req = null;
        }
        JsonObject reply;
        if ("getRealBusInfo".equals(call)) {
            reply = u == null || req == null ? realBusReply(-1, "unauthorized", new JsonArray()) : realBusInfo(u, req);
        } else if (u == null || req == null) {
            reply = rtReply(-1, "unauthorized");
        } else if ("addRtBusEtaData".equals(call) || "addRtBusEtaDataContrast".equals(call)) {
            reply = etaReport(u, req, "addRtBusEtaData".equals(call) ? "eta" : "contrast");
        } else if ("accurateAtaTime".equals(call)) {
            reply = checkIn(u, req);
        } else {
            reply = checkInLine(u, req);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Buses of the asked line coming to the asked station, nearest first: etype "0" asks the own (Tencent)
     * source only (3000, or 3002 for an unknown station or line, 3001 when no bus runs), any other etype the
     * comparison with the platform, whose answer holds both sources (2000, or 2003).
     */
    private synchronized JsonObject realBusInfo(User u, JsonObject req) {
        boolean self = "0".equals(str(req, "etype"));
        String stationId = str(req, "station_id");
        String lineId = str(req, "line_id");
        Line station = null;
        for (Line l : lines.values()) {
            if (!l.stationId.isEmpty() && l.stationId.equals(stationId)) {
                station = l;
            }
        }
        busLineInfo line = null;
        if (station != null) {
            for (busLineInfo b : station.stationLines) {
                if (b.line_id.equals(lineId)) {
                    line = b;
                }
            }
        }
        if (line == null) {
            return realBusReply(self ? 3002 : 2003, "站点或线路不存在", new JsonArray());
        }
        JsonObject at = req.has("bus_location") && req.get("bus_location").isJsonObject()
                ? req.getAsJsonObject("bus_location") : new JsonObject();
        Point stop = at.has("lng") && at.has("lat")
                ? new Point(at.get("lng").getAsDouble(), at.get("lat").getAsDouble()) : new Point(0, 0);
        List<Bus> running = new ArrayList<>(buses.getOrDefault(lineId, Collections.emptyMap()).values());
        running.sort((a, b) -> Double.compare(JceService.metres(stop, a.lng, a.lat),
                JceService.metres(stop, b.lng, b.lat)));
        JsonArray infos = new JsonArray();
        for (int source = self || !realSourceOnly.contains(lineId) ? 1 : 2; source <= (self ? 1 : 2); source++) {
            JsonArray real = new JsonArray();
            for (Bus b : running) {
                double d = JceService.metres(stop, b.lng, b.lat);
                JsonObject bi = new JsonObject();
                bi.addProperty("bus_id", b.id);
                bi.addProperty("arrival", String.valueOf(b.speed > 0 ? Math.round(d / b.speed) : -1));
                bi.addProperty("station_left", String.valueOf(b.stopsLeft));
                bi.addProperty("speed", String.valueOf(b.speed));
                bi.addProperty("distance", String.valueOf(Math.round(d)));
                bi.addProperty("x", String.valueOf(b.lng));
                bi.addProperty("y", String.valueOf(b.lat));
                bi.addProperty("delay_time", "0");
                bi.addProperty("dataValidStatus", "2");
                bi.addProperty("bak", "");
                bi.addProperty("logid_s", stationId + "-" + lineId + "-" + (++logSeq));
                real.add(bi);
            }
            JsonObject li = new JsonObject();
            li.addProperty("station_id", stationId);
            li.addProperty("line_name", line.line_name);
            li.addProperty("line_id", line.line_id);
            li.addProperty("lineDir", line.start_name + "-" + line.end_name);
            li.addProperty("request_url", "");
            li.addProperty("rtBusDetail", real.toString());
            li.addProperty("source_type", source);
            li.add("RealBusInfos", real);
            infos.add(li);
        }
        int code = running.isEmpty() ? (self ? 3001 : 2003) : (self ? 3000 : 2000);
        return realBusReply(code, running.isEmpty() ? "暂无车辆" : "", infos);
    }

    /** A periodic report of bus evaluations: each entry names its station (uploadTruthValueData.stUid, or stUid in a comparison). */
    private synchronized JsonObject etaReport(User u, JsonObject req, String kind) {
        JsonArray list = req.has("rtBusEvaList") && req.get("rtBusEvaList").isJsonArray()
                ? req.getAsJsonArray("rtBusEvaList") : new JsonArray();
        Map<String, Integer> perStation = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject eva = e.getAsJsonObject();
            JsonObject truth = eva.has("uploadTruthValueData") && eva.get("uploadTruthValueData").isJsonObject()
                    ? eva.getAsJsonObject("uploadTruthValueData") : null;
            String st = truth == null ? str(eva, "stUid") : str(truth, "stUid");
            if (ownStation(u, st) != null) {
                perStation.merge(st, 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Integer> e : perStation.entrySet()) {
            stationRecords.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(kind + ":" + e.getValue());
        }
        return rtReply(0, "");
    }

    /** The collector saw the bus arrive at the station of an order of theirs still being collected. */
    private synchronized JsonObject checkIn(User u, JsonObject req) {
        String st = str(req, "stUid");
        if (ownStation(u, st) == null) {
            return rtReply(3002, "站点不存在");
        }
        stationRecords.computeIfAbsent(st, k -> new ArrayList<>()).add("checkin:" + u.openid);
        return rtReply(0, "");
    }

    /** The line comparison of a check-in: the line must call at the station. */
    private synchronized JsonObject checkInLine(User u, JsonObject req) {
        String st = str(req, "stUid");
        String ln = str(req, "lnUid");
        Line l = ownStation(u, st);
        boolean calls = false;
        if (l != null) {
            for (busLineInfo b : l.stationLines) {
                calls |= b.line_id.equals(ln);
            }
        }
        if (!calls) {
            return rtReply(2003, "线路不存在");
        }
        stationRecords.computeIfAbsent(st, k -> new ArrayList<>()).add("checkin-line:" + ln);
        return rtReply(0, "");
    }

    /** The real-time station of the user's order being collected, or null. */
    private Line ownStation(User u, String stationId) {
        if (stationId == null || stationId.isEmpty()) {
            return null;
        }
        for (Order o : busOrders(u, ServerState.ACCEPTED)) {
            Line l = lines.get(o.regionId);
            if (l != null && stationId.equals(l.stationId)) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject realBusReply(int code, String msg, JsonArray lineInfos) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("lineInfos", lineInfos);
        return o;
    }

    private static JsonObject rtReply(int errorCode, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("msg", msg);
        o.addProperty("data", "");
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- calls ----

    private synchronized getBusTrack_rsp track(getBusTrack_req r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = busRegion(r.source_id);
        Line l = lines.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        return new getBusTrack_rsp(ok(), points(l), first(l), last(l), o == null ? 0 : 1,
                o != null && o.openid.equals(u.openid) ? 1 : 0, l.stops.size(), l.attrType);
    }

    private synchronized getBusDetail_rsp detail(getBusDetail_req r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = busRegion(r.source_id);
        Line l = lines.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        boolean mine = o != null && o.openid.equals(u.openid);
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);

        MapRegionInfo m = JceService.mapInfo(g, o, mine, at);
        m.attr_type = l.attrType;
        m.p_id = 0;

        ArrayList<stateInfo> sites = new ArrayList<>();
        for (Stop s : l.stops) {
            sites.add(new stateInfo(s.name, s.needPhoto, new Point(s.lng, s.lat)));
        }
        busInfoExt ext = new busInfoExt();
        ext.order_id = mine ? o.id : 0;
        ext.deadtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(g.deadline));
        ext.state_num = l.stops.size();
        ext.start_state = first(l);
        ext.end_state = last(l);
        ext.state_list = sites;
        ext.tips = l.tips;
        ext.track = points(l);
        ext.get_price = mine && o.state == ServerState.COMMITTED ? g.price : 0;

        busInfoReal real = new busInfoReal(l.stationId, l.stationName, l.cityCode, l.cityName,
                l.stationId.isEmpty() ? 0 : g.lat, l.stationId.isEmpty() ? 0 : g.lng, l.stationLines.size(),
                new ArrayList<>(l.stationLines));

        getBusDetail_rsp rsp = new getBusDetail_rsp();
        rsp.rspMsg = ok();
        rsp.bus_info = m;
        rsp.ext_info = ext;
        rsp.skey = "";
        rsp.main_type = BUS_MAIN_TYPE;
        rsp.sub_type = g.subType;
        rsp.bus_real = real;
        return rsp;
    }

    private synchronized get_regions_by_state_rsp byState(get_region_by_state_req r) {
        User u = byCommon(r == null ? null : r.common);
        List<Order> mine = busOrders(u, r.state);
        if (r.state == ServerState.WAIT_UPLOAD) {
            mine.addAll(busOrders(u, ServerState.UPLOADING));
        }
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        return new get_regions_by_state_rsp(
                JceService.stateRows(state, JceService.page(mine, r.page_or_not, r.page_num), at), ok());
    }

    private synchronized getTaskNumByStateRsp nums(getTaskNumByStateReq r) {
        User u = byCommon(r == null ? null : r.common);
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("accepted", busOrders(u, ServerState.ACCEPTED).size());
        m.put("commit", busOrders(u, ServerState.WAIT_UPLOAD).size() + busOrders(u, ServerState.UPLOADING).size());
        m.put("commited", busOrders(u, ServerState.COMMITTED).size());
        return new getTaskNumByStateRsp(m);
    }

    private Object clearExpired(clearExpiredRegionsReq r) {
        byCommon(r == null ? null : r.common);
        state.expire();
        return ok();
    }

    /** Bus orders are not grouped: the answer holds no group for any asked order. */
    private GetRegionGroupInfoListRsp groups(iShare.GetRegionGroupInfoReq r) {
        byCommon(r == null ? null : r.common);
        return new GetRegionGroupInfoListRsp(new ArrayList<GetRegionGroupInfoRsp>(), ok());
    }

    /**
     * Commit of a collected bus order: the order must be the user's and collected (waiting for
     * upload or uploading); it records the uploaded trace's cos url and moves to uploading, and
     * the app then reports the end with finishUploadRegion.
     */
    private synchronized uploadBusTaskRsp upload(uploadBusTaskReq r) {
        User u = byCommon(r == null ? null : r.common);
        synchronized (state) {
            Order o = state.order(r.order_id);
            if (o == null || !o.openid.equals(u.openid) || (r.region_id != null && !r.region_id.isEmpty()
                    && !r.region_id.equals(o.regionId))) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            if (r.cos_url == null || r.cos_url.isEmpty()) {
                throw new JceService.Failure(JceService.FAIL, "缺少轨迹地址");
            }
            o.cosUrl = r.cos_url;
            o.state = ServerState.UPLOADING;
        }
        return new uploadBusTaskRsp(ok());
    }

    /**
     * The audit report of the user's uploaded order: the line's length along its stops, its first and last
     * stop, the direction (towards the last stop), and each stop's verdict with the count of passed ones.
     */
    private synchronized getBusCheckResultRsp checkResult(getBusCheckResultReq r) {
        User u = byCommon(r == null ? null : r.common);
        Order o = state.order(r.order_id);
        if (o == null || !o.openid.equals(u.openid) || (r.region_id != null && !r.region_id.isEmpty()
                && !r.region_id.equals(o.regionId)) || !lines.containsKey(o.regionId)) {
            throw new JceService.Failure(JceService.FAIL, "订单不存在");
        }
        int[] verdicts = audits.get(o.id);
        if (verdicts == null) {
            throw new JceService.Failure(JceService.FAIL, "审核中");
        }
        Line l = lines.get(o.regionId);
        ArrayList<stopCheckInfo> stops = new ArrayList<>();
        int passed = 0;
        double metres = 0;
        for (int i = 0; i < l.stops.size(); i++) {
            stops.add(new stopCheckInfo(i, verdicts[i]));
            passed += verdicts[i] == 1 ? 1 : 0;
            if (i > 0) {
                Stop a = l.stops.get(i - 1);
                metres += JceService.metres(new Point(a.lng, a.lat), l.stops.get(i).lng, l.stops.get(i).lat);
            }
        }
        String lastName = l.stops.get(l.stops.size() - 1).name;
        return new getBusCheckResultRsp(ok(), Math.round(metres / 10) / 100.0, l.stops.size(), passed,
                l.stops.get(0).name, lastName, lastName, l.attrType, stops);
    }

    // ---- helpers ----

    private User byCommon(CommonInfo c) {
        return JceService.user(state, c);
    }

    /** How many stops a bus line task has (a my-task row's station count); 0 for any other task. */
    synchronized int stopCount(String regionId) {
        Line l = lines.get(regionId);
        return l == null ? 0 : l.stops.size();
    }

    private Region busRegion(String id) {
        Region g = id == null ? null : state.region(id);
        if (g == null || g.mainType != BUS_MAIN_TYPE || !lines.containsKey(g.id)) {
            throw new JceService.Failure(JceService.FAIL, "任务不存在");
        }
        return g;
    }

    private List<Order> busOrders(User u, int st) {
        return state.ordersOf(u, st, BUS_MAIN_TYPE);
    }

    private static ArrayList<Point> points(Line l) {
        ArrayList<Point> out = new ArrayList<>();
        for (Stop s : l.stops) {
            out.add(new Point(s.lng, s.lat));
        }
        return out;
    }

    private static Point first(Line l) {
        Stop s = l.stops.get(0);
        return new Point(s.lng, s.lat);
    }

    private static Point last(Line l) {
        Stop s = l.stops.get(l.stops.size() - 1);
        return new Point(s.lng, s.lat);
    }

    private static rspInfo ok() {
        return new rspInfo(JceService.OK, "", "");
    }

    /**
     * The audit of one stop (stop_idx) of the user's uploaded order on a bus task, or of the whole task (-1: the
     * my-tasks row's check result, BusTaskListController.onTaskCheckResultClick). The server keeps the task's
     * kind as 0 (its rows' err_type), whose pictures the app files under type 5 (BusConstant.getPictureType):
     * the verdict of the stop, or for the whole task 2 when a stop failed, 1 when all passed, else 0. The
     * server keeps no media names of an upload, so the list of media is empty.
     */
    private synchronized iShare.getBusStopCheckResultRsp stopCheckResult(iShare.getBusStopCheckResultReq r) {
        User u = byCommon(r == null ? null : r.common);
        Region g = busRegion(r.region_id);
        Order own = null;
        for (Order o : state.ordersOf(u, -1, BUS_MAIN_TYPE)) {
            if (o.regionId.equals(g.id) && audits.containsKey(o.id) && (own == null || o.id > own.id)) {
                own = o;
            }
        }
        if (own == null) {
            throw new JceService.Failure(JceService.FAIL, "审核中");
        }
        int[] verdicts = audits.get(own.id);
        int verdict;
        if (r.stop_idx >= 0 && r.stop_idx < verdicts.length) {
            verdict = verdicts[r.stop_idx];
        } else if (r.stop_idx == -1) {
            verdict = 1;
            for (int v : verdicts) {
                verdict = v == 2 ? 2 : v == 0 && verdict == 1 ? 0 : verdict;
            }
        } else {
            throw new JceService.Failure(JceService.FAIL, "站点不存在");
        }
        Map<Integer, iShare.mediumCheckResult> checks = new java.util.HashMap<>();
        checks.put(5, new iShare.mediumCheckResult(verdict, ""));
        iShare.getBusStopCheckResultRsp rsp = new iShare.getBusStopCheckResultRsp();
        rsp.rspMsg = ok();
        rsp.type = 0;
        rsp.url_prefix = own.cosUrl;
        rsp.media_list = new ArrayList<>();
        rsp.check_info = checks;
        return rsp;
    }
}
