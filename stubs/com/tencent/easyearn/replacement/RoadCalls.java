// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the calls of the
// road/walk part that the shared services don't answer. The walk task map (walk.map.WalkTaskRepository ->
// WalkNewApi "/mizar/integration/task/getMapInfo") lists the tasks on offer (ServerState regions) inside the
// visible box, filtered by the request's task types and price range, each marked accepted when its order is
// the caller's. The new-route task service (newlyroute NewlyRouteApi: protobuf bodies on paths like "/get_map_pkgs",
// answered through raw) offers road packages (a region plus the road's points) on the map, their edge, and accept.
// Recording an accepted package: its detail (get_detail_from_cloud puts the package file, the road's links, in the
// user-download store and gives its address; get_nontask_detail the other packages' links crossing its edge;
// get_link_state the synced link states), then start_record / sync_link_state / end_record / restart_task move the
// order's record state and keep the link states, and report_realtime_error keeps the road errors reported.
// The guide-point card's brief and detail ("/mizar/integration/task/getGuidePoint*", a bare {code,msg,baseInfo,extInfo}
// object) describe a guide-point task (a region plus its guide lines) by its pid, the region's id.
// A submitted road order's audit (the tracks the auditor checked, the items paid) answers the audit-result
// screen's "GetCarTrack" and "carCheckedDetailShow" (refactored JSON API, bearer token).
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import telbelio.Common;
import telbelio.Pkg;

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

public final class RoadCalls implements PartCalls {
    /** Main type under which road packages are kept among the regions (iShare.MAIN_TYPE.ROAD). */
    static final int ROAD_MAIN_TYPE = 1;
    /** Main type of guide-point tasks among the regions (iShare.MAIN_TYPE.GUIDE_POINT). */
    static final int GUIDE_POINT_MAIN_TYPE = 12;

    /** Packages a list page holds (RouteTaskList pages on with full pages of 20). */
    static final int LIST_PAGE = 20;
    /** Degrees the package's edge keeps around its road (about 50 m), so a straight road's box is not flat. */
    static final double EDGE_MARGIN = 0.0005;
    /** The bucket of the user-download scene (the store the app reads server-made files from). */
    static final String DOWNLOAD_BUCKET = "easyearn-poi";

    private static final Map<ServerState, RoadCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** A guide line of a guide-point task: the evaluation task it belongs to, the line's id and its track. */
    public static final class GuideLine {
        public final String taskId;
        public final String lineId;
        /** The way the line leads to the point, {lng, lat} each (empty when not given). */
        public final List<double[]> track;

        public GuideLine(String taskId, String lineId) {
            this(taskId, lineId, Collections.emptyList());
        }

        public GuideLine(String taskId, String lineId, List<double[]> track) {
            this.taskId = taskId;
            this.lineId = lineId;
            this.track = new ArrayList<>(track);
        }
    }

    private static final class GuidePoint {
        final String sourceCode;
        final String address;
        final int poiRange;
        final List<GuideLine> lines;

        GuidePoint(String sourceCode, String address, int poiRange, List<GuideLine> lines) {
            this.sourceCode = sourceCode;
            this.address = address;
            this.poiRange = poiRange;
            this.lines = new ArrayList<>(lines);
        }
    }

    private final ServerState state;
    /** Road package (region id) -> the road's points, {lng, lat} each, in driving order. */
    private final Map<String, List<double[]>> roads = new LinkedHashMap<>();
    private final Map<String, GuidePoint> guidePoints = new LinkedHashMap<>();

    /** The auditor's verdict on a submitted road order: its checked tracks and what is paid for it. */
    private static final class Audit {
        final List<String> trackUrls = new ArrayList<>();
        final List<Long> trackIds = new ArrayList<>();
        final List<String[]> payments = new ArrayList<>();   // {title, desc} per paid item
        final List<Double> amounts = new ArrayList<>();
    }

    /** Road order id -> its audit. */
    private final Map<Long, Audit> audits = new LinkedHashMap<>();
    private long trackSeq;
    /** Road order id -> where its recording stands (start_record, end_record, restart_task); unrecorded when absent. */
    private final Map<Long, Pkg.PkgState> recordStates = new LinkedHashMap<>();
    /** Road order id -> link id -> the link's state as the recorder synced it (2: recorded). */
    private final Map<Long, Map<String, Integer>> linkStates = new LinkedHashMap<>();
    /** Road order id -> the road errors reported while recording it (the links, the picture's address). */
    private final Map<Long, List<Pkg.UploadRealTimeErrorInfo>> roadErrors = new LinkedHashMap<>();
    /** Road packages whose road is a highway (link level "01..": the recorder may report errors fast). */
    private final Set<String> highways = new HashSet<>();

    RoadCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The road calls serving this server state (to put road packages and guide points on offer). */
    public static RoadCalls of(ServerState state) {
        RoadCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no road calls registered for this server");
        }
        return calls;
    }

    /** Puts a road package on offer; its map position is its road's first point. */
    public synchronized Region addRoadPackage(String name, int subType, double price, List<double[]> road, long deadline) {
        if (road.size() < 2) {
            throw new IllegalArgumentException("a road needs at least two points");
        }
        Region g = state.addRegion(name, ROAD_MAIN_TYPE, "道路", subType, "新路", price, road.get(0)[0], road.get(0)[1],
                deadline);
        roads.put(g.id, new ArrayList<>(road));
        return g;
    }

    /** Puts a guide-point task on offer; its pid is the region's id. */
    public synchronized Region addGuidePoint(String name, int subType, double price, double lng, double lat,
                                             String sourceCode, String address, int poiRange, List<GuideLine> lines,
                                             long deadline) {
        Region g = state.addRegion(name, GUIDE_POINT_MAIN_TYPE, "引导点", subType, "引导点", price, lng, lat, deadline);
        guidePoints.put(g.id, new GuidePoint(sourceCode, address, poiRange, lines));
        return g;
    }

    /** The auditor checks one track (a recorded group's trace file) of a submitted road order; returns its id. */
    public synchronized long auditTrack(Order o, String trackUrl) {
        if (!isRoad(o.regionId) || o.state != ServerState.COMMITTED) {
            throw new IllegalArgumentException("only a submitted road order is audited");
        }
        Audit a = audits.computeIfAbsent(o.id, k -> new Audit());
        a.trackUrls.add(trackUrl);
        a.trackIds.add(++trackSeq);
        return trackSeq;
    }

    /** One paid item of an audited road order (title, how it was reckoned, amount in yuan). */
    public synchronized void pay(Order o, String title, String desc, double amount) {
        Audit a = audits.get(o.id);
        if (a == null) {
            throw new IllegalArgumentException("the order has no audit yet");
        }
        a.payments.add(new String[]{title, desc});
        a.amounts.add(amount);
    }

    private synchronized boolean isRoad(String regionId) {
        return roads.containsKey(regionId);
    }

    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        try {
            switch (path) {
                case "/get_map_pkgs":
                    return mapPkgs(Pkg.GetPkgByMapReq.parseFrom(body)).toByteArray();
                case "/get_pkg_edge":
                    return pkgEdge(Pkg.GetPkgEdgeReq.parseFrom(body)).toByteArray();
                case "/accept_task":
                    return acceptPkg(Pkg.AcceptPkgReq.parseFrom(body)).toByteArray();
                case "/get_user_state_tasks":
                    return userTasks(Pkg.GetPkgByStateReq.parseFrom(body)).toByteArray();
                case "/get_task_num":
                    return taskNum(Pkg.GetTaskNumByStateReq.parseFrom(body)).toByteArray();
                case "/get_expired_task_num":
                    return expiring(Pkg.pkgGetExpiringTasksReq.parseFrom(body)).toByteArray();
                case "/cancel_task":
                    return cancelPkg(Pkg.CancelPkgReq.parseFrom(body)).toByteArray();
                case "/get_detail_from_cloud":
                    return detail(Pkg.GetPkgDetailReq.parseFrom(body), true).toByteArray();
                case "/get_nontask_detail":
                    return nonTaskDetail(Pkg.GetPkgDetailReq.parseFrom(body)).toByteArray();
                case "/get_link_state":
                    return detail(Pkg.GetPkgDetailReq.parseFrom(body), false).toByteArray();
                case "/start_record":
                    Pkg.StartRecordPkgReq start = Pkg.StartRecordPkgReq.parseFrom(body);
                    return record(start.getCommon(), start.getPkgId(), start.getPkgOrderid(), Pkg.PkgState.PKG_UNRECORD,
                            Pkg.PkgState.PKG_RECORDING, null).toByteArray();
                case "/restart_task":
                    Pkg.ResumeRecordPkgReq resume = Pkg.ResumeRecordPkgReq.parseFrom(body);
                    return record(resume.getCommon(), resume.getId(), resume.getOrderId(), Pkg.PkgState.PKG_RECORD_PAUSE,
                            Pkg.PkgState.PKG_RECORDING, null).toByteArray();
                case "/sync_link_state":
                    Pkg.PauseRecordPkgReq sync = Pkg.PauseRecordPkgReq.parseFrom(body);
                    return record(sync.getCommon(), sync.getPkgId(), sync.getPkgOrderid(), Pkg.PkgState.PKG_RECORDING,
                            Pkg.PkgState.PKG_RECORDING, sync.getPkgPauseInfoList()).toByteArray();
                case "/end_record":
                    Pkg.PauseRecordPkgReq end = Pkg.PauseRecordPkgReq.parseFrom(body);
                    return record(end.getCommon(), end.getPkgId(), end.getPkgOrderid(), Pkg.PkgState.PKG_RECORDING,
                            Pkg.PkgState.PKG_RECORD_PAUSE, end.getPkgPauseInfoList()).toByteArray();
                case "/report_realtime_error":
                    return reportError(Pkg.UploadRealTimeErrorInfo.parseFrom(body)).toByteArray();
                case "/mizar/integration/task/getGuidePointDetail":
                    return guidePoint(headers, body, true).toString().getBytes(StandardCharsets.UTF_8);
                case "/mizar/integration/task/getGuidePointBrief":
                    return guidePoint(headers, body, false).toString().getBytes(StandardCharsets.UTF_8);
                default:
                    return null;
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("bad protobuf body on " + path, e);
        }
    }

    // ---- new-route packages (protobuf) ----

    static Common.RspInfo rsp(Common.RspInfo.ReturnCode code, String msg) {
        return Common.RspInfo.newBuilder().setCode(code).setMsg(msg).setDebugMsg(msg).build();
    }

    /** The caller named by a request's common info (openid + login token), or null. */
    private User caller(Common.CommonInfo c) {
        return c == null ? null : state.byLoginToken(c.getOpenid(), c.getToken());
    }

    private Pkg.GetPkgByMapResp mapPkgs(Pkg.GetPkgByMapReq req) {
        User u = caller(req.getCommonInfo());
        if (u == null) {
            return Pkg.GetPkgByMapResp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录")).build();
        }
        double lng1 = req.getLeftBootom().getX(), lat1 = req.getLeftBootom().getY();
        double lng2 = req.getRightTop().getX(), lat2 = req.getRightTop().getY();
        Pkg.FilterItems f = req.getFilterItems();
        Pkg.GetPkgByMapResp.Builder out = Pkg.GetPkgByMapResp.newBuilder()
                .setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"));
        List<Pkg.PkgMapInfo> found = new ArrayList<>();
        for (Region r : state.regionsIn(Math.min(lng1, lng2), Math.min(lat1, lat2), Math.max(lng1, lng2),
                Math.max(lat1, lat2))) {
            if (!isRoad(r.id)) {
                continue;
            }
            Pkg.FilterItems.FilterItemPrice price = f.getFilterItemPrice();
            if (price.getEnabled() && price.getEnd() > price.getStart()
                    && (r.price < price.getStart() || r.price > price.getEnd())) {
                continue;
            }
            Pkg.FilterItems.FilterItemTaskTypes types = f.getFilterItemTypes();
            if (types.getEnabled() && !types.getTaskTypesList().contains(r.subType)) {
                continue;
            }
            if (!req.getKeyWord().isEmpty() && !r.name.contains(req.getKeyWord())) {
                continue;
            }
            found.add(Pkg.PkgMapInfo.newBuilder().setBaseInfo(baseInfo(r, u, req.getUserLocation()))
                    .setOrderInfo(orderInfo(r, u)).build());
        }
        // The list screens sort (iShare.SORT_TYPE: 1 distance, 2 price high first, 3 price low first) and page
        // (page_num from 0, LIST_PAGE a page); the map asks without a page number and gets them all.
        switch (req.getSortType()) {
            case 1:
                found.sort(java.util.Comparator.comparingDouble(m -> m.getBaseInfo().getDistance()));
                break;
            case 2:
                found.sort(java.util.Comparator.comparingDouble(m -> -m.getBaseInfo().getPrice()));
                break;
            case 3:
                found.sort(java.util.Comparator.comparingDouble(m -> m.getBaseInfo().getPrice()));
                break;
            default:
                break;
        }
        if (req.hasPageNum()) {
            int from = Math.min(found.size(), req.getPageNum() * LIST_PAGE);
            found = found.subList(from, Math.min(found.size(), from + LIST_PAGE));
        }
        return out.addAllPkgMapList(found).build();
    }

    private synchronized Pkg.PkgBaseInfo baseInfo(Region r, User u, Pkg.Point user) {
        Order o = r.orderId == 0 ? null : state.order(r.orderId);
        boolean mine = o != null && o.openid.equals(u.openid);
        double len = 0;
        List<double[]> road = roads.get(r.id);
        for (int i = 1; i < road.size(); i++) {
            len += distance(road.get(i - 1)[1], road.get(i - 1)[0], road.get(i)[1], road.get(i)[0]);
        }
        return Pkg.PkgBaseInfo.newBuilder().setId(r.id).setName(r.name).setPrice(r.price).setCurrentPrice(r.price)
                .setLen(len / 1000).setCycle("").setType(r.subType).setPos(Pkg.Point.newBuilder().setX(r.lng).setY(r.lat))
                .setLock(r.orderId == 0 ? 0 : 1).setAccept(mine ? 1 : 0)
                .setState(mine ? pkgState(o) : Pkg.PkgState.PKG_UNACCEPT)
                .setDistance(distance(user.getY(), user.getX(), r.lat, r.lng) / 1000)   // kilometres, as the cards read it
                .setPackCategory(Pkg.PkgCategory.STANDALONE).setCanAccept(r.orderId == 0 ? 1 : 0)
                .setLevel(1).setUserLevel(1)
                .setSubmitDeadline(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(r.deadline)))
                .build();
    }

    /** What a collector's own order shows: to record, being uploaded, or once submitted checking, checked, paid. */
    private synchronized Pkg.PkgState pkgState(Order o) {
        switch (o.state) {
            case ServerState.WAIT_UPLOAD:
                return Pkg.PkgState.PKG_RECORDFINISH;
            case ServerState.UPLOADING:
                return Pkg.PkgState.PKG_UPLOADING;
            case ServerState.COMMITTED:
                Audit a = audits.get(o.id);
                return a == null ? Pkg.PkgState.PKG_CHECKING
                        : a.payments.isEmpty() ? Pkg.PkgState.PKG_CHECK_OK : Pkg.PkgState.PKG_PAID;
            default:
                return recordStates.getOrDefault(o.id, Pkg.PkgState.PKG_UNRECORD);
        }
    }

    private Pkg.OrderInfo orderInfo(Region r, User u) {
        Order o = r.orderId == 0 ? null : state.order(r.orderId);
        boolean mine = o != null && o.openid.equals(u.openid);
        return Pkg.OrderInfo.newBuilder().setOrderId(mine ? o.id : 0).setOrderState(mine ? "accepted" : "")
                .setExpiredTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(r.deadline)))
                .build();
    }

    /** The package's edge: the box around its road, "lng,lat;..." corner by corner. */
    private synchronized Pkg.GetPkgEdgeRsp pkgEdge(Pkg.GetPkgEdgeReq req) {
        List<double[]> road = roads.get(req.getPkgId());
        if (caller(req.getCommon()) == null || road == null) {
            return Pkg.GetPkgEdgeRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "任务不存在")).build();
        }
        return Pkg.GetPkgEdgeRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"))
                .setPkgEdge(pkgEdge(road)).setTaskUrl("").setTripFare(0).build();
    }

    /** The corners {lng, lat} of the box around a road with EDGE_MARGIN to spare, from the south-west one round. */
    private static double[][] edgeCorners(List<double[]> road) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : road) {
            minX = Math.min(minX, p[0] - EDGE_MARGIN);
            maxX = Math.max(maxX, p[0] + EDGE_MARGIN);
            minY = Math.min(minY, p[1] - EDGE_MARGIN);
            maxY = Math.max(maxY, p[1] + EDGE_MARGIN);
        }
        return new double[][]{{minX, minY}, {maxX, minY}, {maxX, maxY}, {minX, maxY}};
    }

    /** The box around a road as the package edge is sent: "lng,lat;..." corner by corner. */
    private static String pkgEdge(List<double[]> road) {
        StringBuilder edge = new StringBuilder();
        for (double[] c : edgeCorners(road)) {
            edge.append(edge.length() == 0 ? "" : ";").append(c[0]).append(',').append(c[1]);
        }
        return edge.toString();
    }

    private Pkg.AcceptPkgRsp acceptPkg(Pkg.AcceptPkgReq req) {
        User u = caller(req.getCommon());
        if (u == null) {
            return Pkg.AcceptPkgRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录")).build();
        }
        Order o = isRoad(req.getPkgId()) ? state.accept(u, req.getPkgId()) : null;
        if (o == null) {
            return Pkg.AcceptPkgRsp.newBuilder()
                    .setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_TASK_ACCEPT, "任务已被领取或已过期")).build();
        }
        return Pkg.AcceptPkgRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"))
                .setPkgOrderid(o.id).setUserLevel(1).build();
    }

    /** The caller's road orders in a server order state. */
    private List<Order> roadOrders(User u, int orderState) {
        List<Order> mine = new ArrayList<>();
        for (Order o : state.ordersOf(u, orderState)) {
            if (isRoad(o.regionId)) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The order state that a list of the user's tasks (UserTaskState) shows, or -1 for none kept here. */
    private static int orderState(Pkg.UserTaskState s) {
        switch (s) {
            case USER_ACCEPTED:
            case USER_UNCOMMITTED:
                return ServerState.ACCEPTED;
            case USER_COMMITTED:
            case USER_CHECKING:
            case USER_CHECK_OK:
            case USER_PAID:
                return ServerState.COMMITTED;
            default:
                return -1;
        }
    }

    /**
     * A submitted order shows in the review lists (checking, checked awaiting pay, paid) by its audit; an accepted one
     * in the uncommitted list once recording has begun.
     */
    private boolean listed(Pkg.UserTaskState s, Order o) {
        switch (s) {
            case USER_CHECKING:
                return pkgState(o) == Pkg.PkgState.PKG_CHECKING;
            case USER_CHECK_OK:
                return pkgState(o) == Pkg.PkgState.PKG_CHECK_OK;
            case USER_PAID:
                return pkgState(o) == Pkg.PkgState.PKG_PAID;
            case USER_UNCOMMITTED:
                return pkgState(o) != Pkg.PkgState.PKG_UNRECORD;
            default:
                return true;
        }
    }

    /** The user's road orders that a list of one state holds (my tasks, and its tab badges' car counts). */
    synchronized List<Order> listedOrders(User u, Pkg.UserTaskState s) {
        List<Order> orders = roadOrders(u, orderState(s));
        if (s == Pkg.UserTaskState.USER_UNCOMMITTED) {   // recorded, waiting to upload, uploading
            orders.addAll(roadOrders(u, ServerState.WAIT_UPLOAD));
            orders.addAll(roadOrders(u, ServerState.UPLOADING));
        }
        orders.removeIf(o -> !listed(s, o));
        return orders;
    }

    /** The caller's road tasks in one list state (my tasks; the same body as order_income's request). */
    private Pkg.GetPkgByStateRsp userTasks(Pkg.GetPkgByStateReq req) {
        User u = caller(req.getCommon());
        if (u == null) {
            return Pkg.GetPkgByStateRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录")).build();
        }
        Pkg.GetPkgByStateRsp.Builder out = Pkg.GetPkgByStateRsp.newBuilder()
                .setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"));
        int wanted = orderState(req.getUserTaskState());
        if (wanted < 0) {
            return out.build();
        }
        // The list screens ask page by page and stop at an empty page.
        for (Order o : JceService.page(listedOrders(u, req.getUserTaskState()), req.getPageOrNot(), req.getPageNum())) {
            Region r = state.region(o.regionId);
            out.addUserTaskInfos(Pkg.UserTaskInfo.newBuilder().setBaseInfo(baseInfo(r, u, req.getUserLocation()))
                    .setOrderInfo(orderInfo(r, u)).setSettleInfo(Pkg.OrderSettleInfo.newBuilder()
                            .setAcceptedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                    .format(new Date(o.acceptedAt)))
                            .setFinishTime(o.finishedAt == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                    Locale.CHINA).format(new Date(o.finishedAt)))));
        }
        return out.build();
    }

    /** Counts of the caller's road tasks: accepted, finished recording ("commit") and submitted ("commited"). */
    private Pkg.GetTaskNumByStateRsp taskNum(Pkg.GetTaskNumByStateReq req) {
        User u = caller(req.getCommon());
        if (u == null) {
            return Pkg.GetTaskNumByStateRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录"))
                    .build();
        }
        state.expire();
        return Pkg.GetTaskNumByStateRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"))
                .addStatNumMap(Pkg.MapItem.newBuilder().setKey("accepted").setValue(roadOrders(u, ServerState.ACCEPTED).size()))
                .addStatNumMap(Pkg.MapItem.newBuilder().setKey("commit").setValue(roadOrders(u, ServerState.WAIT_UPLOAD).size()
                        + roadOrders(u, ServerState.UPLOADING).size()))
                .addStatNumMap(Pkg.MapItem.newBuilder().setKey("commited").setValue(roadOrders(u, ServerState.COMMITTED).size()))
                .build();
    }

    /** How near its deadline an accepted road task counts as expiring. */
    static final long EXPIRING_WITHIN_MS = 48L * 3600 * 1000;

    /** The number of the caller's accepted road tasks due within EXPIRING_WITHIN_MS. */
    private Pkg.pkgGetExpiringTasksRsp expiring(Pkg.pkgGetExpiringTasksReq req) {
        User u = caller(req.getCommon());
        if (u == null) {
            return Pkg.pkgGetExpiringTasksRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录"))
                    .build();
        }
        long now = System.currentTimeMillis();
        int n = 0;
        for (Order o : roadOrders(u, ServerState.ACCEPTED)) {
            Region r = state.region(o.regionId);
            if (r != null && r.deadline - now <= EXPIRING_WITHIN_MS) {
                n++;
            }
        }
        return Pkg.pkgGetExpiringTasksRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"))
                .setExpiringTaskNum(n).build();
    }

    /** The caller releases one of its accepted road orders; the package goes back on offer. */
    private Common.RspInfo cancelPkg(Pkg.CancelPkgReq req) {
        User u = caller(req.getCommon());
        if (u == null) {
            return rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "请重新登录");
        }
        synchronized (state) {
            Order o = state.order(req.getPkgOrderid());
            if (o == null || !o.openid.equals(u.openid) || !o.regionId.equals(req.getPkgId())
                    || o.state != ServerState.ACCEPTED) {
                return rsp(Common.RspInfo.ReturnCode.ERR_TASK_CANCEL, "任务不可释放");
            }
            state.free(o, ServerState.CANCELLED);
        }
        return rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
    }

    // ---- guide points (bare JSON) ----

    /** {code, msg, baseInfo, extInfo} of the guide point named by the request's pid (brief: its address only). */
    private JsonObject guidePoint(Map<String, String> headers, byte[] body, boolean detail) {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        User u = state.byBearer(headers);
        if (u == null) {
            u = state.byOpenid(headers.getOrDefault("openid", ""));
        }
        String pid = req.has("pid") ? req.get("pid").getAsString() : "";
        Region r = state.region(pid);
        GuidePoint gp;
        synchronized (this) {
            gp = guidePoints.get(pid);
        }
        JsonObject out = new JsonObject();
        if (u == null || r == null || gp == null) {
            out.addProperty("code", u == null ? 401 : 404);
            out.addProperty("msg", u == null ? "请重新登录" : "任务不存在");
            out.addProperty("baseInfo", "");
            out.addProperty("extInfo", "");
            return out;
        }
        JsonObject base = new JsonObject();
        base.addProperty("address", gp.address);
        JsonObject ext = new JsonObject();
        if (detail) {
            Order o = r.orderId == 0 ? null : state.order(r.orderId);
            boolean mine = o != null && o.openid.equals(u.openid);
            double lat = 0, lng = 0;
            if (req.has("common") && req.get("common").isJsonObject()) {
                JsonObject c = req.getAsJsonObject("common");
                lat = c.has("loc_x") ? c.get("loc_x").getAsDouble() : 0;   // loc_x carries the latitude
                lng = c.has("loc_y") ? c.get("loc_y").getAsDouble() : 0;
            }
            base.addProperty("p_id", Long.parseLong(r.id));
            base.addProperty("order_id", mine ? o.id : 0);
            base.addProperty("name", r.name);
            base.addProperty("total_price", r.price);
            base.addProperty("award_price", 0);
            base.addProperty("ownership", 0);
            base.addProperty("distance", distance(lat, lng, r.lat, r.lng));
            base.addProperty("state", mine ? 1 : 0);
            base.addProperty("lat", r.lat);
            base.addProperty("lng", r.lng);
            base.addProperty("source_type", r.mainType);
            base.addProperty("sub_type", r.subType);
            base.addProperty("tag", r.subTypeName);
            base.addProperty("plan_name", gp.sourceCode);
            base.addProperty("poi_range", gp.poiRange);
            base.addProperty("source_code", gp.sourceCode);
            base.addProperty("deadline", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(r.deadline)));
            JsonArray lines = new JsonArray();
            for (GuideLine l : gp.lines) {
                JsonObject line = new JsonObject();
                line.addProperty("taskId", l.taskId);
                line.addProperty("guideLineId", l.lineId);
                line.addProperty("sampleSource", "1");
                line.addProperty("poiName", r.name);
                line.addProperty("address", gp.address);
                // the place a guide line leads to is the guide point (x the longitude, y the latitude)
                line.addProperty("primaryPoiX", r.lng);
                line.addProperty("primaryPoiY", r.lat);
                StringBuilder track = new StringBuilder();   // "lng,lat;lng,lat"
                for (double[] p : l.track) {
                    track.append(track.length() == 0 ? "" : ";").append(p[0]).append(',').append(p[1]);
                }
                line.addProperty("primaryTrack", track.toString());
                lines.add(line);
            }
            ext.addProperty("guideLineVOs", lines.toString());
        }
        out.addProperty("code", 0);
        out.addProperty("msg", "success");
        out.addProperty("baseInfo", base.toString());
        out.addProperty("extInfo", ext.toString());
        return out;
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/task/getMapInfo".equals(path)) {
            return mapInfo(headers.getOrDefault("openid", ""), body);
        }
        if ("/mizar/integration/task/GetCarTrack".equals(path)) {
            return auditedTracks(auditOf(headers, body));
        }
        if ("/mizar/integration/task/carCheckedDetailShow".equals(path)) {
            return payment(auditOf(headers, body));
        }
        return null;
    }

    /** The audit of the request's orderId, which must be the caller's (bearer token). */
    private synchronized Audit auditOf(Map<String, String> headers, JsonObject body) {
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        long orderId = body.has("orderId") ? Long.parseLong(body.get("orderId").getAsString()) : 0;
        Order o = state.order(orderId);
        if (o == null || !o.openid.equals(u.openid) || !isRoad(o.regionId)) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        Audit a = audits.get(o.id);
        if (a == null) {
            throw new JsonService.Failure(-1, "订单未审核");
        }
        return a;
    }

    /** GetCarTrack: the order's checked tracks, {trackUrl, trackId} each. */
    private synchronized JsonArray auditedTracks(Audit a) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < a.trackUrls.size(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("trackUrl", a.trackUrls.get(i));
            g.addProperty("trackId", a.trackIds.get(i));
            list.add(g);
        }
        return list;
    }

    /** carCheckedDetailShow: the total paid ("0.00" yuan) and one {title, desc, digital} line per paid item. */
    private synchronized JsonObject payment(Audit a) {
        JsonArray detail = new JsonArray();
        double total = 0;
        for (int i = 0; i < a.payments.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("title", a.payments.get(i)[0]);
            d.addProperty("desc", a.payments.get(i)[1]);
            d.addProperty("digital", String.format(Locale.CHINA, "￥%.2f", a.amounts.get(i)));
            detail.add(d);
            total += a.amounts.get(i);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPrice", String.format(Locale.CHINA, "%.2f", total));
        out.add("detail", detail);
        return out;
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
        JsonArray list = new JsonArray();
        for (Region r : state.regionsIn(Math.min(lng1, lng2), Math.min(lat1, lat2), Math.max(lng1, lng2),
                Math.max(lat1, lat2))) {
            if (isRoad(r.id) || (!types.isEmpty() && !types.contains(r.mainType))) {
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
            // Like the request's points, this service puts the latitude in x (WalkBriefInfo reads LatLng(x, y)).
            m.addProperty("center_x", r.lat);
            m.addProperty("center_y", r.lng);
            m.addProperty("main_type", r.mainType);
            m.addProperty("subtype", r.subType);
            m.addProperty("deadline", JceService.cycle(r));   // WalkBriefInfo reads it as the cycle (days)
            m.addProperty("is_accept", mine ? 1 : 0);
            m.addProperty("order_id", mine ? o.id : 0);
            m.addProperty("state", 0);
            m.addProperty("p_id", Long.parseLong(r.id));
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

    // ---- recording a road package: its detail and file, start / sync / end / resume ----

    /** Marks a road package's road as a highway. */
    public synchronized void highway(Region r) {
        highways.add(r.id);
    }

    /** The link states the recorder synced for an order (link id -> state). */
    public synchronized Map<String, Integer> linkStates(long orderId) {
        return new LinkedHashMap<>(linkStates.getOrDefault(orderId, Collections.emptyMap()));
    }

    /** Where the recording of an order stands. */
    public synchronized Pkg.PkgState recordState(long orderId) {
        return recordStates.getOrDefault(orderId, Pkg.PkgState.PKG_UNRECORD);
    }

    /** The caller's open order on a road package, or null. */
    private Order ownRoadOrder(User u, String pkgId, long orderId) {
        Order o = u == null ? null : state.order(orderId);
        return o == null || !o.openid.equals(u.openid) || !o.regionId.equals(pkgId) || !isRoad(pkgId)
                || o.state != ServerState.ACCEPTED ? null : o;
    }

    /** Link i of a road: from point i to point i + 1; its id is unique over all packages. */
    private static String linkId(Region r, int i) {
        return String.valueOf(Long.parseLong(r.id) * 1000 + i);
    }

    private synchronized List<Pkg.LinkInfo> links(Region r, Map<String, Integer> states) {
        List<double[]> road = roads.get(r.id);
        String level = highways.contains(r.id) ? "0100" : "0400";
        List<Pkg.LinkInfo> out = new ArrayList<>();
        for (int i = 0; i + 1 < road.size(); i++) {
            double[] a = road.get(i), b = road.get(i + 1);
            String id = linkId(r, i);
            out.add(Pkg.LinkInfo.newBuilder().setLinkId(id).setLinkState(states.getOrDefault(id, 0)).setLinkType(1)
                    .setLinkLevel(level).setLinkAttributes("").setExtId(id).setRoadId(r.id).setRoadName(r.name)
                    .setLinkLen(distance(a[1], a[0], b[1], b[0]))
                    .addLinkTrack(Pkg.Point.newBuilder().setX(a[0]).setY(a[1]))
                    .addLinkTrack(Pkg.Point.newBuilder().setX(b[0]).setY(b[1]))
                    .setInnodeId(r.id + "-n" + i).setInnodeLat(a[1]).setInnodeLng(a[0]).setInnodeLids("")
                    .setOutnodeId(r.id + "-n" + (i + 1)).setOutnodeLat(b[1]).setOutnodeLng(b[0]).setOutnodeLids("")
                    .setLaneNum(highways.contains(r.id) ? 2 : 1).setUflag(0).build());
        }
        return out;
    }

    /** The package file the recorder downloads (PackageBean's JSON): the box around the road and its links. */
    private String packageFile(Region r, List<Pkg.LinkInfo> links, double len) {
        JsonObject f = new JsonObject();
        f.addProperty("pid", r.id);
        f.addProperty("name", r.name);
        f.addProperty("lat", r.lat);
        f.addProperty("lng", r.lng);
        JsonArray boundary = new JsonArray();
        for (double[] c : edgeCorners(roads.get(r.id))) {
            JsonObject p = new JsonObject();
            p.addProperty("lng", c[0]);
            p.addProperty("lat", c[1]);
            boundary.add(p);
        }
        f.add("boundary", boundary);
        JsonArray taskInfo = new JsonArray();
        for (Pkg.LinkInfo l : links) {
            JsonObject j = new JsonObject();
            j.addProperty("link_id", l.getLinkId());
            j.addProperty("link_type", l.getLinkType());
            j.addProperty("link_level", l.getLinkLevel());
            j.addProperty("link_attributes", l.getLinkAttributes());
            StringBuilder track = new StringBuilder();
            for (Pkg.Point p : l.getLinkTrackList()) {
                track.append(track.length() == 0 ? "" : ";").append(p.getX()).append(',').append(p.getY());
            }
            j.addProperty("track", track.toString());
            j.addProperty("ext_id", l.getExtId());
            j.addProperty("road_id", l.getRoadId());
            j.addProperty("road_name", l.getRoadName());
            j.addProperty("link_len", l.getLinkLen());
            j.addProperty("innode_id", l.getInnodeId());
            j.addProperty("innode_lat", l.getInnodeLat());
            j.addProperty("innode_lng", l.getInnodeLng());
            j.addProperty("innode_lids", l.getInnodeLids());
            j.addProperty("outnode_id", l.getOutnodeId());
            j.addProperty("outnode_lat", l.getOutnodeLat());
            j.addProperty("outnode_lng", l.getOutnodeLng());
            j.addProperty("outnode_lids", l.getOutnodeLids());
            j.addProperty("lane_num", l.getLaneNum());
            j.addProperty("uflag", l.getUflag());
            j.addProperty("is_collect", 1);
            taskInfo.add(j);
        }
        f.add("task_info", taskInfo);
        f.add("supplement_info", new JsonArray());
        f.addProperty("task_mile", len);
        f.addProperty("collect_standard", "");
        f.addProperty("is_packing", 0);
        return f.toString();
    }

    /**
     * A package's detail for the caller's order: with the file (get_detail_from_cloud: the package file is put in
     * the user-download store and its address given) or only the link states (get_link_state).
     */
    private synchronized Pkg.GetPkgDetailRsp detail(Pkg.GetPkgDetailReq req, boolean withFile) {
        User u = caller(req.getCommon());
        Order o = ownRoadOrder(u, req.getId(), req.getOrderId());
        if (o == null) {
            return Pkg.GetPkgDetailRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "任务不存在")).build();
        }
        Region r = state.region(o.regionId);
        Map<String, Integer> synced = linkStates.getOrDefault(o.id, Collections.emptyMap());
        List<Pkg.LinkInfo> links = links(r, synced);
        Pkg.PkgBaseInfo base = baseInfo(r, u, req.getUserLocation());
        Pkg.GetPkgDetailRsp.Builder out = Pkg.GetPkgDetailRsp.newBuilder()
                .setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok")).setBaseInfo(base)
                .setOrderInfo(orderInfo(r, u)).setPkgEdge(pkgEdge(roads.get(r.id)))
                .setRecordRate(links.isEmpty() ? 0 : (double) synced.size() / links.size())
                .setExistProgress(synced.isEmpty() ? 0 : 1).addAllLinksInfo(links);
        if (withFile) {
            String key = "/easyearn/road/" + u.openid + "/" + o.id + "-" + r.id + ".json";
            try {
                com.tencent.cos.common.LocalObjectStore.put(DOWNLOAD_BUCKET, key,
                        packageFile(r, links, base.getLen() * 1000).getBytes(StandardCharsets.UTF_8), null);
            } catch (java.io.IOException e) {
                return out.setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_SYS, "任务包文件生成失败")).build();
            }
            out.setPkgUrl(com.tencent.cos.common.LocalObjectStore.accessUrl(DOWNLOAD_BUCKET, key));
        }
        return out.build();
    }

    /** Roads of other packages that cross the package's box (shown on the record map, not to be collected). */
    private synchronized Pkg.GetPkgDetailRsp nonTaskDetail(Pkg.GetPkgDetailReq req) {
        User u = caller(req.getCommon());
        Order o = ownRoadOrder(u, req.getId(), req.getOrderId());
        if (o == null) {
            return Pkg.GetPkgDetailRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "任务不存在")).build();
        }
        double[][] box = edgeCorners(roads.get(o.regionId));
        double minX = box[0][0], minY = box[0][1], maxX = box[2][0], maxY = box[2][1];
        Pkg.GetPkgDetailRsp.Builder out = Pkg.GetPkgDetailRsp.newBuilder().setRspMsg(rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok"));
        for (String other : roads.keySet()) {
            if (other.equals(o.regionId)) {
                continue;
            }
            for (Pkg.LinkInfo l : links(state.region(other), Collections.emptyMap())) {
                for (Pkg.Point p : l.getLinkTrackList()) {
                    if (p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY) {
                        out.addNotTaskLinks(l);
                        break;
                    }
                }
            }
        }
        return out.build();
    }

    /**
     * One step of recording the caller's order: allowed from the state {@code from} (start: unrecorded; sync and end:
     * recording; restart: paused), it moves to {@code to} and keeps the links' states handed with it.
     */
    private synchronized Common.RspInfo record(Common.CommonInfo c, String pkgId, long orderId, Pkg.PkgState from,
                                               Pkg.PkgState to, List<Pkg.LinkState> states) {
        Order o = ownRoadOrder(caller(c), pkgId, orderId);
        if (o == null) {
            return rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "任务不存在");
        }
        if (recordState(o.id) != from) {
            return rsp(Common.RspInfo.ReturnCode.ERR_TASK_STATE, "任务状态不允许此操作");
        }
        recordStates.put(o.id, to);
        if (states != null) {
            Map<String, Integer> kept = linkStates.computeIfAbsent(o.id, k -> new LinkedHashMap<>());
            for (Pkg.LinkState s : states) {
                kept.put(s.getLinkId(), s.getLinkState());
            }
        }
        return rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
    }

    /** The road errors reported in real time for an order. */
    public synchronized List<Pkg.UploadRealTimeErrorInfo> roadErrors(long orderId) {
        return new ArrayList<>(roadErrors.getOrDefault(orderId, Collections.emptyList()));
    }

    /** A road error reported while recording (its picture already uploaded): kept for the caller's recording order. */
    private synchronized Common.RspInfo reportError(Pkg.UploadRealTimeErrorInfo req) {
        Order o = ownRoadOrder(caller(req.getCommon()), req.getPackageId(), req.getOrderId());
        if (o == null) {
            return rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "任务不存在");
        }
        if (req.getLinkIdsCount() == 0) {
            return rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "未选择报错路段");
        }
        roadErrors.computeIfAbsent(o.id, k -> new ArrayList<>()).add(req);
        return rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
