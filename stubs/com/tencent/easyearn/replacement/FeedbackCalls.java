// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): what a user sends
// back to the service. The appeal of a locked account (poiv2.ui.identity.AccountUnlockActivity -> NewRepoApi
// "/mizar/integration/users/submitUserAccountAppeal", bearer token): the form is kept for the locked user, one
// appeal in review at a time, and while it is in review the lock the user info reports (userBlackInfo
// .accountAppealStatus) reads 0, "an appeal in review", so the app offers no second appeal. The feedback reports
// (util.feedback.FeedBack -> FeedbackApi "api/post_data", a JSON list of ReportMsg) are kept as sent.
package com.tencent.easyearn.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class FeedbackCalls implements PartCalls {
    private static final Map<ServerState, FeedbackCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private final ServerState state;
    /** Open id -> the appeal form of the user's lock (without the common base info), while in review. */
    private final Map<String, JsonObject> appeals = new LinkedHashMap<>();
    /** The feedback reports received, in arrival order. */
    private final java.util.List<JsonObject> reports = new java.util.ArrayList<>();

    FeedbackCalls(ServerState state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    /** The feedback calls of a server's state. */
    public static FeedbackCalls of(ServerState state) {
        return BY_STATE.get(state);
    }

    /** True while the user's appeal of the lock is in review. */
    static boolean appealing(ServerState state, ServerState.User u) {
        FeedbackCalls f = of(state);
        return f != null && f.appealOf(u.openid) != null;
    }

    /** The appeal form the user sent, or null when none is in review. */
    public synchronized JsonObject appealOf(String openid) {
        return appeals.get(openid);
    }

    /** The feedback reports received so far. */
    public synchronized java.util.List<JsonObject> reports() {
        return new java.util.ArrayList<>(reports);
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if ("/mizar/integration/users/submitUserAccountAppeal".equals(path)) {
            return appeal(headers, body);
        }
        if ("/api/post_data".equals(path)) {
            if (!body.has("list") || !body.get("list").isJsonArray()) {
                throw new JsonService.Failure(-1, "报告为空");
            }
            synchronized (this) {
                for (JsonElement r : body.getAsJsonArray("list")) {
                    reports.add(r.getAsJsonObject());
                }
            }
            return new JsonPrimitive("ok");
        }
        return null;
    }

    private synchronized JsonElement appeal(Map<String, String> headers, JsonObject body) {
        ServerState.User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(JsonService.ACCESS_EXPIRED, "access token expired");
        }
        if (!u.black) {
            throw new JsonService.Failure(-1, "账号未被锁定，无需申诉");
        }
        if (appeals.containsKey(u.openid)) {
            throw new JsonService.Failure(-1, "申诉正在审核中，请耐心等待");
        }
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        String phone = body.has("phone") ? body.get("phone").getAsString().trim() : "";
        if (name.isEmpty() || phone.isEmpty()) {
            throw new JsonService.Failure(-1, "请填写姓名和手机号");
        }
        JsonObject form = body.deepCopy();
        form.remove("base");
        form.addProperty("blackReason", u.blackReason);
        form.addProperty("submitTime", System.currentTimeMillis());
        appeals.put(u.openid, form);
        return new JsonPrimitive("ok");
    }
}
