// Replacement server (stand-in for the app's backend, which can't be had): the JCE/WUP side.
// One dispatcher by function name. A request is a UniPacket whose body sits under "request" (or
// "token_req" for getToken/refreshToken); the reply echoes servant and function name and holds
// "" = return code, "rspMsg" = rspInfo and the answer under "respond" ("token_res" for tokens).
// Identity comes from inside the structs: reqUser{openid, skey} or CommonInfo{openid, token}.
package com.tencent.easyearn.replacement;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import iShare.CommonInfo;
import iShare.MapRegionInfo;
import iShare.MapRegionInfoNew;
import iShare.Point;
import iShare.RegionPhotoOption;
import iShare.WALK_NODE;
import iShare.accept_region_req;
import iShare.accept_region_rsp;
import iShare.begion_upload_req;
import iShare.cancel_region_req;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getForcedReleaseTaskNumReq;
import iShare.getForcedReleaseTaskNumRsp;
import iShare.getMapRegion_req;
import iShare.getMapRegion_req_new;
import iShare.getMapRegions_rsp_new;
import iShare.getRegionList_req;
import iShare.getRegionList_rsp;
import iShare.getTaskNumByStateReq;
import iShare.getTaskNumByStateRsp;
import iShare.getTaskTypesReq;
import iShare.getTaskTypesRsp;
import iShare.getUserConfig_req;
import iShare.getUserConfig_rsp_new;
import iShare.get_region_by_state_req;
import iShare.get_regions_by_state_rsp;
import iShare.heartBeatReq;
import iShare.regions_by_state_info;
import iShare.reqRefreshToken;
import iShare.reqToken;
import iShare.reqUser;
import iShare.reqUserLogin;
import iShare.reqUserPhone;
import iShare.resToken;
import iShare.resume_record_region_req;
import iShare.rspInfo;
import iShare.rspUserLogin;
import iShare.rsqUserInfo;
import iShare.sourceType;
import iShare.start_record_region_req;

final class JceService {
    static final int OK = 0;
    static final int FAIL = -1;
    static final int NOT_LOGGED_IN = -1000;
    static final int PAGE_SIZE = 20;

    private final ServerState state;
    final java.util.List<PartCalls> parts = new java.util.ArrayList<>();

    JceService(ServerState state) {
        this.state = state;
    }

    /** Thrown by a handler to answer with a failure code and message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Decodes one request packet and builds its reply packet. */
    byte[] handle(byte[] body) {
        UniPacket req = new UniPacket();
        req.decode(body);
        UniPacket rsp = new UniPacket();
        rsp.setServantName(req.getServantName());
        rsp.setFuncName(req.getFuncName());
        rsp.setRequestId(req.getRequestId());
        rsp.setEncodeName("GBK");
        int code;
        String msg;
        try {
            Object answer = dispatch(req.getFuncName(), req);
            code = OK;
            msg = "";
            if (answer != null) {
                rsp.put(answer instanceof resToken ? "token_res" : "respond", answer);
            }
        } catch (Failure f) {
            code = f.code;
            msg = f.getMessage();
        }
        rsp.put("", code);
        // The ralsaRix services (JceNetClient) read ralsaRix.rspInfo, the older iShare ones iShare.rspInfo.
        Object request;
        try {
            request = req.containsKey("request") ? req.get("request") : null;
        } catch (RuntimeException e) {
            request = null; // a struct the server does not hold
        }
        rsp.put("rspMsg", request != null && request.getClass().getName().startsWith("ralsaRix.")
                ? new ralsaRix.rspInfo(code, req.getFuncName(), msg) : new rspInfo(code, req.getFuncName(), msg));
        return rsp.encode();
    }

