// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the subway
// collection's own call beside those IndoorCalls answers for it (getSubwayEntrancesBrief/Detail, uploadPoiTask) and
// the shared region calls of JceService: the upload credentials of the "subway" scene that SubwayUploader asks for
// (CosV5Factory.getCosInfo("subway", {"id": order})) before it stores the station's pictures and trace; and the
// indoor-location module's station detail (POST /mizar/integration/task/getIndoorPosDetail): a task of main type 11
// whose station (floors/entrances to position, lines with their ends) this class keeps; and that module's upload: the
// storage keys its CosV5Client asks for (GET .../task/getCosTmpKey) and the address of the stored station data
// (POST /mizar/integration/task/uploadPoiTask, source type 11), which the app then ends with finishUploadRegion.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SubwayCalls implements PartCalls {
    /** Main type of indoor-location (station positioning) tasks (MAIN_TYPE.INDOOR_LOCATION). */
    public static final int INDOOR_LOCATION_MAIN_TYPE = 11;
    private static final Map<ServerState, SubwayCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A line through an indoor-location station, with the stations at its two ends. */
    public static final class Line {
        final String name;
        final String startName;
        final String endName;

        public Line(String name, String startName, String endName) {
            this.name = name;
            this.startName = startName;
            this.endName = endName;
        }
    }

    private static final class LocationStation {
        final List<String> entrances;
        final List<Line> lines;

        LocationStation(List<String> entrances, List<Line> lines) {
            this.entrances = new ArrayList<>(entrances);
            this.lines = new ArrayList<>(lines);
        }
    }

    private final Map<String, LocationStation> locationStations = new LinkedHashMap<>();
    /** Main type of subway-entrance tasks (SubwayTaskNetwork sends 10 as source_type). */
    private static final int SUBWAY_MAIN_TYPE = 10;

    private final ServerState state;

    SubwayCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The subway calls serving this server state (to put indoor-location tasks on offer). */
    public static SubwayCalls of(ServerState state) {
        SubwayCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no subway calls registered for this server");
        }
        return calls;
    }

    /** Puts an indoor-location task on offer: a station, its entrances to position and its lines. */
    public synchronized Region addLocationStation(String name, int subType, double price, List<String> entrances,
                                                  List<Line> lines, double lng, double lat, long deadline) {
        Region g = state.addRegion(name, INDOOR_LOCATION_MAIN_TYPE, "室内定位", subType, "地铁站", price, lng, lat, deadline);
        locationStations.put(g.id, new LocationStation(entrances, lines));
        return g;
    }

    /**
     * Upload credentials of the subway scene: the id is the order's id, which must be an open subway
     * order of the signed-in user; the objects go under the user's own prefix for that order.
     */
    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/task/getIndoorPosDetail".equals(path)) {
            return locationDetail(user(headers), body);
        }
        if ("/mizar/integration/task/uploadPoiTask".equals(path) && body != null && body.has("source_type")
                && body.get("source_type").getAsInt() == INDOOR_LOCATION_MAIN_TYPE) {
            return locationUpload(user(headers), body);
        }
        if (!"/mizar/integration/getCosCredentialsByScene".equals(path) || body == null
                || !body.has("scene") || !"subway".equals(body.get("scene").getAsString())) {
            return null;
        }
        User u = user(headers);
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        String id = ext.has("id") ? ext.get("id").getAsString() : "";
        Order o = subwayOrderOf(u, id);
        if (o == null) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        if (o.state == ServerState.COMMITTED || o.state == ServerState.CANCELLED || o.state == ServerState.RELEASED) {
            throw new JsonService.Failure(-1, "订单状态不允许此操作");
        }
        return JsonService.credentials(u, "subway-" + o.id, o.id, "easyearn-subway", "/subway/" + u.openid + "/" + o.id + "/");
    }

    /**
     * Temporary keys of the app's storage bucket (GET .../task/getCosTmpKey?Bucket=, a {code,msg,data} reply whose
     * data is the keys themselves) for the user the signed headers name.
     */
    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        if (!"GET".equals(method) || !path.endsWith("/mizar/integration/task/getCosTmpKey")) {
            return null;
        }
        JsonObject reply;
        try {
            String bucket = query.getOrDefault("Bucket", "");
            if (!"mapugc-user".equals(bucket)) {
                throw new JsonService.Failure(-1, "存储桶不存在");
            }
            User u = JsonService.signed(state, headers);
            JsonObject keys = JsonService.credentials(u, "cos-" + u.openid, bucket, bucket, "/" + u.openid + "/")
                    .getAsJsonObject("credentials");
            reply = JsonService.envelope(0, "success", keys);
        } catch (JsonService.Failure f) {
            reply = JsonService.envelope(f.code, f.getMessage(), com.google.gson.JsonNull.INSTANCE);
        }
        return reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The stored data of an indoor-location station (uploadPoiTask, source type 11): the order must be the user's, on
     * that station and still open; its address is kept and the order moves to uploading.
     */
    private JsonElement locationUpload(User u, JsonObject body) {
        synchronized (state) {
            Order o = state.order(body.has("order_id") ? body.get("order_id").getAsLong() : 0);
            Region g = o == null ? null : state.region(o.regionId);
            String url = body.has("cos_url") ? body.get("cos_url").getAsString() : "";
            if (g == null || g.mainType != INDOOR_LOCATION_MAIN_TYPE || !o.openid.equals(u.openid)
                    || !body.has("region_id") || !g.id.equals(body.get("region_id").getAsString())) {
                throw new JsonService.Failure(-1, "订单不存在");
            }
            if (url.isEmpty()) {
                throw new JsonService.Failure(-1, "缺少上传地址");
            }
            if (!IndoorCalls.startUpload(o, url)) {
                throw new JsonService.Failure(-1, "订单状态不允许此操作");
            }
            return new com.google.gson.JsonPrimitive("");
        }
    }

    private User user(Map<String, String> headers) {
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        return u;
    }

    /**
     * The detail of an indoor-location station (source_id): its place, price and state for this user (the
     * order is named only when it is the user's), the entrances to position and the lines; a station with
     * more than one line is a transfer station. The distance is measured from the user's position in common.
     */
    private synchronized JsonObject locationDetail(User u, JsonObject body) {
        String id = body != null && body.has("source_id") && !body.get("source_id").isJsonNull()
                ? body.get("source_id").getAsString() : "";
        Region g = id.isEmpty() ? null : state.region(id);
        LocationStation st = g == null ? null : locationStations.get(g.id);
        if (st == null || g.mainType != INDOOR_LOCATION_MAIN_TYPE) {
            throw new JsonService.Failure(-1, "任务不存在");
        }
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        if (o != null && !o.openid.equals(u.openid)) {
            o = null;
        }
        JsonObject common = body.has("common") && body.get("common").isJsonObject()
                ? body.getAsJsonObject("common") : new JsonObject();
        // the app's common info carries the latitude in loc_x and the longitude in loc_y
        double lat = common.has("loc_x") ? common.get("loc_x").getAsDouble() : 0;
        double lng = common.has("loc_y") ? common.get("loc_y").getAsDouble() : 0;
        JsonObject d = new JsonObject();
        d.addProperty("region_id", g.id);
        d.addProperty("region_name", g.name);
        d.addProperty("openid", o == null ? "" : o.openid);
        d.addProperty("base_price", g.price);
        d.addProperty("award_price", 0.0);
        d.addProperty("exclusive", 0);
        d.addProperty("address", g.name);
        d.addProperty("distance", lat == 0 && lng == 0 ? 0.0 : metres(lng, lat, g.lng, g.lat));
        d.addProperty("center_x", g.lat);
        d.addProperty("center_y", g.lng);
        d.addProperty("main_type", g.mainType);
        d.addProperty("subtype", g.subType);
        d.addProperty("deadline", String.valueOf(g.deadline / 1000));
        d.addProperty("is_accept", o == null ? 0 : 1);
        d.addProperty("order_id", o == null ? 0 : o.id);
        d.addProperty("state", o == null ? 0 : o.state);
        d.addProperty("p_id", 0);
        d.addProperty("accepted_time", "");
        d.addProperty("task_id", g.id);
        d.addProperty("build_id", g.id);
        d.addProperty("build_type", g.subType);
        JsonObject ext = new JsonObject();
        ext.addProperty("isTransStation", st.lines.size() > 1);
        com.google.gson.JsonArray entrances = new com.google.gson.JsonArray();
        for (String e : st.entrances) {
            entrances.add(e);
        }
        ext.add("entrances", entrances);
        com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
        for (Line l : st.lines) {
            JsonObject line = new JsonObject();
            line.addProperty("name", l.name);
            line.addProperty("startName", l.startName);
            line.addProperty("endName", l.endName);
            lines.add(line);
        }
        ext.add("lineInfo", lines);
        JsonObject data = new JsonObject();
        data.add("task_detail", d);
        data.add("ext_info", ext);
        return data;
    }

    /** Great-circle distance in metres between two points given as longitude, latitude. */
    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The user's subway order of that id, or null. */
    private Order subwayOrderOf(User u, String id) {
        Order o;
        try {
            o = state.order(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
        Region g = o == null ? null : state.region(o.regionId);
        return g != null && g.mainType == SUBWAY_MAIN_TYPE && o.openid.equals(u.openid) ? o : null;
    }
}
