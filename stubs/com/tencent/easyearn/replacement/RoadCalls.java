// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the calls of the
// road/walk part that the shared services don't answer. The walk task map (walk.map.WalkTaskRepository ->
// WalkNewApi "/mizar/integration/task/getMapInfo") lists the tasks on offer (ServerState regions) inside the
// visible box, filtered by the request's task types and price range, each marked accepted when its order is
// the caller's.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class RoadCalls implements PartCalls {
    private final ServerState state;

    RoadCalls(ServerState state) {
        this.state = state;
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/task/getMapInfo".equals(path)) {
            return mapInfo(headers.getOrDefault("openid", ""), body);
        }
        return null;
    }

    /** Walk map: MapListRequest's points carry the latitude as x and the longitude as y. */
    private JsonArray mapInfo(String openid, JsonObject req) {
        JsonObject lb = req.getAsJsonObject("left_bottom");
        JsonObject rt = req.getAsJsonObject("right_top");
        double lat1 = lb.get("x").getAsDouble(), lng1 = lb.get("y").getAsDouble();
        double lat2 = rt.get("x").getAsDouble(), lng2 = rt.get("y").getAsDouble();
        Set<Integer> types = new HashSet<>();
        if (req.has("task_type") && req.get("task_type").isJsonArray()) {
            for (JsonElement t : req.getAsJsonArray("task_type")) {
                types.add(t.getAsInt());
            }
        }
        double priceStart = req.has("price_start") ? req.get("price_start").getAsDouble() : 0;
        double priceEnd = req.has("price_end") ? req.get("price_end").getAsDouble() : 0;
        double userLat = 0, userLng = 0;
        if (req.has("user_location") && req.get("user_location").isJsonObject()) {
            userLat = req.getAsJsonObject("user_location").get("x").getAsDouble();
            userLng = req.getAsJsonObject("user_location").get("y").getAsDouble();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (Region r : state.regionsIn(Math.min(lng1, lng2), Math.min(lat1, lat2), Math.max(lng1, lng2),
                Math.max(lat1, lat2))) {
            if (!types.isEmpty() && !types.contains(r.mainType)) {
                continue;
            }
            if (priceEnd > 0 && (r.price < priceStart || r.price > priceEnd)) {
                continue;
            }
            Order o = r.orderId == 0 ? null : state.order(r.orderId);
            boolean mine = o != null && o.openid.equals(openid);
            JsonObject m = new JsonObject();
            m.addProperty("region_id", r.id);
            m.addProperty("region_name", r.name);
            m.addProperty("base_price", r.price);
            m.addProperty("award_price", r.price);
            m.addProperty("exclusive", 0);
            m.addProperty("address", r.name);
            m.addProperty("distance", distance(userLat, userLng, r.lat, r.lng));
            m.addProperty("center_x", r.lng);
            m.addProperty("center_y", r.lat);
            m.addProperty("main_type", r.mainType);
            m.addProperty("subtype", r.subType);
            m.addProperty("deadline", day.format(new Date(r.deadline)));
            m.addProperty("is_accept", mine ? 1 : 0);
            m.addProperty("order_id", mine ? o.id : 0);
            m.addProperty("state", 0);
            m.addProperty("p_id", 0);
            m.addProperty("can_accept", r.orderId == 0 ? 1 : 0);
            m.addProperty("level", 1);
            m.addProperty("user_level", 1);
            m.addProperty("cluster_num", 1);
            m.addProperty("cluster_price", (float) r.price);
            m.addProperty("is_show_num", 0);
            m.add("tags", new JsonArray());
            list.add(m);
        }
        return list;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
