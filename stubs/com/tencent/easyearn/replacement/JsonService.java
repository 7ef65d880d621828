// Replacement server (stand-in for the app's backend, which can't be had): the JSON side.
// One dispatcher by path. Replies use the envelope {code, msg, data} (code 0 = success). Callers
// are identified as the app's interceptors do it: "Authorization: Bearer <token from userLogin>"
// (TokenInterceptor; an unknown token answers 200001 so the app refreshes), the Openid/Timestamp/
// Signature headers (HeaderSignatureInterceptor), or a device token from the client-credentials
// grant (NoLoginTokenInterceptor).
package com.tencent.easyearn.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.Update;
import com.tencent.easyearn.replacement.ServerState.User;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

final class JsonService {
    static final int ACCESS_EXPIRED = 200001;
    static final int REFRESH_INVALID = 200004;
    /** The two app keys HeaderSignatureInterceptor signs with (release and debug builds). */
    static final String[] SIGN_KEYS = {"RELEASE_APP_SECRET_PLACEHOLDER", "DEBUG_APP_SECRET_PLACEHOLDER"};

    private final ServerState state;
    final java.util.List<PartCalls> parts = new java.util.ArrayList<>();
    /** Key pair of the oauth2 token endpoint: clients encrypt their credentials to its public key. */
    private final KeyPair keys;