    private Object dispatch(String func, UniPacket p) {
        switch (func == null ? "" : func) {
            case "getToken": return getToken(p.<reqToken>get("token_req"));
            case "refreshToken": return refreshToken(p.<reqRefreshToken>get("token_req"));
            case "userLogin": return userLogin(p.<reqUserLogin>get("request"));
            case "userGetInfo": return userGetInfo(p.<reqUser>get("request"));
            case "userAddPhoneNumber": return addPhone(p.<reqUserPhone>get("request"));
            case "heartBeat": return heartBeat(p.<heartBeatReq>get("request"));
            case "getTaskTypes": return taskTypes(p.<getTaskTypesReq>get("request"));
            case "getUserConfigNew": return userConfig(p.<getUserConfig_req>get("request"));
            case "getForcedReleaseTaskNum": return releasedNum(p.<getForcedReleaseTaskNumReq>get("request"));
            case "getOnlyRegionNumByState": return regionNums(p.<getTaskNumByStateReq>get("request"));
            case "getRegionList": return regionList(p.<getRegionList_req>get("request"));
            case "getMapRegion": return mapRegion(p.<getMapRegion_req>get("request"));
            case "getMapRegionNew": return mapRegionNew(p.<getMapRegion_req_new>get("request"));
            case "getRegionByState": return regionsByState(p.<get_region_by_state_req>get("request"));
            case "accpetRegion": return accept(p.<accept_region_req>get("request"));
            case "cancelRegion": {
                cancel_region_req r = p.get("request");
                return step(r.common, r.orderid, r.region_id, -1, ServerState.CANCELLED);
            }
            case "startRecordRegion": {
                start_record_region_req r = p.get("request");
                return step(r.common, r.orderid, r.region_id, ServerState.ACCEPTED, ServerState.ACCEPTED);
            }
            case "resumeRecordRegion": {
                resume_record_region_req r = p.get("request");
                // collecting goes on for any open order (a collected one is collected again)
                return step(r.common, r.orderid, r.region_id, -1, ServerState.ACCEPTED);
            }
            case "completeRegion": {
                complete_region_req r = p.get("request");
                return step(r.common, r.orderid, r.region_id, ServerState.ACCEPTED, ServerState.WAIT_UPLOAD);
            }
            case "regionUploadBegin": {
                begion_upload_req r = p.get("request");
                return step(r.common, r.orderid, r.region_id, ServerState.WAIT_UPLOAD, ServerState.UPLOADING);
            }
            case "finishUploadRegion": return finishUpload(p.<finish_upload_region_req>get("request"));
            default:
                for (PartCalls part : parts) {
                    Object answer = part.jce(func, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                throw new Failure(FAIL, "unknown function " + func);
        }
    }

    // ---- identity ----

    private User bySkey(reqUser u) {
        User user = u == null ? null : state.bySkey(u.openid, u.skey);
        if (user == null) {
            throw new Failure(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    private User byCommon(CommonInfo c) {
        User user = user(state, c);
        if (c.loc_x != 0 || c.loc_y != 0) {
            user.lng = c.loc_x;
            user.lat = c.loc_y;
        }
        return user;
    }

    // ---- start chain ----

    private resToken getToken(reqToken r) {
        User u = r == null ? null : state.signIn(r.code);
        if (u == null) {
            throw new Failure(FAIL, "invalid code");
        }
        return new resToken(u.skey, u.openid, u.refreshToken, u.unionid, new rspInfo(OK, "", ""));
    }

    private resToken refreshToken(reqRefreshToken r) {
        User u = r == null ? null : state.refresh(r.refreshToken);
        if (u == null) {
            throw new Failure(NOT_LOGGED_IN, "invalid refresh token");
        }
        return new resToken(u.skey, u.openid, u.refreshToken, u.unionid, new rspInfo(OK, "", ""));
    }

    private rspUserLogin userLogin(reqUserLogin r) {
        User u = bySkey(r == null ? null : r.user);
        if (u.black) {
            throw new Failure(FAIL, u.blackReason.isEmpty() ? "账号已被限制登录" : u.blackReason);
        }
        state.login(u, r.imei);
        return new rspUserLogin(!u.phone.isEmpty(), new rspInfo(OK, "", ""), u.phone, u.loginToken,
                u.apiAccess, u.apiRefresh);
    }

    private rsqUserInfo userGetInfo(reqUser r) {
        User u = bySkey(r);
        return new rsqUserInfo(u.openid, u.phone, u.inviteCode, new rspInfo(OK, "", ""));
    }

    private Object addPhone(reqUserPhone r) {
        User u = bySkey(r == null ? null : r.user);
        String phone = r.phone == null ? "" : r.phone.trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(FAIL, "手机号格式不正确");
        }
        User owner = state.byPhone(phone);
        if (owner != null && owner != u) {
            throw new Failure(FAIL, "该手机号已绑定其他账号");
        }
        User inviter = null;
        if (r.invite_code != null && !r.invite_code.isEmpty()) {
            inviter = state.byInviteCode(r.invite_code);
            if (inviter == null || inviter == u) {
                throw new Failure(FAIL, "邀请码无效");
            }
        }
        if (!phone.equals(u.phone) && !state.useVerifiedPhone(phone)) {
            throw new Failure(FAIL, "请先验证手机号");
        }
        synchronized (state) {
            u.phone = phone;
            if (inviter != null) {
                u.invitedBy = inviter.openid;
            }
        }
        return null;
    }

    private Object heartBeat(heartBeatReq r) {
        User u = byCommon(r == null ? null : r.common);
        synchronized (state) {
            if (r.user_location != null && (r.user_location.x != 0 || r.user_location.y != 0)) {
                u.lng = r.user_location.x;
                u.lat = r.user_location.y;
            }
            u.lastBeat = r.sys_time_in_ms;
            if (r.imei != null && !r.imei.isEmpty()) {
                u.devices.add(r.imei);
            }
        }
        return null;
    }

    /** The task types of the tasks on offer: road packages are car tasks, every other main type a walk task. */
    private getTaskTypesRsp taskTypes(getTaskTypesReq r) {
        byCommon(r == null ? null : r.common);
        Map<Integer, String> types = new TreeMap<>();
        for (Region g : state.allRegions()) {
            types.put(g.mainType, g.mainTypeName);
        }
        ArrayList<sourceType> ride = new ArrayList<>();
        ArrayList<sourceType> car = new ArrayList<>();
        for (Map.Entry<Integer, String> e : types.entrySet()) {
            (e.getKey() == RoadCalls.ROAD_MAIN_TYPE ? car : ride).add(new sourceType(e.getKey(), e.getValue()));
        }
        return new getTaskTypesRsp(new rspInfo(OK, "", ""), ride, car);
    }

    /**
     * The walk filter (and the type names the cards show, WalkFilterParams.getTypeName): each walk task type the
     * server's parts serve (iShare.MAIN_TYPE), then any other main type on offer, each with the sub types on offer.
     */
    private getUserConfig_rsp_new userConfig(getUserConfig_req r) {
        byCommon(r == null ? null : r.common);
        Map<WALK_NODE, ArrayList<WALK_NODE>> conf = new LinkedHashMap<>();
        Map<Integer, WALK_NODE> byType = new LinkedHashMap<>();
        String[] served = {"3", "扫街", "4", "区域", "7", "地点", "8", "室内", "9", "公交", "10", "地铁", "11", "室内定位",
                "12", "引导点"};
        for (int i = 0; i < served.length; i += 2) {
            WALK_NODE n = new WALK_NODE(Integer.parseInt(served[i]), served[i + 1]);
            byType.put(n.type, n);
            conf.put(n, new ArrayList<>());
        }
        for (Region g : state.allRegions()) {
            if (g.mainType == RoadCalls.ROAD_MAIN_TYPE) {
                continue;   // road packages are the car tasks' own
            }
            ArrayList<WALK_NODE> subs = conf.computeIfAbsent(
                    byType.computeIfAbsent(g.mainType, t -> new WALK_NODE(t, g.mainTypeName)), k -> new ArrayList<>());
            if (subs.stream().noneMatch(s -> s.type == g.subType)) {
                subs.add(new WALK_NODE(g.subType, g.subTypeName));
            }
        }
        getUserConfig_rsp_new rsp = new getUserConfig_rsp_new();
        rsp.rspMsg = new rspInfo(OK, "", "");
        rsp.walk_conf = conf;
        return rsp;
    }

    /** Orders the server released since the last ask (reading resets the count). */
    private getForcedReleaseTaskNumRsp releasedNum(getForcedReleaseTaskNumReq r) {
        User u = byCommon(r == null ? null : r.common);
        synchronized (state) {
            state.expire();
            int n = u.releasedRegions;
            u.releasedRegions = 0;
            return new getForcedReleaseTaskNumRsp(0, n, new rspInfo(OK, "", ""));
        }
    }

    // ---- region tasks ----

    private getTaskNumByStateRsp regionNums(getTaskNumByStateReq r) {
        User u = byCommon(r == null ? null : r.common);
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("accepted", state.ordersOf(u, ServerState.ACCEPTED).size());
        m.put("commit", state.ordersOf(u, ServerState.WAIT_UPLOAD).size()
                + state.ordersOf(u, ServerState.UPLOADING).size());
        m.put("commited", state.ordersOf(u, ServerState.COMMITTED).size());
        return new getTaskNumByStateRsp(m);
    }

    private getRegionList_rsp regionList(getRegionList_req r) {
        User u = byCommon(r == null ? null : r.common);
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        List<Region> all = state.allRegions();
        all.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
        int from = Math.max(0, r.page_num) * PAGE_SIZE;
        return new getRegionList_rsp(mapInfos(all.subList(Math.min(from, all.size()),
                Math.min(from + PAGE_SIZE, all.size())), u, at), new rspInfo(OK, "", ""));
    }

    private getRegionList_rsp mapRegion(getMapRegion_req r) {
        User u = byCommon(r == null ? null : r.common);
        return inBox(u, r.left_bootom, r.right_top, r.user_location);
    }

    /**
     * The walk task list (WalkTaskListRepo reads getMapRegions_rsp_new): the walk tasks on offer in the box (road
     * packages are the car map's), of the filter's main types when it names any, nearest first, one page. As on
     * the walk map, a row's centre carries the latitude in x (WalkBriefInfo reads LatLng(center_x, center_y)).
     */
    private getMapRegions_rsp_new mapRegionNew(getMapRegion_req_new r) {
        User u = byCommon(r == null ? null : r.common);
        if (r.left_bootom == null || r.right_top == null) {
            throw new Failure(FAIL, "missing map bounds");
        }
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        List<Region> all = new ArrayList<>();
        // the task list sends the map's top-left and bottom-right corners under these names: either pair of corners
        Point p = r.left_bootom, q = r.right_top;
        for (Region g : state.regionsIn(Math.min(p.x, q.x), Math.min(p.y, q.y), Math.max(p.x, q.x), Math.max(p.y, q.y))) {
            if (g.mainType != RoadCalls.ROAD_MAIN_TYPE
                    && (r.type_cond == null || r.type_cond.isEmpty() || r.type_cond.containsKey(g.mainType))) {
                all.add(g);
            }
        }
        all.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
        ArrayList<MapRegionInfoNew> rows = new ArrayList<>();
        for (Region g : page(all, true, r.page_num)) {
            Order o = g.orderId == 0 ? null : state.order(g.orderId);
            boolean mine = o != null && o.openid.equals(u.openid);
            MapRegionInfoNew m = new MapRegionInfoNew();
            m.region_id = g.id;
            m.region_name = g.name;
            m.base_price = g.price;
            m.address = g.name;
            m.distance = distance(at, g);
            m.center_x = g.lat;
            m.center_y = g.lng;
            m.main_type = g.mainType;
            m.subtype = g.subType;
            m.deadline = cycle(g);   // WalkBriefInfo reads it as the cycle (days)
            m.is_accept = mine ? 1 : 0;
            m.order_id = mine ? o.id : 0;
            m.p_id = Long.parseLong(g.id);
            m.can_accept = g.orderId == 0 ? 1 : 0;
            m.level = 1;
            m.user_level = 1;
            m.tags = new ArrayList<>();
            rows.add(m);
        }
        return new getMapRegions_rsp_new(rows, new rspInfo(OK, "", ""));
    }

    private getRegionList_rsp inBox(User u, Point lb, Point rt, Point at) {
        if (lb == null || rt == null) {
            throw new Failure(FAIL, "missing map bounds");
        }
        Point here = at != null ? at : new Point(u.lng, u.lat);
        return new getRegionList_rsp(mapInfos(state.regionsIn(lb.x, lb.y, rt.x, rt.y), u, here),
                new rspInfo(OK, "", ""));
    }

    private ArrayList<MapRegionInfo> mapInfos(List<Region> list, User u, Point at) {
        ArrayList<MapRegionInfo> out = new ArrayList<>();
        for (Region g : list) {
            Order o = g.orderId == 0 ? null : state.order(g.orderId);
            MapRegionInfo m = mapInfo(g, o, o != null && o.openid.equals(u.openid), at);
            m.state = o == null ? 0 : o.state;
            out.add(m);
        }
        return out;
    }

    private get_regions_by_state_rsp regionsByState(get_region_by_state_req r) {
        User u = byCommon(r == null ? null : r.common);
        List<Order> mine = state.ordersOf(u, r.state);
        if (r.state == ServerState.WAIT_UPLOAD) {
            mine.addAll(state.ordersOf(u, ServerState.UPLOADING));
        }
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        return new get_regions_by_state_rsp(stateRows(state, page(mine, r.page_or_not, r.page_num), at),
                new rspInfo(OK, "", ""));
    }

    private accept_region_rsp accept(accept_region_req r) {
        User u = byCommon(r == null ? null : r.common);
        Order o = state.accept(u, r.region_id);
        if (o == null) {
            throw new Failure(FAIL, state.region(r.region_id) == null ? "任务不存在" : "任务已被领取或已过期");
        }
        accept_region_rsp rsp = new accept_region_rsp();
        rsp.region_id = o.regionId;
        rsp.orderid = o.id;
        rsp.rspMsg = new rspInfo(OK, "", "");
        return rsp;
    }

    /**
     * Moves the user's order from state `from` (-1 = any open state) to `to`; fails when the
     * order is not the user's, does not belong to the region or is in another state.
     */
    private Object step(CommonInfo c, long orderId, String regionId, int from, int to) {
        User u = byCommon(c);
        synchronized (state) {
            Order o = ownOrder(u, orderId, regionId);
            boolean open = o.state == ServerState.ACCEPTED || o.state == ServerState.WAIT_UPLOAD
                    || o.state == ServerState.UPLOADING;
            if (from < 0 ? !open : o.state != from) {
                throw new Failure(FAIL, "订单状态不允许此操作");
            }
            if (to == ServerState.CANCELLED) {
                state.free(o, to);
            } else {
                o.state = to;
                if (to == ServerState.WAIT_UPLOAD) {
                    o.finishedAt = System.currentTimeMillis();
                }
            }
        }
        return null;
    }

    private Object finishUpload(finish_upload_region_req r) {
        User u = byCommon(r == null ? null : r.common);
        synchronized (state) {
            Order o = ownOrder(u, r.orderid, r.region_id);
            if (o.state != ServerState.UPLOADING && o.state != ServerState.WAIT_UPLOAD) {
                throw new Failure(FAIL, "订单状态不允许此操作");
            }
            // Parts that sent the data's address with their own upload call finish with an empty one.
            String url = r.cos_url == null || r.cos_url.isEmpty() ? o.cosUrl : r.cos_url;
            if (url == null || url.isEmpty()) {
                throw new Failure(FAIL, "缺少上传地址");
            }
            o.state = ServerState.COMMITTED;
            o.cosUrl = url;
            o.uploadedAt = System.currentTimeMillis();
            Region g = state.region(o.regionId);
            long cents = Math.round(g.price * 100);
            u.walletCents += cents;
            u.score += cents / 100;
        }
        return null;
    }

    private Order ownOrder(User u, long orderId, String regionId) {
        Order o = state.order(orderId);
        if (o == null || !o.openid.equals(u.openid) || (regionId != null && !regionId.isEmpty()
                && !regionId.equals(o.regionId))) {
            throw new Failure(FAIL, "订单不存在");
        }
        return o;
    }

    /** The user a JCE request's login (openid and login token) names; NOT_LOGGED_IN when none. */
    static User user(ServerState state, CommonInfo c) {
        User user = c == null ? null : state.byLoginToken(c.openid, c.token);
        if (user == null) {
            throw new Failure(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * A region as the map and the parts' detail calls show it to a user at a point: lock (any order on it), and
     * accept, order and state when the order is the user's own (mine).
     */
    static MapRegionInfo mapInfo(Region g, Order o, boolean mine, Point at) {
        MapRegionInfo m = new MapRegionInfo();
        m.region_id = g.id;
        m.region_name = g.name;
        m.address = g.name;
        m.cycle = cycle(g);
        m.photo_option = photoOption();
        m.region_price = g.price;
        m.unit_price = g.price;
        m.center_x = g.lng;
        m.center_y = g.lat;
        m.distance = distance(at, g);
        m.lock = o == null ? 0 : 1;
        m.accept = mine ? 1 : 0;
        m.orderid = mine ? o.id : 0;
        m.state = mine ? o.state : 0;
        return m;
    }

    /** A region's completion cycle as the cards show it ("完成周期 N 天"): the whole days left to its deadline, at least 1. */
    static String cycle(Region g) {
        return String.valueOf(Math.max(1, (g.deadline - System.currentTimeMillis() + 86_399_999L) / 86_400_000L));
    }

    /** One page of a my-task list (all of it when the request is not paged). */
    static <T> List<T> page(List<T> all, boolean paged, int pageNum) {
        int from = paged ? Math.max(0, pageNum) * PAGE_SIZE : 0;
        int to = paged ? from + PAGE_SIZE : all.size();
        return all.subList(Math.min(from, all.size()), Math.min(to, all.size()));
    }

    /** The rows of a my-task list (get_regions_by_state and the parts' like calls): each order with its region. */
    static ArrayList<regions_by_state_info> stateRows(ServerState state, List<Order> orders, Point at) {
        ArrayList<regions_by_state_info> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            Region g = state.region(o.regionId);
            regions_by_state_info i = new regions_by_state_info();
            i.region_id = g.id;
            i.orderid = o.id;
            i.region_name = g.name;
            i.photo_option = photoOption();
            i.region_price = g.price;
            i.unit_price = g.price;
            i.distance = distance(at, g);
            i.region_deadtime = String.valueOf(g.deadline / 1000);
            i.region_expired = (short) (g.deadline < now ? 1 : 0);
            i.accepted_time = String.valueOf(o.acceptedAt / 1000);
            i.finish_time = o.finishedAt == 0 ? "" : String.valueOf(o.finishedAt / 1000);
            i.upload_time = o.uploadedAt == 0 ? "" : String.valueOf(o.uploadedAt / 1000);
            i.state = o.state;
            i.main_type = g.mainType;
            i.sub_type = g.subType;
            i.lng = g.lng;
            i.lat = g.lat;
            i.p_id = Long.parseLong(g.id);
            out.add(i);
        }
        return out;
    }

    /** The photo needs of a region: none asked (an empty list, which the reader requires). */
    static RegionPhotoOption photoOption() {
        RegionPhotoOption o = new RegionPhotoOption();
        o.photo_list = new ArrayList<>();
        return o;
    }

    /** Metres between a point (x = lng, y = lat) and a region centre (equirectangular). */
    static double distance(Point p, Region g) {
        return Math.round(metres(p, g.lng, g.lat));
    }

    /** Metres between a point (x = lng, y = lat) and another place (equirectangular). */
    static double metres(Point p, double lng, double lat) {
        double k = Math.PI / 180;
        double x = (lng - p.x) * k * Math.cos((lat + p.y) / 2 * k);
        double y = (lat - p.y) * k;
        return Math.sqrt(x * x + y * y) * 6371000.0;
    }
}
