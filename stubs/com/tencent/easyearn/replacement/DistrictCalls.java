// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the district (block)
// calls of com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork. A block is a region of main type 4 with an
// outline, the road links inside it, its doors and POIs; the order states are the shared ones of ServerState, and
// accpetRegion, startRecordRegion, completeRegion, regionUploadBegin, finishUploadRegion stay in JceService.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import iShare.GetRegionGroupInfoListRsp;
import iShare.GetRegionGroupInfoReq;
import iShare.GetRegionGroupInfoRsp;
import iShare.MapRegionInfo;
import iShare.Point;
import iShare.RegionGroupInfo;
import iShare.RegionInfoExt;
import iShare.RegionOpType;
import iShare.UpdateRegionGroupInfoReq;
import iShare.getRegionDetail_req;
import iShare.getRegionDetail_rsp;
import iShare.getRegionEdge_req;
import iShare.getRegionEdge_rsp;
import iShare.region_edge;
import iShare.region_link;
import iShare.resume_record_region_req;
import iShare.rspInfo;
import iShare.upload_region_group_req;

public final class DistrictCalls implements PartCalls {
    /** Main type of district tasks (iShare.MAIN_TYPE.REGION; BlockTaskNetwork's common info carries the module type 1). */
    static final int BLOCK_MAIN_TYPE = 4;

    private static final Map<ServerState, DistrictCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A block's geometry: outline (closed ring, x = lng, y = lat), road links inside, doors and POIs. */
    static final class Block {
        final ArrayList<Point> edge;
        final ArrayList<region_link> links;
        final ArrayList<Point> doors;
        final ArrayList<Point> pois;
        final ArrayList<RegionOpType> opTypes;

        Block(List<Point> edge, List<region_link> links, List<Point> doors, List<Point> pois,
              List<RegionOpType> opTypes) {
            this.opTypes = new ArrayList<>(opTypes);
            this.edge = new ArrayList<>(edge);
            this.links = new ArrayList<>(links);
            this.doors = new ArrayList<>(doors);
            this.pois = new ArrayList<>(pois);
        }
    }

    /** A group as the server knows it: the uploaded trace (uploadRegionGroup) of one recorded path. */
    public static final class Group {
        public final String groupId;
        public final String lineId;
        public final String lineName;
        public final String cosUrl;

        Group(String groupId, String lineId, String lineName, String cosUrl) {
            this.groupId = groupId;
            this.lineId = lineId;
            this.lineName = lineName;
            this.cosUrl = cosUrl;
        }
    }

    private final ServerState state;
    private final Map<String, Block> blocks = new LinkedHashMap<>();
    /** Uploaded groups per order id. */
    private final Map<Long, List<Group>> groups = new LinkedHashMap<>();
    /** Group progress per order id, keyed by app group id (updateRegionGroupProgressInfo). */
    private final Map<Long, Map<String, RegionGroupInfo>> progress = new LinkedHashMap<>();

    DistrictCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The district calls serving this server state (to put blocks on offer). */
    public static DistrictCalls of(ServerState state) {
        DistrictCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no district calls registered for this server");
        }
        return calls;
    }

    /**
     * Puts a block on offer; its centre is the mean of its outline's corners. The operation types say
     * how it is collected (record_type 2: one patrol recorded on the record screen; others: paths).
     */
    public synchronized Region addBlock(String name, double price, List<Point> edge, List<region_link> links,
                                        List<Point> doors, List<Point> pois, List<RegionOpType> opTypes,
                                        long deadline) {
        if (edge.size() < 3) {
            throw new IllegalArgumentException("a block needs an outline of at least 3 points");
        }
        double x = 0;
        double y = 0;
        for (Point p : edge) {
            x += p.x;
            y += p.y;
        }
        Region g = state.addRegion(name, BLOCK_MAIN_TYPE, "区域", 0, "区域", price, x / edge.size(), y / edge.size(),
                deadline);
        blocks.put(g.id, new Block(edge, links, doors, pois, opTypes));
        return g;
    }

    /** The groups uploaded for an order, in upload order. */
    public List<Group> groupsOf(long orderId) {
        synchronized (state) {
            List<Group> l = groups.get(orderId);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    /**
     * Another device of the order's collector reports the progress of a group it recorded
     * (updateRegionGroupProgressInfo from that device).
     */
    public void otherDeviceProgress(long orderId, String deviceId, String groupId, long size, long uploadedSize) {
        synchronized (state) {
            progress.computeIfAbsent(orderId, k -> new LinkedHashMap<>()).put(groupId,
                    new RegionGroupInfo(orderId, groupId, deviceId, size, uploadedSize, uploadedSize >= size ? 1 : 0));
        }
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func) {
            case "getRegionEdge": return edge(p.<getRegionEdge_req>get("request"));
            case "getRegionDetail": return detail(p.<getRegionDetail_req>get("request"));
            case "recollectRegion": return recollect(p.<resume_record_region_req>get("request"));
            case "uploadRegionGroup": return uploadGroup(p.<upload_region_group_req>get("request"));
            case "updateRegionGroupProgressInfo": return updateProgress(p.<UpdateRegionGroupInfoReq>get("request"));
            case "getRegionGroupInfo": return groupInfo(p.<GetRegionGroupInfoReq>get("request"));
            default: return null;
        }
    }

    /**
     * Upload credentials of a block (CosV5Factory.getCosInfo with {"id": block id}): the "district"
     * scene for the recorded groups and "road" for the check database. The signed-in user who holds
     * the block's order gets a temporary key and the order's folder.
     */
    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if (!"/mizar/integration/getCosCredentialsByScene".equals(path) || body == null || !body.has("scene")
                || !("district".equals(body.get("scene").getAsString()) || "road".equals(body.get("scene").getAsString()))) {
            return null;
        }
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        String blockId = ext.has("id") ? ext.get("id").getAsString() : "";
        Region g;
        synchronized (this) {
            g = blocks.containsKey(blockId) ? state.region(blockId) : null;
        }
        if (g == null) {
            return null;
        }
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        if (o == null || !o.openid.equals(u.openid)) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        return JsonService.credentials(u, "district-" + o.id, o.id, "easyearn-district", "/district/" + u.openid + "/" + o.id + "/");
    }

    // ---- calls ----

    private synchronized getRegionEdge_rsp edge(getRegionEdge_req r) {
        User u = JceService.user(state, r == null ? null : r.common);
        Region g = block(r.region_id);
        Block b = blocks.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        getRegionEdge_rsp rsp = new getRegionEdge_rsp();
        rsp.edge = new ArrayList<>(b.edge);
        rsp.multi_edge = new ArrayList<region_edge>();
        rsp.rspMsg = ok();
        rsp.lock = o == null ? 0 : 1;
        rsp.accept = o != null && o.openid.equals(u.openid) ? 1 : 0;
        rsp.len = linkLength(b);
        rsp.poi_num = b.pois.size();
        return rsp;
    }

    private synchronized getRegionDetail_rsp detail(getRegionDetail_req r) {
        User u = JceService.user(state, r == null ? null : r.common);
        Region g = block(r.region_id);
        Block b = blocks.get(g.id);
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        boolean mine = o != null && o.openid.equals(u.openid);
        if (r.order_id != 0) {
            // An order asked by id must be the user's order of this block (an older one included).
            Order asked = state.order(r.order_id);
            if (asked == null || !asked.openid.equals(u.openid) || !asked.regionId.equals(g.id)) {
                throw new JceService.Failure(JceService.FAIL, "订单不存在");
            }
            o = asked;
            mine = true;
        }
        Point at = r.user_location != null && (r.user_location.x != 0 || r.user_location.y != 0)
                ? r.user_location : new Point(u.lng, u.lat);

        MapRegionInfo m = JceService.mapInfo(g, o, mine, at);
        m.lock = g.orderId == 0 ? 0 : 1;
        m.state = mine ? appState(o.state) : 0;
        m.len = linkLength(b);
        m.region_area = area(b.edge);
        m.point_num = b.pois.size();
        m.entry_num = b.doors.size();
        m.op_type_list = new ArrayList<>(b.opTypes);

        RegionInfoExt ext = new RegionInfoExt();
        ext.order_id = mine ? o.id : 0;
        ext.region_area = m.region_area;
        ext.len = m.len;
        ext.suggestion = "";
        ext.deadtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(g.deadline));
        ext.edge = new ArrayList<>(b.edge);
        ext.multi_edge = new ArrayList<region_edge>();
        ext.poi_num = b.pois.size();
        ext.get_price = mine && o.state == ServerState.COMMITTED ? g.price : 0;
        if (r.get_all_info) {
            ext.links = new ArrayList<>(b.links);
            ext.poi = new ArrayList<>(b.pois);
            ext.doors = new ArrayList<>(b.doors);
        } else {
            ext.links = new ArrayList<>();
            ext.poi = new ArrayList<>();
            ext.doors = new ArrayList<>();
        }

        getRegionDetail_rsp rsp = new getRegionDetail_rsp();
        rsp.region_info = m;
        rsp.ext_info = ext;
        rsp.rspMsg = ok();
        rsp.skey = "";
        rsp.main_type = BLOCK_MAIN_TYPE;
        rsp.sub_type = g.subType;
        return rsp;
    }

    /**
     * Collect again: a collected order (waiting for upload or uploading) goes back to accepted. Orders
     * of other parts' tasks are left to their own calls.
     */
    private Object recollect(resume_record_region_req r) {
        if (r == null || !isBlockOrder(r.orderid)) {
            return null;
        }
        User u = JceService.user(state, r.common);
        synchronized (state) {
            Order o = ownOrder(u, r.orderid, r.region_id);
            if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING
                    && o.state != ServerState.ACCEPTED) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            o.state = ServerState.ACCEPTED;
            o.finishedAt = 0;
            // the collected data is dropped: its groups and their progress on every device
            groups.remove(o.id);
            progress.remove(o.id);
        }
        return ok();
    }

    /** One recorded path's trace reached the cloud: the server keeps it under the order. */
    private Object uploadGroup(upload_region_group_req r) {
        User u = JceService.user(state, r == null ? null : r.common);
        synchronized (state) {
            Order o = ownOrder(u, r.orderid, r.region_id);
            if (o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING) {
                throw new JceService.Failure(JceService.FAIL, "订单状态不允许此操作");
            }
            if (r.cos_url == null || r.cos_url.isEmpty()) {
                throw new JceService.Failure(JceService.FAIL, "缺少上传地址");
            }
            String groupId = groupIdOf(r.cos_url);
            List<Group> list = groups.computeIfAbsent(o.id, k -> new ArrayList<>());
            list.removeIf(x -> x.groupId.equals(groupId));
            list.add(new Group(groupId, r.line_id, r.line_name, r.cos_url));
            o.state = ServerState.UPLOADING;
            o.cosUrl = r.cos_url;
        }
        return ok();
    }

    /** Progress of the groups on one device; only orders of the signed-in user are kept. */
    private Object updateProgress(UpdateRegionGroupInfoReq r) {
        User u = JceService.user(state, r == null ? null : r.common);
        synchronized (state) {
            if (r.group_info_list != null) {
                for (RegionGroupInfo gi : r.group_info_list) {
                    Order o = state.order(gi.order_id);
                    if (o == null || !o.openid.equals(u.openid)) {
                        throw new JceService.Failure(JceService.FAIL, "订单不存在");
                    }
                    progress.computeIfAbsent(o.id, k -> new LinkedHashMap<>()).put(gi.app_group_id, gi);
                }
            }
        }
        return ok();
    }

    /**
     * The group progress of each asked order, in the asked order, from every device; asked about no
     * block's order, the other parts answer.
     */
    private GetRegionGroupInfoListRsp groupInfo(GetRegionGroupInfoReq r) {
        if (r == null || r.order_id_list == null || r.order_id_list.stream().noneMatch(id -> id != null && isBlockOrder(id))) {
            return null;
        }
        User u = JceService.user(state, r.common);
        ArrayList<GetRegionGroupInfoRsp> out = new ArrayList<>();
        synchronized (state) {
            if (r.order_id_list != null) {
                for (Long id : r.order_id_list) {
                    Order o = id == null ? null : state.order(id);
                    ArrayList<RegionGroupInfo> list = new ArrayList<>();
                    Map<String, RegionGroupInfo> m = o != null && o.openid.equals(u.openid) ? progress.get(o.id) : null;
                    if (m != null) {
                        list.addAll(m.values());
                    }
                    // groups whose trace reached the server (uploadRegionGroup) that no device reported: uploaded
                    for (Group g : o != null && o.openid.equals(u.openid) ? groupsOf(o.id) : new ArrayList<Group>()) {
                        if (m == null || !m.containsKey(g.groupId)) {
                            list.add(new RegionGroupInfo(o.id, g.groupId, "", 0, 0, 1));
                        }
                    }
                    out.add(new GetRegionGroupInfoRsp(list));
                }
            }
        }
        return new GetRegionGroupInfoListRsp(out, ok());
    }

    // ---- helpers ----

    /** Whether the order is one taken on a block. */
    private synchronized boolean isBlockOrder(long orderId) {
        Order o = state.order(orderId);
        return o != null && blocks.containsKey(o.regionId);
    }

    private Region block(String id) {
        Region g = id == null ? null : state.region(id);
        if (g == null || !blocks.containsKey(g.id)) {
            throw new JceService.Failure(JceService.FAIL, "任务不存在");
        }
        return g;
    }

    private Order ownOrder(User u, long orderId, String regionId) {
        Order o = state.order(orderId);
        if (o == null || !o.openid.equals(u.openid) || (regionId != null && !regionId.isEmpty()
                && !regionId.equals(o.regionId))) {
            throw new JceService.Failure(JceService.FAIL, "订单不存在");
        }
        return o;
    }

    /** The group id is the last path element of the progress file's url (".../<group>/<group>.txt"). */
    private static String groupIdOf(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Total length in metres of a block's road links (its my-task row's region_len), 0 for another region. */
    public synchronized double linkLength(String regionId) {
        Block b = blocks.get(regionId);
        return b == null ? 0 : linkLength(b);
    }

    /** Total length in metres of the road links inside the block. */
    private static double linkLength(Block b) {
        double len = 0;
        for (region_link l : b.links) {
            if (l.points == null) {
                continue;
            }
            for (int i = 1; i < l.points.size(); i++) {
                Point a = l.points.get(i - 1);
                len += JceService.metres(a, l.points.get(i).x, l.points.get(i).y);
            }
        }
        return len;
    }

    /** Area in square metres of the outline (shoelace formula on a local equirectangular plane). */
    private static double area(List<Point> ring) {
        double k = Math.PI / 180;
        double lat0 = ring.get(0).y * k;
        double sum = 0;
        for (int i = 0; i < ring.size(); i++) {
            Point a = ring.get(i);
            Point b = ring.get((i + 1) % ring.size());
            double ax = a.x * k * Math.cos(lat0) * 6371000;
            double ay = a.y * k * 6371000;
            double bx = b.x * k * Math.cos(lat0) * 6371000;
            double by = b.y * k * 6371000;
            sum += ax * by - bx * ay;
        }
        return Math.abs(sum) / 2;
    }

    /**
     * The block state the app reads for an order: 1 to collect, 6 collected (waiting for upload;
     * collecting may go on), 7 uploading, 10 committed.
     */
    private static int appState(int orderState) {
        switch (orderState) {
            case ServerState.WAIT_UPLOAD: return 6;
            case ServerState.UPLOADING: return 7;
            case ServerState.COMMITTED: return 10;
            default: return orderState;
        }
    }

    private static rspInfo ok() {
        return new rspInfo(JceService.OK, "", "");
    }
}
