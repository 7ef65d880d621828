// Replacement server (stand-in for the app's backend, which can't be had): its in-memory state.
// Users and every token they were given, the sign-in codes already used, SMS codes sent, the
// region (walk/district) tasks on offer with the orders users took on them, and the published
// app update. Every answer of the server is computed from what is stored here.
package com.tencent.easyearn.replacement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class ServerState {

    /** Order states, as the app's task lists ask for them (1 accepted, 2 waiting for upload). */
    public static final int ACCEPTED = 1;
    public static final int WAIT_UPLOAD = 2;
    public static final int UPLOADING = 3;
    public static final int COMMITTED = 4;
    public static final int CANCELLED = 5;
    public static final int RELEASED = 6;

    /** Review outcomes of a committed order (Order.review), as the auditor gives them. */
    public static final int IN_REVIEW = 0;
    public static final int PASSED = 1;
    public static final int PAID = 2;
    public static final int REJECTED = 3;

    public static final class User {
        public final String openid;
        public final String unionid;
        public String skey = "";           // WeChat-style access token (reqUser.skey)
        public String refreshToken = "";   // WeChat-style refresh token
        public String loginToken = "";     // CommonInfo.token, from userLogin
        public String apiAccess = "";      // Bearer token of the JSON services
        public String apiRefresh = "";
        public String phone = "";
        public String nickname = "";       // the WeChat account's name and picture (sns/userinfo)
        public String headUrl = "";
        public String inviteCode = "";
        public String invitedBy = "";
        public final Set<String> devices = new HashSet<>();
        public boolean black;
        public String blackReason = "";
        public long score;
        public long walletCents;
        public int releasedRegions;        // orders released by the server, not yet reported
        public double lng;
        public double lat;
        public long lastBeat;
        public int verifyStatus;           // real-name verification (UserVerifiedInfo.verify_status): 0 none, 3 passed

        User(String openid, String unionid) {
            this.openid = openid;
            this.unionid = unionid;
        }
    }

    public static final class Region {
        public final String id;
        public final String name;
        public final int mainType;
        public final String mainTypeName;
        public final int subType;
        public final String subTypeName;
        public final double price;
        public final double lng;
        public final double lat;
        public final long deadline;        // epoch ms by which an accepted order must be done
        public long orderId;               // 0 while free

        Region(String id, String name, int mainType, String mainTypeName, int subType, String subTypeName,
               double price, double lng, double lat, long deadline) {
            this.id = id;
            this.name = name;
            this.mainType = mainType;
            this.mainTypeName = mainTypeName;
            this.subType = subType;
            this.subTypeName = subTypeName;
            this.price = price;
            this.lng = lng;
            this.lat = lat;
            this.deadline = deadline;
        }
    }

    public static final class Order {
        public final long id;
        public final String openid;
        public final String regionId;
        public int state = ACCEPTED;
        public final long acceptedAt;
        public long finishedAt;
        public long uploadedAt;
        public String cosUrl = "";
        public int review = IN_REVIEW;     // the audit's outcome once committed

        Order(long id, String openid, String regionId, long acceptedAt) {
            this.id = id;
            this.openid = openid;
            this.regionId = regionId;
            this.acceptedAt = acceptedAt;
        }
    }

    /** The app version on offer; null while none is published. */
    public static final class Update {
        public final int versionCode;
        public final String versionName;
        public final String url;
        public final String md5;
        public final String description;
        public final boolean force;

        public Update(int versionCode, String versionName, String url, String md5, String description, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.url = url;
            this.md5 = md5;
            this.description = description;
            this.force = force;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

    final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> bySkey = new HashMap<>();
    private final Map<String, String> byRefresh = new HashMap<>();
    private final Map<String, String> byApiAccess = new HashMap<>();
    private final Map<String, String> byApiRefresh = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, Long> deviceTokens = new HashMap<>();
    final Map<String, Region> regions = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    private Update update;
    private boolean mosaic = true;

    // ---- users and tokens ----

    /**
     * Exchanges a sign-in code for a user. The code is single-use; its part before the first '.'
     * names the WeChat account (the whole code when there is no '.'), so one account always maps
     * to one open id. Returns null for an empty or reused code.
     */
    public synchronized User signIn(String code) {
        if (code == null || code.isEmpty() || !usedCodes.add(code)) {
            return null;
        }
        int dot = code.indexOf('.');
        String account = dot > 0 ? code.substring(0, dot) : code;
        String openid = "o" + hash(account).substring(0, 27);
        User u = users.get(openid);
        if (u == null) {
            u = new User(openid, "u" + hash("union:" + account).substring(0, 27));
            u.inviteCode = hash("invite:" + openid).substring(0, 6).toUpperCase();
            u.nickname = account;
            users.put(openid, u);
        }
        bySkey.remove(u.skey);
        byRefresh.remove(u.refreshToken);
        u.skey = newToken();
        u.refreshToken = newToken();
        bySkey.put(u.skey, openid);
        byRefresh.put(u.refreshToken, openid);
        return u;
    }

    /** A new access token for a valid refresh token (the old access token stops working). */
    public synchronized User refresh(String refreshToken) {
        User u = users.get(byRefresh.get(refreshToken));
        if (u == null) {
            return null;
        }
        bySkey.remove(u.skey);
        u.skey = newToken();
        bySkey.put(u.skey, u.openid);
        return u;
    }

    /** The user whose open id and WeChat access token (reqUser) match; null otherwise. */
    public synchronized User bySkey(String openid, String skey) {
        String owner = bySkey.get(skey);
        return owner != null && owner.equals(openid) ? users.get(owner) : null;
    }

    /** The user whose open id and login token (CommonInfo) match; null otherwise. */
    public synchronized User byLoginToken(String openid, String token) {
        User u = users.get(openid);
        return u != null && !u.loginToken.isEmpty() && u.loginToken.equals(token) ? u : null;
    }

    public synchronized User byApiAccess(String token) {
        return users.get(byApiAccess.get(token));
    }

    /** The user whose API access token a request's "authorization: Bearer ..." header carries, or null. */
    public User byBearer(Map<String, String> headers) {
        String auth = headers.getOrDefault("authorization", "");
        return auth.startsWith("Bearer ") ? byApiAccess(auth.substring(7).trim()) : null;
    }

    public synchronized User byOpenid(String openid) {
        return users.get(openid);
    }

    /** Issues the login token and the JSON services' token pair; records the device. */
    public synchronized void login(User u, String imei) {
        u.loginToken = newToken();
        newApiTokens(u);
        if (imei != null && !imei.isEmpty()) {
            u.devices.add(imei);
        }
    }

    /** A new pair of JSON-service tokens for the owner of apiRefresh; null when it is unknown. */
    public synchronized User refreshApi(String apiRefresh) {
        User u = users.get(byApiRefresh.get(apiRefresh));
        if (u != null) {
            newApiTokens(u);
        }
        return u;
    }

    private void newApiTokens(User u) {
        byApiAccess.remove(u.apiAccess);
        byApiRefresh.remove(u.apiRefresh);
        u.apiAccess = newToken();
        u.apiRefresh = newToken();
        byApiAccess.put(u.apiAccess, u.openid);
        byApiRefresh.put(u.apiRefresh, u.openid);
    }

    /** Forgets every token of the user (logout). */
    public synchronized void logout(User u) {
        bySkey.remove(u.skey);
        byRefresh.remove(u.refreshToken);
        byApiAccess.remove(u.apiAccess);
        byApiRefresh.remove(u.apiRefresh);
        u.skey = u.refreshToken = u.loginToken = u.apiAccess = u.apiRefresh = "";
    }

    /** A device token for the client-credentials grant; valid for the server's lifetime. */
    public synchronized String newDeviceToken() {
        String t = newToken();
        deviceTokens.put(t, System.currentTimeMillis());
        return t;
    }

    public synchronized boolean isDeviceToken(String t) {
        return deviceTokens.containsKey(t);
    }

    // ---- SMS codes ----

    /** Makes and remembers a 6-digit code for the phone; the "SMS" is the server's log line. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[replacement-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone (what the SMS would have shown); null if none. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True once for the code last sent to the phone; the code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        verifiedPhones.add(phone);
        return true;
    }

    /** True once for a phone whose SMS code was checked (binding it uses the check up). */
    public synchronized boolean useVerifiedPhone(String phone) {
        return verifiedPhones.remove(phone);
    }

    /** The user whose phone number this is, if any. */
    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byInviteCode(String code) {
        for (User u : users.values()) {
            if (code.equalsIgnoreCase(u.inviteCode)) {
                return u;
            }
        }
        return null;
    }

    // ---- region tasks and orders ----

    /** Puts a task on offer (the backend's task data). */
    public synchronized Region addRegion(String name, int mainType, String mainTypeName, int subType,
                                         String subTypeName, double price, double lng, double lat, long deadline) {
        String id = String.valueOf(100000 + regions.size() + 1);
        Region r = new Region(id, name, mainType, mainTypeName, subType, subTypeName, price, lng, lat, deadline);
        regions.put(id, r);
        return r;
    }

    public synchronized Region region(String id) {
        return regions.get(id);
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    /** Takes a free region for the user; null when unknown, taken or past its deadline. */
    public synchronized Order accept(User u, String regionId) {
        expire();
        Region r = regions.get(regionId);
        if (r == null || r.orderId != 0 || r.deadline < System.currentTimeMillis()) {
            return null;
        }
        Order o = new Order(orderSeq.incrementAndGet(), u.openid, regionId, System.currentTimeMillis());
        orders.put(o.id, o);
        r.orderId = o.id;
        return o;
    }

    /** Frees the region of an order (cancel by the user or release by the server). */
    synchronized void free(Order o, int state) {
        o.state = state;
        Region r = regions.get(o.regionId);
        if (r != null && r.orderId == o.id) {
            r.orderId = 0;
        }
    }

    /** The auditor's outcome for a committed order (PASSED, PAID or REJECTED). */
    public synchronized void review(Order o, int outcome) {
        if (o.state != COMMITTED) {
            throw new IllegalStateException("only a committed order is reviewed");
        }
        o.review = outcome;
    }

    /** Releases accepted orders whose region passed its deadline and counts them for the user. */
    public synchronized void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            Region r = regions.get(o.regionId);
            if (o.state == ACCEPTED && r != null && r.deadline < now) {
                free(o, RELEASED);
                User u = users.get(o.openid);
                if (u != null) {
                    u.releasedRegions++;
                }
            }
        }
    }

    public synchronized List<Order> ordersOf(User u, int state) {
        expire();
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.openid.equals(u.openid) && (state < 0 || o.state == state)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's orders in a state (any state when negative) on regions of one main type (one part's tasks). */
    public synchronized List<Order> ordersOf(User u, int state, int mainType) {
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(u, state)) {
            Region g = regions.get(o.regionId);
            if (g != null && g.mainType == mainType) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized List<Region> regionsIn(double minLng, double minLat, double maxLng, double maxLat) {
        expire();
        List<Region> list = new ArrayList<>();
        for (Region r : regions.values()) {
            if (r.lng >= minLng && r.lng <= maxLng && r.lat >= minLat && r.lat <= maxLat) {
                list.add(r);
            }
        }
        return list;
    }

    public synchronized List<Region> allRegions() {
        expire();
        return new ArrayList<>(regions.values());
    }

    // ---- update ----

    public synchronized void publishUpdate(Update u) {
        update = u;
    }

    public synchronized Update update() {
        return update;
    }

    // ---- collection config ----

    /** The operator turns the blurring of faces and plates in photos (mosaic) on or off; on by default. */
    public synchronized void setMosaic(boolean on) {
        mosaic = on;
    }

    public synchronized boolean mosaic() {
        return mosaic;
    }

    // ---- helpers ----

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
