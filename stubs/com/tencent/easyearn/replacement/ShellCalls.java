// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the calls of
// the app shell's own screens: wallet and withdraw (JCE), the score centre (JSON /ishare_score/...), the
// message centre (JSON /ishare_app_api/msg/message/...: the messages are made from the account's own history:
// a welcome, each committed task, each withdrawal; the same messages are the JCE notification list of
// userGetMsgCenter/msgRead/msgDelete), the score shop's shipping addresses (/ishare_score/address/...), the
// upload credentials of the log scene and of the intelligence report's pictures, account deletion
// (/mizar/integration/users/logout), the leaderboard (userGetLeaderBoards: accounts ranked by their committed tasks)
// and the event centre's recruit list (one open recruitment per task type with regions on offer), the score shop's
// goods (a catalogue put on offer with addGoods: detail, the exchange check, the exchange that spends the score
// balance and keeps the order with its address, the order's detail and the list of orders), the phone editor's SMS check
// (GET /sendauthcode, /checkauthcode: bare {"status"} replies) and the sign-in's user info (GET /sns/userinfo: the
// WeChat account's nickname and picture, a bare object). Money and
// points come from ServerState's users (finished uploads add to walletCents and score); what was withdrawn and
// which points were collected into the score balance are kept here, per open id.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.jce.wup.UniPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import iShare.reqUser;
import iShare.reqUserWallet;
import iShare.reqUserWithdraw;
import iShare.reqUserWithdrawInfo;
import iShare.rspInfo;
import iShare.rsqUserWallet;
import iShare.rsqUserWithdrawInfo;
import iShare.userWithdraw;

public final class ShellCalls implements PartCalls {
    private static final Map<ServerState, ShellCalls> BY_STATE =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Below 0.30 yuan a withdraw is refused with -3, the code the app shows its threshold dialog for. */
    static final long MIN_WITHDRAW_CENTS = 30;
    static final int BELOW_THRESHOLD = -3;

    private final ServerState state;
    private final Map<String, List<userWithdraw>> withdrawals = new HashMap<>();
    /** Score balance of each open id: points collected from the score centre's bubbles. */
    private final Map<String, Long> balance = new HashMap<>();
    /** Upload points (User.score) already collected, per open id. */
    private final Map<String, Long> collectedUploads = new HashMap<>();
    /** Open ids that collected the phone-binding points. */
    private final java.util.Set<String> collectedPhone = new java.util.HashSet<>();

    /** Message ids read, per open id. */
    private final Map<String, java.util.Set<String>> readMessages = new HashMap<>();
    /** When each open id first reached the message centre (the welcome message's time). */
    private final Map<String, Long> firstSeen = new HashMap<>();
    /** The terms (e.g. TERMS_SCORE_DRAW) each open id agreed to. */
    private final Map<String, java.util.Set<String>> agreedTerms = new HashMap<>();
    /** Open ids that switched the message notifications off (message/config/ switch 2). */
    private final java.util.Set<String> messagesOff = new java.util.HashSet<>();

    static final long EVENT_UPLOADS = 1;
    static final long EVENT_PHONE = 2;
    static final int PHONE_POINTS = 20;

    ShellCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The shell calls serving this server state (to put goods on offer in the score shop). */
    public static ShellCalls of(ServerState state) {
        ShellCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no shell calls registered for this server");
        }
        return calls;
    }

    @Override
    public Object jce(String func, UniPacket p) {
        switch (func) {
            case "userGetWallet": {
                reqUserWallet r = p.get("request");
                return wallet(user(r == null ? null : r.user));
            }
            case "userWithdraw": {
                reqUserWithdraw r = p.get("request");
                return withdraw(user(r == null ? null : r.user));
            }
            case "userGetWithdraw": {
                reqUserWithdrawInfo r = p.get("request");
                return records(user(r == null ? null : r.user), r.page, r.num);
            }
            case "userGetMsgCenter": {
                iShare.reqUserMsg r = p.get("request");
                return notifications(user(r == null ? null : r.user), r.pagenum, r.pagelength);
            }
            case "msgRead":
            case "msgDelete": {
                iShare.reqMsg r = p.get("request");
                ServerState.User u = user(r == null ? null : r.user);
                synchronized (state) {
                    java.util.Set<String> ids = new java.util.HashSet<>();
                    for (JsonObject m : messages(u)) {
                        ids.add(m.get("message_id").getAsString());
                    }
                    ids.retainAll(r.msgidlist == null ? new ArrayList<String>() : r.msgidlist);
                    (func.equals("msgRead") ? readMessages : deletedMessages)
                            .computeIfAbsent(u.openid, k -> new java.util.HashSet<>()).addAll(ids);
                    return new iShare.rspOptMsg(r.user, new ArrayList<>(ids), new rspInfo(JceService.OK, "", ""));
                }
            }
            case "userGetLeaderBoards": return leaderBoard(p.<iShare.getLeaderBoards_Req>get("request"));
            case "canUserVerify": {   // only an account not yet verified (0 none, 2 failed) may start a verification
                ServerState.User u = user(p.<reqUser>get("request"));
                if (u.verifyStatus != 0 && u.verifyStatus != 2) {
                    throw new JceService.Failure(JceService.FAIL, "已实名认证");
                }
                return new rspInfo(JceService.OK, "", "");
            }
            case "taskGetCosSign": return cosSign(p.<iShare.reqTaskandOrder>get("request"));
            case "userGetRegionOrderInfo": return incomes(p.<iShare.reqUserGetRegionOrderInfo>get("request"));
            case "getActiveInfo": return activePoints(p.<iShare.ActiveInfoRequest>get("request"));
            default:
                return null;
        }
    }

    /**
     * The leaderboard (RouteRankActivity): every account ranked by its committed tasks within the cycle (1 this
     * week, 2 this month, 3 all time); condition 3 ranks by the tasks' income, any other by their number. The
     * caller's own row has its rank as flag (0 when it has committed nothing in the cycle).
     */
    private iShare.getLeaderBoards_Rsp leaderBoard(iShare.getLeaderBoards_Req r) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        if (r.cycle_cond == 1) {
            from.set(java.util.Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else if (r.cycle_cond == 2) {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
        } else {
            from.setTimeInMillis(0);
        }
        boolean income = r.type_cond == 3;
        synchronized (state) {
            Map<String, Double> totals = new HashMap<>();
            for (ServerState.Order o : state.orders.values()) {
                ServerState.Region g = state.region(o.regionId);
                if (o.state == ServerState.COMMITTED && o.uploadedAt >= from.getTimeInMillis()) {
                    totals.merge(o.openid, income ? (g == null ? 0 : g.price) : 1, Double::sum);
                }
            }
            List<String> ids = new ArrayList<>(totals.keySet());
            ids.sort((a, b) -> Double.compare(totals.get(b), totals.get(a)));
            ArrayList<iShare.leaderBoardsInfo> board = new ArrayList<>();
            iShare.leaderBoardsInfo mine = null;
            for (int i = 0; i < ids.size(); i++) {
                iShare.leaderBoardsInfo row = boardRow(state.users.get(ids.get(i)), totals.get(ids.get(i)), income, i + 1);
                board.add(row);
                if (ids.get(i).equals(r.openid)) {
                    mine = row;
                }
            }
            if (mine == null) {
                mine = boardRow(state.users.get(r.openid), 0, income, 0);
            }
            return new iShare.getLeaderBoards_Rsp(board, mine, new rspInfo(JceService.OK, "", ""));
        }
    }

    private static iShare.leaderBoardsInfo boardRow(ServerState.User u, double total, boolean income, int rank) {
        String name = u == null ? "" : u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7)
                : "用户" + u.openid.substring(Math.max(0, u.openid.length() - 4));
        String data = income ? String.format(Locale.CHINA, "%.2f元", total) : (long) total + "个任务";
        return new iShare.leaderBoardsInfo(name, data, rank, "");
    }

    /** Message ids deleted from the notification list, per open id. */
    private final Map<String, java.util.Set<String>> deletedMessages = new HashMap<>();

    /** One page (from 0) of the account's messages as notifications (state 0 read, 1 unread). */
    private iShare.rsqUserMsg notifications(ServerState.User u, int page, int size) {
        synchronized (state) {
            List<JsonObject> all = messages(u);
            int n = size > 0 ? size : all.size();
            ArrayList<iShare.userMsg> out = new ArrayList<>();
            for (int i = Math.max(page, 0) * n; i < Math.min(all.size(), (Math.max(page, 0) + 1) * n); i++) {
                JsonObject m = all.get(i);
                out.add(new iShare.userMsg(m.get("message_id").getAsString(), m.get("title").getAsString(),
                        m.get("msg_content").getAsString(), m.get("create_time").getAsString(),
                        m.get("status").getAsInt() == 1 ? iShare.MSGSTATE._READ : iShare.MSGSTATE._UNREAD,
                        iShare.MSGTYPE._PERSON));
            }
            return new iShare.rsqUserMsg(out, new rspInfo(JceService.OK, "", ""));
        }
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        switch (path) {
            case "/ishare_score/score/get": return scores(bearer(headers));
            case "/ishare_score/score/settle": return settle(bearer(headers), body);
            case "/ishare_score/score/detail": return scoreDetail(bearer(headers), body);
            case "/ishare_score/score/advent": {
                bearer(headers);
                JsonObject o = new JsonObject();
                o.addProperty("score", 0);      // collected points don't expire within the month
                return o;
            }
            case "/ishare_score/goods/list": bearer(headers); return goodsList();
            case "/ishare_score/goods/detail": bearer(headers); return goodsDetail(goods(body));
            case "/ishare_score/goods/exchange_judge": return judge(bearer(headers), goods(body), 1);
            case "/ishare_score/goods/exchange": return exchange(bearer(headers), body);
            case "/ishare_score/exchange/detail": return exchangeDetail(bearer(headers), body);
            case "/ishare_app_api/msg/message/list/": return messagePage(bearer(headers), body);
            case "/ishare_app_api/msg/message/new/": return unread(bearer(headers));
            case "/ishare_app_api/msg/message/banner/": bearer(headers); return new JsonArray();   // no banner is run
            case "/ishare_app_api/msg/message/detail/": {
                JsonObject m = message(bearer(headers), body);
                if (m == null) {
                    throw new JsonService.Failure(-1, "消息不存在");
                }
                return m;
            }
            case "/ishare_activity/activity/recruit/list": bearer(headers); return recruits(body);
            case "/ishare_activity/activity/RedActivity": bearer(headers); return noHotEvent();
            case "/mizar/integration/users/terms":
            case "/mizar/integration/users/terms/agree": {
                ServerState.User u = bearer(headers);
                String terms = body.has("terms") ? body.get("terms").getAsString() : "";
                synchronized (state) {
                    java.util.Set<String> agreed = agreedTerms.computeIfAbsent(u.openid, k -> new java.util.HashSet<>());
                    if (path.endsWith("/agree")) {
                        agreed.add(terms);
                        return new com.google.gson.JsonPrimitive("ok");
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("is_agreed", agreed.contains(terms));
                    return o;
                }
            }
            case "/ishare_app_api/msg/message/state/":
            case "/ishare_app_api/msg/message/config/": {
                // data "True" / "False" (DataValue): state/ tells whether the notifications are off, config/ that
                // the switch (1 on, 2 off) was kept
                ServerState.User u = bearer(headers);
                synchronized (state) {
                    if (path.endsWith("/config/")) {
                        String sw = body.has("switch") ? body.get("switch").getAsString() : "";
                        if (!"1".equals(sw) && !"2".equals(sw)) {
                            throw new JsonService.Failure(-1, "参数错误");
                        }
                        if ("2".equals(sw)) {
                            messagesOff.add(u.openid);
                        } else {
                            messagesOff.remove(u.openid);
                        }
                        return new com.google.gson.JsonPrimitive("True");
                    }
                    return new com.google.gson.JsonPrimitive(messagesOff.contains(u.openid) ? "True" : "False");
                }
            }
            case "/ishare_score/address/list": return addresses(bearer(headers));
            case "/ishare_score/address/fix": return fixAddress(bearer(headers), body);
            case "/ishare_score/address/delete":
            case "/ishare_score/address/default": return pickAddress(bearer(headers), path, body);
            case "/mizar/integration/getCosCredentialsByScene": return logCredentials(headers, body);
            case "/mizar/integration/users/logout": return deleteAccount(bearer(headers));
            case "/ishare_app_api/msg/message/read/": {
                ServerState.User u = bearer(headers);
                JsonObject m = message(u, body);
                if (m != null) {
                    synchronized (state) {
                        readMessages.computeIfAbsent(u.openid, k -> new java.util.HashSet<>()).add(m.get("message_id").getAsString());
                    }
                }
                return unread(u);
            }
            case "/ishare_app_api/msg/message/set/": {
                ServerState.User u = bearer(headers);
                synchronized (state) {
                    for (JsonObject m : messages(u)) {
                        readMessages.computeIfAbsent(u.openid, k -> new java.util.HashSet<>())
                                .add(m.get("message_id").getAsString());
                    }
                }
                return unread(u);
            }
            default: return null;
        }
    }

    /** The site-wide event prompt: this server runs no event (no icon, no poster). */
    private static JsonObject noHotEvent() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"beginTime", "endTime", "iconUrl", "headUrl", "jumpUrl", "newUrl"}) {
            o.addProperty(k, "");
        }
        o.addProperty("posterShowFlag", 0);
        o.addProperty("activityId", 0);
        o.addProperty("activityType", 0);
        o.addProperty("activityValidFlag", 0);
        return o;
    }

    private ServerState.User bearer(Map<String, String> headers) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(JsonService.ACCESS_EXPIRED, "access token expired");
        }
        return u;
    }

    /** Balance and the bubbles still to collect: points from finished uploads, and for a bound phone. */
    private JsonObject scores(ServerState.User u) {
        synchronized (state) {
            JsonObject o = new JsonObject();
            o.addProperty("currentScore", balance.getOrDefault(u.openid, 0L));
            JsonArray pending = new JsonArray();
            long uploads = u.score - collectedUploads.getOrDefault(u.openid, 0L);
            if (uploads > 0) {
                pending.add(item(EVENT_UPLOADS, "完成采集任务", uploads));
            }
            if (!u.phone.isEmpty() && !collectedPhone.contains(u.openid)) {
                pending.add(item(EVENT_PHONE, "绑定手机号", PHONE_POINTS));
            }
            o.add("waitBillScores", pending);
            return o;
        }
    }

    /** The account's message that a JSON request names by "messageid"; null when it has none of that id. */
    private JsonObject message(ServerState.User u, JsonObject body) {
        String id = body != null && body.has("messageid") ? body.get("messageid").getAsString() : "";
        synchronized (state) {
            for (JsonObject m : messages(u)) {
                if (m.get("message_id").getAsString().equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The account's messages, newest first. */
    private List<JsonObject> messages(ServerState.User u) {
        List<JsonObject> out = new ArrayList<>();
        java.util.Set<String> read = readMessages.getOrDefault(u.openid, new java.util.HashSet<>());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (userWithdraw w : withdrawals.getOrDefault(u.openid, new ArrayList<>())) {
            out.add(message("w-" + w.time, "提现申请成功", String.format(Locale.CHINA, "%.2f元已提现到微信钱包", w.price),
                    w.time, read));
        }
        List<ServerState.Order> done = new ArrayList<>(state.ordersOf(u, ServerState.COMMITTED));
        done.sort((a, b) -> Long.compare(b.uploadedAt, a.uploadedAt));
        for (ServerState.Order o : done) {
            ServerState.Region g = state.region(o.regionId);
            out.add(message("o-" + o.id, "任务提交成功", "任务“" + (g == null ? o.regionId : g.name) + "”已提交，等待审核",
                    f.format(new Date(o.uploadedAt)), read));
        }
        out.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        long first = firstSeen.computeIfAbsent(u.openid, k -> System.currentTimeMillis());
        out.add(message("welcome", "欢迎加入企鹅汇图", "完成采集任务即可获得收益", f.format(new Date(first)), read));
        java.util.Set<String> deleted = deletedMessages.getOrDefault(u.openid, new java.util.HashSet<>());
        out.removeIf(m -> deleted.contains(m.get("message_id").getAsString()));
        return out;
    }

    private static JsonObject message(String id, String title, String text, String time, java.util.Set<String> read) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id.hashCode());
        m.addProperty("message_id", id);
        m.addProperty("title", title);
        m.addProperty("abstract", text);
        m.addProperty("msg_desc", text);
        m.addProperty("msg_content", text);
        m.addProperty("msg_type", 1);
        m.addProperty("create_time", time);
        m.addProperty("headurl", "");
        m.addProperty("status", read.contains(id) ? 1 : 0);
        return m;
    }

    /** State of a recruitment that is open (RecruitFilter.state the event centre asks for). */
    static final int RECRUIT_OPEN = 2;

    /**
     * The recruit list of the event centre: one open recruitment per task type that has regions on offer (free and
     * before their deadline), id the main type, running until the last of those deadlines. Paged by page_no (from 1)
     * and page_size.
     */
    private JsonArray recruits(JsonObject body) {
        JsonObject filter = body != null && body.has("filter") ? body.getAsJsonObject("filter") : new JsonObject();
        JsonObject page = body != null && body.has("page") ? body.getAsJsonObject("page") : new JsonObject();
        int no = page.has("page_no") ? Math.max(1, page.get("page_no").getAsInt()) : 1;
        int size = page.has("page_size") ? Math.max(1, page.get("page_size").getAsInt()) : 10;
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Map<Integer, JsonObject> byType = new java.util.LinkedHashMap<>();
        for (ServerState.Region g : state.allRegions()) {
            if (g.orderId != 0 || g.deadline < now) {
                continue;
            }
            JsonObject e = byType.computeIfAbsent(g.mainType, t -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", t);
                o.addProperty("name", g.mainTypeName + "采集招募");
                o.addProperty("title", g.mainTypeName + "采集招募");
                o.addProperty("mainType", t);
                o.addProperty("originType", 1);
                o.addProperty("state", RECRUIT_OPEN);
                o.addProperty("isExpired", false);
                o.addProperty("headImg", "");
                o.addProperty("taskNum", 0);
                o.addProperty("activeTimeStart", f.format(new Date(now)));
                o.addProperty("activeTimeEnd", f.format(new Date(g.deadline)));
                o.addProperty("updateTime", f.format(new Date(now)));
                return o;
            });
            int n = e.get("taskNum").getAsInt() + 1;
            e.addProperty("taskNum", n);
            e.addProperty("abstract", n + "个任务待领取");
            if (f.format(new Date(g.deadline)).compareTo(e.get("activeTimeEnd").getAsString()) > 0) {
                e.addProperty("activeTimeEnd", f.format(new Date(g.deadline)));
            }
        }
        int wanted = filter.has("state") ? filter.get("state").getAsInt() : RECRUIT_OPEN;
        List<JsonObject> all = wanted == RECRUIT_OPEN ? new ArrayList<>(byType.values()) : new ArrayList<>();
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Page (from 1) of 10 messages. */
    private JsonArray messagePage(ServerState.User u, JsonObject body) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(body.get("page").getAsString()));
        } catch (RuntimeException ignored) {
            // no or bad page: the first
        }
        synchronized (state) {
            List<JsonObject> all = messages(u);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                out.add(all.get(i));
            }
            return out;
        }
    }

    /** Number of unread messages, as text (UnReadData.data). */
    private JsonElement unread(ServerState.User u) {
        synchronized (state) {
            int n = 0;
            for (JsonObject m : messages(u)) {
                n += m.get("status").getAsInt() == 0 ? 1 : 0;
            }
            return new com.google.gson.JsonPrimitive(String.valueOf(n));
        }
    }

    private static JsonObject item(long eventId, String name, long score) {
        JsonObject i = new JsonObject();
        i.addProperty("eventId", eventId);
        i.addProperty("name", name);
        i.addProperty("score", score);
        i.addProperty("isAdvent", false);
        return i;
    }

    /** Score events (ScoreEvent) of each open id, newest first: points collected (type 1), spent on goods (type 2). */
    private final Map<String, List<JsonObject>> scoreEvents = new HashMap<>();
    static final int SCORE_INCOME = 1;
    static final int SCORE_SPENT = 2;

    /** One page (pageInfo.page from 1, pageInfo.pageSize) of the account's score events of the asked type. */
    private JsonArray scoreDetail(ServerState.User u, JsonObject body) {
        JsonObject page = body != null && body.has("pageInfo") ? body.getAsJsonObject("pageInfo") : new JsonObject();
        int no = page.has("page") ? Math.max(1, page.get("page").getAsInt()) : 1;
        int size = page.has("pageSize") ? Math.max(1, page.get("pageSize").getAsInt()) : 10;
        int type = body != null && body.has("type") ? body.get("type").getAsInt() : SCORE_INCOME;
        synchronized (state) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : scoreEvents.getOrDefault(u.openid, new ArrayList<>())) {
                if (e.get("type").getAsInt() == type) {
                    all.add(e);
                }
            }
            JsonArray out = new JsonArray();
            for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
                out.add(all.get(i).deepCopy());
            }
            return out;
        }
    }

    /** Collects one bubble into the balance; the score must be what the bubble offers. */
    private JsonElement settle(ServerState.User u, JsonObject body) {
        long eventId = body != null && body.has("eventId") ? body.get("eventId").getAsLong() : 0;
        long score = body != null && body.has("score") ? body.get("score").getAsLong() : 0;
        synchronized (state) {
            long offered;
            if (eventId == EVENT_UPLOADS) {
                offered = u.score - collectedUploads.getOrDefault(u.openid, 0L);
            } else if (eventId == EVENT_PHONE && !u.phone.isEmpty() && !collectedPhone.contains(u.openid)) {
                offered = PHONE_POINTS;
            } else {
                offered = 0;
            }
            if (offered <= 0 || offered != score) {
                throw new JsonService.Failure(-1, "积分已领取或不存在");
            }
            if (eventId == EVENT_UPLOADS) {
                collectedUploads.put(u.openid, u.score);
            } else {
                collectedPhone.add(u.openid);
            }
            balance.merge(u.openid, score, Long::sum);
            scoreEvent(u, SCORE_INCOME, eventId == EVENT_UPLOADS ? "完成采集任务" : "绑定手机号",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), score);
            return new com.google.gson.JsonPrimitive("ok");
        }
    }

    /** Puts an entry at the head of the user's score history (income or spent); the caller holds the state's lock. */
    private void scoreEvent(ServerState.User u, int type, String name, String time, long score) {
        List<JsonObject> events = scoreEvents.computeIfAbsent(u.openid, k -> new ArrayList<>());
        JsonObject e = new JsonObject();
        e.addProperty("scoreEventId", events.size() + 1);
        e.addProperty("type", type);
        e.addProperty("name", name);
        e.addProperty("time", time);
        e.addProperty("score", score);
        events.add(0, e);
    }

    private ServerState.User user(reqUser u) {
        ServerState.User user = u == null ? null : state.bySkey(u.openid, u.skey);
        if (user == null) {
            System.err.println("[replacement-server] shell call without a valid sign-in: openid="
                    + (u == null ? null : u.openid) + " key known=" + (u != null && state.byOpenid(u.openid) != null));
            throw new JceService.Failure(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    private rsqUserWallet wallet(ServerState.User u) {
        synchronized (state) {
            long withdrawn = 0;
            for (userWithdraw w : withdrawals.getOrDefault(u.openid, new ArrayList<>())) {
                withdrawn += Math.round(w.price * 100);
            }
            rsqUserWallet w = new rsqUserWallet();
            w.openid = u.openid;
            w.wallet = u.walletCents / 100.0;
            w.total_income = (u.walletCents + withdrawn) / 100.0;
            w.region_income = w.total_income;
            w.rspMsg = new rspInfo(JceService.OK, "", "");
            return w;
        }
    }

    /** Pays out the whole wallet; the answer is the new withdrawal (the app reads none, it asks for the wallet again). */
    private Object withdraw(ServerState.User u) {
        synchronized (state) {
            if (u.walletCents < MIN_WITHDRAW_CENTS) {
                throw new JceService.Failure(BELOW_THRESHOLD, "未满足0.3元提现门槛");
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            userWithdraw paid = new userWithdraw(time, u.walletCents / 100.0, 0, 1, "");
            withdrawals.computeIfAbsent(u.openid, k -> new ArrayList<>()).add(0, paid);
            u.walletCents = 0;
            return paid;                // a null answer would read as "not this part's function"
        }
    }

    /** One page (from 0, num items) of the user's withdrawals, newest first. */
    private rsqUserWithdrawInfo records(ServerState.User u, int page, int num) {
        synchronized (state) {
            List<userWithdraw> all = withdrawals.getOrDefault(u.openid, new ArrayList<>());
            int size = num > 0 ? num : all.size();
            int from = Math.min(all.size(), Math.max(page, 0) * size);
            int to = Math.min(all.size(), from + size);
            return new rsqUserWithdrawInfo(u.openid, new ArrayList<>(all.subList(from, to)), all.size(),
                    new rspInfo(JceService.OK, "", ""));
        }
    }

    /** Saved shipping addresses of each open id, in the order they were added. */
    private final Map<String, List<JsonObject>> shipAddresses = new HashMap<>();
    private long nextAddressId = 1;

    private JsonArray addresses(ServerState.User u) {
        synchronized (state) {
            JsonArray out = new JsonArray();
            for (JsonObject a : shipAddresses.getOrDefault(u.openid, new ArrayList<>())) {
                out.add(a.deepCopy());
            }
            return out;
        }
    }

    /** Saves an address: addressId -1 adds a new one, another id replaces that one of the user's. */
    private JsonElement fixAddress(ServerState.User u, JsonObject body) {
        JsonObject in = body != null && body.has("receiveAddress") && body.get("receiveAddress").isJsonObject()
                ? body.getAsJsonObject("receiveAddress") : null;
        long id = body != null && body.has("addressId") ? body.get("addressId").getAsLong() : -1;
        if (in == null || text(in, "receiver").isEmpty() || text(in, "phone").isEmpty()
                || text(in, "detailAddress").isEmpty()) {
            throw new JsonService.Failure(-1, "地址信息不完整");
        }
        synchronized (state) {
            List<JsonObject> list = shipAddresses.computeIfAbsent(u.openid, k -> new ArrayList<>());
            JsonObject a = new JsonObject();
            for (String f : new String[]{"receiver", "phone", "district", "adcode", "detailAddress"}) {
                a.addProperty(f, text(in, f));
            }
            boolean isDefault = in.has("isDefault") && in.get("isDefault").getAsBoolean();
            if (id < 0) {
                a.addProperty("id", nextAddressId++);
                list.add(a);
            } else {
                int i = indexOf(list, id);
                a.addProperty("id", id);
                list.set(i, a);
            }
            a.addProperty("isDefault", isDefault);
            if (isDefault) {
                markDefault(list, a.get("id").getAsLong());
            }
            return new com.google.gson.JsonPrimitive("ok");
        }
    }

    /** Deletes the user's address, or makes it the only default one. */
    private JsonElement pickAddress(ServerState.User u, String path, JsonObject body) {
        long id = body != null && body.has("addressId") ? body.get("addressId").getAsLong() : -1;
        synchronized (state) {
            List<JsonObject> list = shipAddresses.computeIfAbsent(u.openid, k -> new ArrayList<>());
            int i = indexOf(list, id);
            if (path.endsWith("/delete")) {
                list.remove(i);
            } else {
                markDefault(list, id);
            }
            return new com.google.gson.JsonPrimitive("ok");
        }
    }

    private static int indexOf(List<JsonObject> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsLong() == id) {
                return i;
            }
        }
        throw new JsonService.Failure(-1, "地址不存在");
    }

    private static void markDefault(List<JsonObject> list, long id) {
        for (JsonObject a : list) {
            a.addProperty("isDefault", a.get("id").getAsLong() == id);
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /**
     * Upload credentials of the log scene (LogActivity's upload, CosV5Factory.getCosInfo("log", {"datatime": day})) and
     * of the intelligence report's pictures (IntelligenceWebActivity, {"id": the page's report id}): a temporary key
     * for the signed-in user, objects under the user's own prefix of that day or report.
     */
    private JsonElement logCredentials(Map<String, String> headers, JsonObject body) {
        String scene = body != null && body.has("scene") ? body.get("scene").getAsString() : "";
        if (!"log".equals(scene) && !"intelligence".equals(scene)) {
            return null;
        }
        ServerState.User u = bearer(headers);
        JsonObject ext = body.has("ext_info") && body.get("ext_info").isJsonObject()
                ? body.getAsJsonObject("ext_info") : new JsonObject();
        // log: the day's folder ("datatime"); intelligence: the report's folder ("id", the page's report id)
        String day = text(ext, "log".equals(scene) ? "datatime" : "id").replaceAll("[^0-9A-Za-z_-]", "");
        return JsonService.credentials(u, scene + "-" + u.openid, day, "easyearn-" + scene, "/" + scene + "/" + u.openid + "/" + (day.isEmpty() ? "" : day + "/"));
    }

    /** Codes AccountClearActivity handles: money left in the wallet, tasks still in hand. */
    static final int CASH_NOT_ZERO = 70103;
    static final int TASK_NOT_ZERO = 70104;

    /**
     * Deletes the account (AccountClearActivity): refused while the wallet holds money or a task is in hand
     * (accepted, collected or uploading); otherwise every token of the account stops working.
     */
    private JsonElement deleteAccount(ServerState.User u) {
        synchronized (state) {
            if (u.walletCents > 0) {
                throw new JsonService.Failure(CASH_NOT_ZERO, "钱包还有余额，请先提现");
            }
            for (int s : new int[]{ServerState.ACCEPTED, ServerState.WAIT_UPLOAD, ServerState.UPLOADING}) {
                if (!state.ordersOf(u, s).isEmpty()) {
                    throw new JsonService.Failure(TASK_NOT_ZERO, "还有未完成的任务");
                }
            }
            state.logout(u);
            return new com.google.gson.JsonPrimitive("ok");
        }
    }

    /** One kind of goods of the score shop; left is the stock still to be exchanged. */
    private static final class Goods {
        final long id;
        final String name;
        final String picture;
        final int score;
        final String desc;
        int left;

        Goods(long id, String name, String picture, int score, int left, String desc) {
            this.id = id;
            this.name = name;
            this.picture = picture;
            this.score = score;
            this.left = left;
            this.desc = desc;
        }
    }

    /** The shop's goods in the order they were put on offer. */
    private final Map<Long, Goods> goods = new java.util.LinkedHashMap<>();
    /** Exchange orders (ExchangeGoodsDetail) of each open id, by order id. */
    private final Map<String, Map<Long, JsonObject>> exchanges = new HashMap<>();
    private long nextGoodsId = 1;
    private long nextExchangeId = 1;
    /** ExchangeState.WAIT: a new order waits to be shipped. */
    static final int EXCHANGE_WAIT = 1;

    /** Puts goods on offer in the score shop: its cost in points and how many can be exchanged; gives its id. */
    public long addGoods(String name, String pictureUrl, int score, int stock, String desc) {
        synchronized (state) {
            long id = nextGoodsId++;
            goods.put(id, new Goods(id, name, pictureUrl, score, stock, desc));
            return id;
        }
    }

    private JsonArray goodsList() {
        synchronized (state) {
            JsonArray out = new JsonArray();
            for (Goods g : goods.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(g.id));
                o.addProperty("name", g.name);
                o.addProperty("pictureUrl", g.picture);
                o.addProperty("score", g.score);
                o.addProperty("availableNum", g.left);
                o.addProperty("desc", g.desc);
                out.add(o);
            }
            return out;
        }
    }

    private Goods goods(JsonObject body) {
        long id = body != null && body.has("goodsId") ? body.get("goodsId").getAsLong() : -1;
        synchronized (state) {
            Goods g = goods.get(id);
            if (g == null) {
                throw new JsonService.Failure(-1, "商品不存在");
            }
            return g;
        }
    }

    private JsonObject goodsDetail(Goods g) {
        synchronized (state) {
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", String.valueOf(g.id));
            o.addProperty("goods_pic", g.picture);
            o.addProperty("goods_name", g.name);
            o.addProperty("goods_score", g.score);
            o.addProperty("goods_desc", g.desc);
            o.addProperty("goods_left", g.left);
            JsonArray pics = new JsonArray();
            pics.add(g.picture);
            o.add("pics", pics);
            return o;
        }
    }

    /** Whether the user may exchange num of the goods: enough left, and enough points in the balance. */
    private JsonElement judge(ServerState.User u, Goods g, int num) {
        synchronized (state) {
            if (num < 1 || g.left < num) {
                throw new JsonService.Failure(-1, "商品已抢光");
            }
            if (balance.getOrDefault(u.openid, 0L) < (long) g.score * num) {
                throw new JsonService.Failure(-1, "积分不足");
            }
            return new com.google.gson.JsonPrimitive("ok");
        }
    }

    /** Exchanges goods: spends their points from the balance, takes them from the stock, keeps the order. */
    private JsonObject exchange(ServerState.User u, JsonObject body) {
        Goods g = goods(body);
        int num = body.has("exchangeNum") ? body.get("exchangeNum").getAsInt() : 1;
        JsonObject to = body.has("receiverInfo") && body.get("receiverInfo").isJsonObject()
                ? body.getAsJsonObject("receiverInfo") : new JsonObject();
        if (text(to, "receiver").isEmpty() || text(to, "phone").isEmpty() || text(to, "address").isEmpty()) {
            throw new JsonService.Failure(-1, "请填写收货地址");
        }
        synchronized (state) {
            judge(u, g, num);
            long cost = (long) g.score * num;
            balance.merge(u.openid, -cost, Long::sum);
            g.left -= num;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            long id = nextExchangeId++;
            JsonObject receiver = new JsonObject();
            for (String f : new String[]{"receiver", "phone", "address"}) {
                receiver.addProperty(f, text(to, f));
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", id);
            order.addProperty("name", g.name);
            order.addProperty("createTime", now);
            order.addProperty("status", EXCHANGE_WAIT);
            order.addProperty("type", "实物");
            order.addProperty("score", cost);
            order.addProperty("deliverNum", "");
            order.add("receiveInfo", receiver);
            order.addProperty("adminComment", text(body, "comment"));
            exchanges.computeIfAbsent(u.openid, k -> new java.util.LinkedHashMap<>()).put(id, order);
            scoreEvent(u, SCORE_SPENT, "兑换" + g.name, now, cost);
            JsonObject out = new JsonObject();
            out.addProperty("exchange_id", String.valueOf(id));
            return out;
        }
    }

    private JsonObject exchangeDetail(ServerState.User u, JsonObject body) {
        long id = body != null && body.has("orderId") ? body.get("orderId").getAsLong() : -1;
        synchronized (state) {
            JsonObject order = exchanges.getOrDefault(u.openid, new HashMap<>()).get(id);
            if (order == null) {
                throw new JsonService.Failure(-1, "兑换记录不存在");
            }
            return order.deepCopy();
        }
    }

    /**
     * One page (page from 1, pageSize) of the user's exchange orders, newest first (ExchangeRecord); the envelope
     * carries the number of all orders as "total" beside data, so it is a whole reply.
     */
    private JsonObject exchangePage(Map<String, String> headers, byte[] body) {
        try {
            ServerState.User u = bearer(headers);
            JsonObject req = com.google.gson.JsonParser.parseString(
                    new String(body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            int no = req.has("page") ? Math.max(1, req.get("page").getAsInt()) : 1;
            int size = req.has("pageSize") ? Math.max(1, req.get("pageSize").getAsInt()) : 10;
            synchronized (state) {
                List<JsonObject> all = new ArrayList<>(exchanges.getOrDefault(u.openid, new HashMap<>()).values());
                java.util.Collections.reverse(all);
                JsonArray page = new JsonArray();
                for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
                    JsonObject r = new JsonObject();
                    r.add("orderId", all.get(i).get("orderId"));
                    r.add("name", all.get(i).get("name"));
                    r.add("createTime", all.get(i).get("createTime"));
                    r.add("score", all.get(i).get("score"));
                    r.add("orderStatus", all.get(i).get("status"));
                    page.add(r);
                }
                JsonObject out = JsonService.envelope(0, "success", page);
                out.addProperty("total", all.size());
                return out;
            }
        } catch (JsonService.Failure f) {
            return JsonService.envelope(f.code, f.getMessage(), com.google.gson.JsonNull.INSTANCE);
        }
    }

    /**
     * The phone editor's SMS check (CollectPhoneNumberActivity, under its PhoneNumberActivity name too): GET
     * /sendauthcode?phonenum= sends a code, /checkauthcode?phonenum=&authcode= checks it; bare {"status": 0 ok}.
     */
    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        if ("/ishare_score/exchange/list".equals(path)) {
            return exchangePage(headers, body).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        String phone = query.getOrDefault("phonenum", "");
        JsonObject o = new JsonObject();
        if ("/sns/userinfo".equals(path)) {   // the sign-in's user info, a bare object as WeChat answers it
            ServerState.User u = state.bySkey(query.getOrDefault("openid", ""), query.getOrDefault("access_token", ""));
            if (u == null) {
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid credential");
            } else {
                // A known user gets only openid, nickname, headimgurl and unionid in this stub,
                // unlike WeChat's sns/userinfo, whose answer also carries the sex, province, city,
                // country and privilege fields.
                o.addProperty("openid", u.openid);
                o.addProperty("nickname", u.nickname);
                o.addProperty("headimgurl", u.headUrl);
                o.addProperty("unionid", u.unionid);
            }
        } else if ("/sendauthcode".equals(path)) {
            if (phone.matches("1\\d{10}")) {
                state.sendSms(phone);
                o.addProperty("status", 0);
            } else {
                o.addProperty("status", -1);
                o.addProperty("msg", "the phone number is invalid");
            }
        } else if ("/checkauthcode".equals(path)) {
            o.addProperty("status", state.checkSms(phone, query.getOrDefault("authcode", "")) ? 0 : -1);
        } else {
            return null;
        }
        return o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Key of the download signatures handed out by taskGetCosSign. */
    private final byte[] cosSignKey = java.util.UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /**
     * The storage signature the app appends to picture addresses (taskGetCosSign: PreSignatureHelper, OtherService
     * for PreSignManager): an HMAC over the open id and an expiry an hour on, for a signed-in user; the user is
     * named by open id and access token, or by open id and a device the user signed in on (OtherService sends
     * the device id as the key).
     */
    private iShare.rspCosSign cosSign(iShare.reqTaskandOrder r) {
        reqUser ru = r == null ? null : r.user;
        ServerState.User u = ru == null ? null : state.bySkey(ru.openid, ru.skey);
        if (u == null && ru != null) {
            ServerState.User byId = state.byOpenid(ru.openid);
            synchronized (state) {
                u = byId != null && byId.devices.contains(ru.skey) ? byId : null;
            }
        }
        if (u == null) {
            throw new JceService.Failure(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        long expiry = System.currentTimeMillis() / 1000 + 3600;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(cosSignKey, "HmacSHA1"));
            byte[] h = mac.doFinal((u.openid + "\n" + expiry).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new iShare.rspCosSign(java.util.Base64.getEncoder().encodeToString(h) + ":" + expiry,
                    new rspInfo(JceService.OK, "", ""));
        } catch (java.security.GeneralSecurityException e) {
            throw new JceService.Failure(JceService.FAIL, e.getMessage());
        }
    }

    /**
     * The income list of the walk and region task pages (userGetRegionOrderInfo: 我的收入, IncomeListFragment):
     * the user's committed orders, each paid its task's price when its upload finished, uploaded within
     * date_from..date_to (yyyy-MM-dd, both days included); pay_type 1 lists region tasks (main type 4), 0 the
     * other non-road parts; types, when given, keep those main types. Newest first, page by page.
     */
    private iShare.rspUserGetRegionOrderInfo incomes(iShare.reqUserGetRegionOrderInfo r) {
        ServerState.User u = JceService.user(state, r == null ? null : r.common);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long from;
        long to;
        try {
            from = r.date_from == null || r.date_from.isEmpty() ? 0 : day.parse(r.date_from).getTime();
            to = r.date_to == null || r.date_to.isEmpty() ? Long.MAX_VALUE
                    : day.parse(r.date_to).getTime() + 24L * 3600 * 1000;
        } catch (java.text.ParseException e) {
            throw new JceService.Failure(JceService.FAIL, "日期格式不正确");
        }
        List<ServerState.Order> paid = new ArrayList<>();
        synchronized (state) {
            for (ServerState.Order o : state.ordersOf(u, ServerState.COMMITTED)) {
                ServerState.Region g = state.region(o.regionId);
                if (g == null || g.mainType == iShare.MAIN_TYPE._ROAD || o.uploadedAt < from || o.uploadedAt >= to
                        || (g.mainType == iShare.MAIN_TYPE._REGION) != (r.pay_type == 1)
                        || (r.types != null && !r.types.isEmpty() && !r.types.contains(g.mainType))) {
                    continue;
                }
                paid.add(o);
            }
            paid.sort((a, b) -> Long.compare(b.uploadedAt, a.uploadedAt));
            int num = r.num > 0 ? r.num : paid.size();
            ArrayList<iShare.regionOrderBriefInfo> rows = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            for (int k = Math.max(0, r.page) * num; k < paid.size() && rows.size() < num; k++) {
                ServerState.Order o = paid.get(k);
                ServerState.Region g = state.region(o.regionId);
                iShare.regionOrderBriefInfo row = new iShare.regionOrderBriefInfo();
                row.orderid = o.id;
                row.region_id = g.id;
                row.name = g.name;
                row.upload_time = f.format(new Date(o.uploadedAt));
                row.price = g.price;
                rows.add(row);
            }
            iShare.rspUserGetRegionOrderInfo rsp = new iShare.rspUserGetRegionOrderInfo();
            rsp.regionlist = rows;
            rsp.rspMsg = new rspInfo(JceService.OK, "", "");
            return rsp;
        }
    }

    /**
     * The points of one project (getActiveInfo: the mine tab's 积分 page, PointsActivty; asked by open id alone):
     * a committed order earns its task's price in whole yuan, as its finished upload added to the user's score;
     * project 2000 counts the road tasks (main type 1), 4000 the others.
     */
    private iShare.ActiveInfoResponse activePoints(iShare.ActiveInfoRequest r) {
        ServerState.User u = r == null ? null : state.byOpenid(r.uid);
        if (u == null) {
            throw new JceService.Failure(JceService.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        if (r.proj != 2000 && r.proj != 4000) {
            throw new JceService.Failure(JceService.FAIL, "未知项目");
        }
        long points = 0;
        synchronized (state) {
            for (ServerState.Order o : state.ordersOf(u, ServerState.COMMITTED)) {
                ServerState.Region g = state.region(o.regionId);
                if (g != null && (g.mainType == iShare.MAIN_TYPE._ROAD) == (r.proj == 2000)) {
                    points += Math.round(g.price * 100) / 100;
                }
            }
        }
        return new iShare.ActiveInfoResponse(JceService.OK, "", new iShare.ActiveInfo((int) points, 0, "", 0));
    }
}
