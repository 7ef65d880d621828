// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the "my tasks"
// lists of the shell (network.MyTaskNetwork.getWalkTasks -> JCE "getListByState", called by the task list
// fragments ui.fragment.mytask.UncommitFragment / CommitedFragment). The lists are the caller's own orders in
// ServerState, grouped by the my-task state the client asks for: 8 = not yet committed (accepted, collected,
// uploading), 4 = committed and under review, 5 = passed (awaiting pay), 6 = paid, 7 = review failed (the
// outcome the audit gave the order, Order.review). Road packages are car tasks (their own protobuf list).
// Each row carries its order's own state as the app reads it (TaskListItem: 1 to collect, 6 collected,
// 7 uploading, 10 in review, 11 failed, 12 passed, 14 paid). expire_state 1 keeps orders whose region
// deadline has not passed, 2 only those past it (and the ones the server released for it), 0 both.
// The tab badges (TabListFragment): "bqxNumDiffState" counts the walk orders of one state (1 not committed,
// 2 in review, 3 passed and unpaid) as {taskCount}, "carNumDiffState" the road orders of all three at once.
package com.tencent.easyearn.replacement;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import iShare.CommonInfo;
import iShare.Point;
import iShare.getListByStateReq;
import iShare.getListByStateRsp;
import iShare.regions_by_state_info;
import iShare.rspInfo;

final class MyTaskCalls implements PartCalls {
    static final int UNCOMMITTED = 8;
    static final int REVIEWING = 4;
    /** My-task list state (5 passed, 6 paid, 7 failed) -> the review outcome it lists. */
    private static final int[] OUTCOME_OF = {-1, -1, -1, -1, ServerState.IN_REVIEW, ServerState.PASSED,
            ServerState.PAID, ServerState.REJECTED};

    private final ServerState state;

    MyTaskCalls(ServerState state) {
        this.state = state;
    }

    @Override
    public Object jce(String func, UniPacket p) {
        if ("getListByState".equals(func)) {
            return listByState(p.<getListByStateReq>get("request"));
        }
        return null;
    }

    @Override
    public byte[] raw(String method, String path, java.util.Map<String, String> query, java.util.Map<String, String> headers,
                      byte[] body) {
        boolean walk = "/mizar/integration/task/bqxNumDiffState".equals(path);
        if (!walk && !"/mizar/integration/task/carNumDiffState".equals(path)) {
            return null;
        }
        User u = state.byBearer(headers);
        com.google.gson.JsonObject o = JsonService.envelope(u == null ? JsonService.ACCESS_EXPIRED : 0,
                u == null ? "token expired" : "success", new com.google.gson.JsonPrimitive(""));
        if (u != null && walk) {
            int asked = com.google.gson.JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().get("state").getAsInt();
            o.addProperty("taskCount", count(u, asked));
        } else if (u != null) {   // the road packages' own lists (RoadCalls) give the car counts
            RoadCalls roads = RoadCalls.of(state);
            o.addProperty("uncommitedCount", roads.listedOrders(u, telbelio.Pkg.UserTaskState.USER_UNCOMMITTED).size());
            o.addProperty("checkingCount", roads.listedOrders(u, telbelio.Pkg.UserTaskState.USER_CHECKING).size());
            o.addProperty("unpaidCount", roads.listedOrders(u, telbelio.Pkg.UserTaskState.USER_CHECK_OK).size());
        }
        return o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The caller's walk orders in a badge state (1 not committed, 2 in review, 3 passed): its list's unexpired rows. */
    private int count(User u, int badge) {
        return listed(u, badge == 1 ? UNCOMMITTED : badge == 2 ? REVIEWING : 5 /* passed, awaiting pay */, 1, null,
                System.currentTimeMillis()).size();
    }

    private User user(CommonInfo c) {
        return JceService.user(state, c);
    }

    private getListByStateRsp listByState(getListByStateReq r) {
        User u = user(r == null ? null : r.common);
        long now = System.currentTimeMillis();
        Point at = r.user_location != null ? r.user_location : new Point(u.lng, u.lat);
        List<Order> kept = listed(u, r.state, r.expire_state, r.main_types, now);
        List<regions_by_state_info> all = JceService.stateRows(state, kept, at);
        for (int k = 0; k < all.size(); k++) {
            all.get(k).region_expired = (short) (expired(kept.get(k), now) ? 1 : 0);
            all.get(k).state = rowState(kept.get(k));
            all.get(k).region_len = DistrictCalls.of(state).linkLength(kept.get(k).regionId);
            all.get(k).building_num = BusCalls.of(state).stopCount(kept.get(k).regionId);
        }
        switch (r.order) {
            case 1: all.sort(Comparator.comparingDouble(i -> i.distance)); break;
            case 2: all.sort(Comparator.comparingDouble((regions_by_state_info i) -> i.region_price).reversed()); break;
            case 3: all.sort(Comparator.comparingDouble(i -> i.region_price)); break;
            default: all.sort(Comparator.comparingLong((regions_by_state_info i) -> i.orderid).reversed()); break;
        }
        ArrayList<regions_by_state_info> page = new ArrayList<>(JceService.page(all, r.page_or_not, r.page_num));
        getListByStateRsp rsp = new getListByStateRsp();
        rsp.rspMsg = new rspInfo(JceService.OK, "", "");
        rsp.regionsByStateInfo = page;
        return rsp;
    }

    /** The caller's non-road orders a my-task list holds (its state, expire_state and main types, as asked). */
    private List<Order> listed(User u, int listState, int expireState, List<Integer> mainTypes, long now) {
        List<Order> orders = new ArrayList<>();
        if (listState == UNCOMMITTED) {
            orders.addAll(state.ordersOf(u, ServerState.ACCEPTED));
            orders.addAll(state.ordersOf(u, ServerState.WAIT_UPLOAD));
            orders.addAll(state.ordersOf(u, ServerState.UPLOADING));
            if (expireState != 1) {
                orders.addAll(state.ordersOf(u, ServerState.RELEASED));
            }
        } else if (listState >= REVIEWING && listState < OUTCOME_OF.length) {
            for (Order o : state.ordersOf(u, ServerState.COMMITTED)) {
                if (o.review == OUTCOME_OF[listState]) {
                    orders.add(o);
                }
            }
        }
        List<Order> kept = new ArrayList<>();
        for (Order o : orders) {
            Region g = state.region(o.regionId);
            boolean expired = expired(o, now);
            if ((expireState == 1 && expired) || (expireState == 2 && !expired)) {
                continue;
            }
            if (g.mainType == RoadCalls.ROAD_MAIN_TYPE
                    || (mainTypes != null && !mainTypes.isEmpty() && !mainTypes.contains(g.mainType))) {
                continue;
            }
            kept.add(o);
        }
        return kept;
    }

    /** A released order counts as expired, as does one whose region's deadline has passed. */
    private boolean expired(Order o, long now) {
        return o.state == ServerState.RELEASED || state.region(o.regionId).deadline < now;
    }

    /** The state of an order as a my-task row shows it. */
    private static int rowState(Order o) {
        switch (o.state) {
            case ServerState.WAIT_UPLOAD: return 6;
            case ServerState.UPLOADING: return 7;
            case ServerState.COMMITTED:
                return o.review == ServerState.PASSED ? 12 : o.review == ServerState.PAID ? 14
                        : o.review == ServerState.REJECTED ? 11 : 10;
            default: return 1;
        }
    }
}