    JsonService(ServerState state) {
        this.state = state;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            keys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token endpoint's public key, Base64 X.509 (what SecretLib.getPublicKey gives the app). */
    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** A reply that is not a success. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Answers one call; headers are keyed in lower case. Returns null for an unknown path. */
    JsonObject handle(String method, String path, Map<String, String> query, Map<String, String> headers,
                      String body) {
        JsonElement parsed = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        // a list body (the feedback reports of FeedbackApi) reaches the parts as {"list": [...]}
        JsonObject req = parsed.isJsonArray() ? new JsonObject() : parsed.getAsJsonObject();
        if (parsed.isJsonArray()) {
            req.add("list", parsed);
        }
        JsonElement data;
        try {
            switch (path) {
                case "/mizar/integration/users/checkBlackInfo": data = checkBlack(headers); break;
                case "/mizar/integration/users/getUserInfo": data = userInfo(bearer(headers)); break;
                case "/mizar/integration/task/getRewardExpiredNumber": data = expiring(bearer(headers)); break;
                case "/mizar/integration/users/userLevelInfo": bearer(headers); data = level(); break;
                case "/mizar/integration/users/userLogout": state.logout(bearer(headers)); data = str("ok"); break;
                case "/mizar/integration/users/sendSmsAuthCode": bearer(headers); data = sendSms(req); break;
                case "/mizar/integration/users/checkSmsAuthCode": bearer(headers); checkSms(req); data = str("ok"); break;
                case "/mizar/integration/sendSmsAuthCode": device(headers); data = sendSms(req); break;
                case "/mizar/integration/checkSmsAuthCode": device(headers); data = checkSms(req); break;
                case "/mizar/integration/oauth2/access_token": data = accessToken(req); break;
                case "/ishare_app_api/update/version/": data = update(req); break;
                case "/api/public/object": data = configTable(query.getOrDefault("schemaid", "")); break;
                default: data = partCall(method, path, headers, req); if (data == null) return null; break;
            }
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
        return envelope(0, "success", data);
    }

    /**
     * The rows of a config table (/api/public/object?schemaid=...). collect_config: the default row the app's
     * CommonConfigManager parses (mosaic blurring as the server's switch keeps it, the plain skin, withdrawals
     * verified). The other tables (exception names to filter or keep, feedback settings, policy history) hold
     * no rows here, so the app keeps its own defaults.
     */
    private JsonArray configTable(String schema) {
        JsonArray rows = new JsonArray();
        if ("collect_config".equals(schema)) {
            JsonObject row = new JsonObject();
            row.addProperty("openid", "default_openid");
            row.addProperty("is_enable_mosaic", state.mosaic() ? 1 : 0);
            row.addProperty("skin_style", 0);
            row.addProperty("is_withdraw_need_verify", 1);
            rows.add(row);
        }
        return rows;
    }

    private JsonElement partCall(String method, String path, Map<String, String> headers, JsonObject req) {
        for (PartCalls part : parts) {
            JsonElement data = part.json(method, path, headers, req);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /**
     * Temporary storage keys for one user, valid half an hour: the secret is derived from the user's access token
     * and the seed (an order, a day, a grant), so it changes with them; the scope names the bucket and the folder
     * the keys may write to.
     */
    static JsonObject credentials(User u, String secretId, Object seed, String bucket, String resource) {
        JsonObject key = new JsonObject();
        key.addProperty("tmp_secret_id", secretId);
        key.addProperty("tmp_secret_key", Integer.toHexString((u.apiAccess + seed).hashCode()));
        key.addProperty("session_token", u.apiAccess);
        key.addProperty("expired_time", (int) (System.currentTimeMillis() / 1000 + 1800));
        JsonObject scope = new JsonObject();
        scope.addProperty("bucket", bucket);
        scope.addProperty("resource", resource);
        JsonObject data = new JsonObject();
        data.add("credentials", key);
        data.add("scope", scope);
        return data;
    }

    // ---- identity ----

    private User bearer(Map<String, String> headers) {
        User u = state.byBearer(headers);
        if (u == null) {
            throw new Failure(ACCESS_EXPIRED, "access token expired");
        }
        return u;
    }

    private void device(Map<String, String> headers) {
        String auth = headers.getOrDefault("authorization", "");
        if (!auth.startsWith("Bearer ") || !state.isDeviceToken(auth.substring(7).trim())) {
            throw new Failure(ACCESS_EXPIRED, "device token invalid");
        }
    }

    /** The user named by the signed headers; the signature must match one of the app keys. */
    static User signed(ServerState state, Map<String, String> headers) {
        String ts = headers.getOrDefault("timestamp", "");
        String openid = headers.getOrDefault("openid", "");
        String sig = headers.getOrDefault("signature", "");
        for (String key : SIGN_KEYS) {
            if (sha256Upper(ts + "," + key + "," + openid + ",," + ts).equals(sig)) {
                User u = state.byOpenid(openid);
                if (u == null) {
                    throw new Failure(-1, "用户不存在");
                }
                return u;
            }
        }
        throw new Failure(-1, "签名错误");
    }

    // ---- handlers ----

    private JsonElement checkBlack(Map<String, String> headers) {
        User u = signed(state, headers);
        if (u.black) {
            throw new Failure(1, u.blackReason.isEmpty() ? "账号已被限制使用" : u.blackReason);
        }
        return str("");
    }

    private JsonElement userInfo(User u) {
        JsonObject user = new JsonObject();
        user.addProperty("openid", u.openid);
        user.addProperty("skey", u.skey);

        ralsaRix.userDetailInfo p = null;      // the profile the user submitted (userDetailInfoSubmit), if any
        for (PartCalls part : parts) {
            p = part instanceof PoiCalls ? ((PoiCalls) part).profile(u.openid) : p;
        }
        JsonObject detail = new JsonObject();
        detail.add("user", user);
        detail.addProperty("is_submit", p != null);
        detail.addProperty("sex", p == null ? 0 : p.sex);
        detail.addProperty("birthday", p == null ? "" : p.birthday);
        detail.addProperty("qq", p == null ? "" : p.qq);
        detail.addProperty("zb_will", p == null ? 0 : p.zb_will);
        detail.addProperty("task_will", p == null ? 0 : p.task_will);
        detail.addProperty("is_recommended", p != null ? p.is_recommended : u.invitedBy.isEmpty() ? 0 : 1);
        detail.addProperty("province", p == null ? "" : p.province);
        detail.addProperty("city", p == null ? "" : p.city);
        detail.addProperty("district", p == null ? "" : p.district);
        detail.addProperty("phone", p == null ? u.phone : p.phone);

        JsonObject verified = new JsonObject();
        verified.add("user", user);
        verified.addProperty("verify_status", u.verifyStatus);
        verified.addProperty("verify_msg", "");
        verified.addProperty("deadline_time", "");
        verified.addProperty("deadline_status", "");
        verified.addProperty("name", "");
        verified.addProperty("ID_number", "");
        verified.add("pics_url", new com.google.gson.JsonArray());
        verified.addProperty("account_book_url", "");
        verified.addProperty("driver_license_url", "");
        verified.addProperty("other_url", "");

        JsonObject black = new JsonObject();
        black.addProperty("openId", u.openid);
        black.addProperty("state", u.black ? "black" : "normal");      // MainEntry.handleBlackData reads "black"
        black.addProperty("isBlack", u.black ? 1 : 0);
        black.addProperty("blackType", 0);
        black.addProperty("blackReason", u.blackReason);
        black.addProperty("blackTime", "");
        black.addProperty("blackEndTime", "");
        black.addProperty("blackDays", 0);
        black.addProperty("accountAppealStatus", u.black && !FeedbackCalls.appealing(state, u) ? 1 : 0);  // 0 = an appeal in review

        JsonObject punish = new JsonObject();
        punish.addProperty("title", "");
        punish.addProperty("content", "");
        punish.addProperty("punishType", "");
        punish.addProperty("beginTime", "");
        punish.addProperty("endTime", "");

        JsonObject device = new JsonObject();
        device.addProperty("msg", "");
        JsonObject closed = new JsonObject();
        closed.addProperty("state", 0);
        closed.addProperty("msg", "");

        JsonObject data = new JsonObject();
        data.add("userDetailInfo", detail);
        data.add("userVerifiedInfo", verified);
        data.add("userBlackInfo", black);
        data.add("userPunishInfo", punish);
        data.add("deviceBlackInfo", device);
        data.add("taskClosedInfo", closed);
        data.add("userPunishInfos", new com.google.gson.JsonArray());
        return data;
    }

    /** Accepted orders of the user whose task ends within a day. */
    /** The mine tab's level (UserLevel): every account is at level 1 here, as the task rows' user_level says. */
    private static JsonElement level() {
        JsonObject o = new JsonObject();
        o.addProperty("currentLevel", 1);
        o.addProperty("nextLevel", 2);
        o.addProperty("expireValue", 0);
        o.addProperty("isPostWin", 0);
        return o;
    }

    private JsonElement expiring(User u) {
        long soon = System.currentTimeMillis() + 24L * 3600 * 1000;
        int n = 0;
        for (Order o : state.ordersOf(u, ServerState.ACCEPTED)) {
            Region g = state.region(o.regionId);
            if (g != null && g.deadline <= soon) {
                n++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        return d;
    }

    private JsonElement sendSms(JsonObject req) {
        String phone = text(req, "phonenum");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(-1, "手机号格式不正确");
        }
        state.sendSms(phone);
        return str("");
    }

    /** data is a ticket for the checked phone (what the no-login check hands to userLogin). */
    private JsonElement checkSms(JsonObject req) {
        if (!state.checkSms(text(req, "phonenum"), text(req, "authcode"))) {
            throw new Failure(-1, "验证码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("ticket", state.newToken());
        return d;
    }

    /**
     * oauth2 token endpoint: ciphertext = Base64(RSA/PKCS1(public key, {"appid","app_secret",
     * "grant_type", "refresh_token"?})). client_credentials gives a device token; refresh_token a
     * new pair of the user's JSON-service tokens.
     */
    private JsonElement accessToken(JsonObject req) {
        JsonObject creds;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(text(req, "ciphertext")));
            creds = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Failure(REFRESH_INVALID, "ciphertext invalid");
        }
        JsonObject d = new JsonObject();
        String grant = text(creds, "grant_type");
        if ("client_credentials".equals(grant) && !text(creds, "appid").isEmpty()) {
            d.addProperty("access_token", state.newDeviceToken());
            d.addProperty("refresh_token", "");
        } else if ("refresh_token".equals(grant)) {
            User u = state.refreshApi(text(creds, "refresh_token"));
            if (u == null) {
                throw new Failure(REFRESH_INVALID, "refresh token invalid");
            }
            d.addProperty("access_token", u.apiAccess);
            d.addProperty("refresh_token", u.apiRefresh);
        } else {
            throw new Failure(REFRESH_INVALID, "unsupported grant");
        }
        d.addProperty("expires", 7200);
        return d;
    }

    /** Offers the published version when it is newer than the asking one. */
    private JsonElement update(JsonObject req) {
        int have = req.has("version_code") ? req.get("version_code").getAsInt() : 0;
        Update u = state.update();
        boolean need = u != null && u.versionCode > have;
        JsonObject d = new JsonObject();
        d.addProperty("needUpdate", need);
        d.addProperty("updateType", need && u.force ? 1 : 0);
        d.addProperty("targetVersionCode", need ? u.versionCode : have);
        d.addProperty("targetVersionName", need ? u.versionName : "");
        d.addProperty("url", need ? u.url : "");
        d.addProperty("md5", need ? u.md5 : "");
        d.addProperty("description", need ? u.description : "");
        return d;
    }

    // ---- helpers ----

    private static JsonElement str(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String sha256Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
