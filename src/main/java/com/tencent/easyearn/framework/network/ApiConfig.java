/*
 * Resolves one server root on every call and derives each base URL from it, so all services share
 * one host. Because nothing is cached, a changed property applies to the next URL built. The
 * String bases end in a slash, except msgAuthBaseUrl, and the HttpUrl bases are parsed from the
 * same root plus a slash. The debug flag changes only the table keys built by tableInfo.
 */
package com.tencent.easyearn.framework.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Server addresses for every service the app talks to.
 *
 * All of them come from one setting, the Java system property "easyearn.server" (or, when that is
 * unset, the environment variable EASYEARN_SERVER), which a run or a test points at the server it
 * uses; the default is a server on this machine. The debug/dev switches only change labels and
 * H5 pages; they never change where requests go.
 */
public final class ApiConfig {
    public static final String SERVER_PROPERTY = "easyearn.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /**
     * volatile, so a toggle made on the UI thread is seen by threads that build table queries.
     */
    private static volatile boolean sUseDebugApi = false;
    private static volatile boolean sUseDevApi = false;

    private ApiConfig() {
    }

    /**
     * The configured server root without a trailing slash.
     */
    public static String server() {
        String s = System.getProperty(SERVER_PROPERTY);
        // A blank value counts as unset, so the order is: non-blank property, then non-blank
        // environment variable, then the default.
        if (s == null || s.trim().isEmpty()) {
            s = System.getenv("EASYEARN_SERVER");
        }
        if (s == null || s.trim().isEmpty()) {
            s = DEFAULT_SERVER;
        }
        s = s.trim();
        // Strips every trailing slash, so "x//" becomes "x". A value made only of slashes becomes
        // an empty root.
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static HttpUrl httpUrl() {
        // OkHttp's HttpUrl.parse returns null for a string that is not a valid http or https URL,
        // so every HttpUrl base is null when the root is invalid.
        return HttpUrl.parse(server() + "/");
    }

    /** JCE/WUP POST target of the legacy senders. */
    public static String baseUrl() {
        return server() + "/";
    }

    /** Retrofit base of the JCE services (POST "/"). */
    public static HttpUrl baseHttpUrl() {
        return httpUrl();
    }

    /** Base of the mizar JSON services. */
    public static HttpUrl newServerHttpUrl() {
        return httpUrl();
    }

    /** Base of the new-route protobuf services and the activity/score/message APIs. */
    public static HttpUrl newRouteHttpUrl() {
        return httpUrl();
    }

    /** Base of the refactored route and walk services. */
    public static HttpUrl routeRefactorHttpUrl() {
        return httpUrl();
    }

    /** Base of the real-time bus services. */
    public static HttpUrl realtimeBusHttpUrl() {
        return httpUrl();
    }

    /** Base of the protobuf update service. */
    public static HttpUrl oasisHttpUrl() {
        return httpUrl();
    }

    /** Prefix (ending in '/') of the hot-fix config and update pages. */
    public static String oasisUrl() {
        return server() + "/";
    }

    /** Base of the Wuji config service (/api/public/object). */
    public static String dualCheckUrl() {
        return server() + "/";
    }

    /** Base of the feedback service (api/post_data). */
    public static String feedbackUrl() {
        return server() + "/";
    }

    /** Base of the SMS code service; callers append "/sendauthcode" or "/checkauthcode". */
    public static String msgAuthBaseUrl() {
        // Has no trailing slash, so the appended "/sendauthcode" does not create a double slash.
        return server();
    }

    public static boolean isUseDebugApi() {
        return sUseDebugApi;
    }

    public static void setUseDebugApi(boolean useDebugApi) {
        sUseDebugApi = useDebugApi;
    }

    public static boolean isUseDevApi() {
        return sUseDevApi;
    }

    /** Switches between the online and the test environment (the hidden switch in About). */
    public static void toggleApi() {
        // Flips only the debug flag, which changes the table keys from tableInfo. Request URLs
        // stay the same.
        sUseDebugApi = !sUseDebugApi;
    }

    /*
     * Query maps naming a Wuji config table: the app and the table (schema) to read.
     */
    private static Map<String, String> tableInfo(String schema) {
        // A new map is built on each call, so a caller that changes it does not affect other
        // callers.
        Map<String, String> map = new HashMap<>();
        map.put("appid", "easyearn");
        map.put("schemaid", schema);
        // For example, "collect_config" gives the schemakey "collect_config_test" while debug is
        // on and "collect_config" otherwise. The schemaid never changes.
        map.put("schemakey", schema + (sUseDebugApi ? "_test" : ""));
        return map;
    }

    public static Map<String, String> getCollectTableInfo() {
        return tableInfo("collect_config");
    }

    public static Map<String, String> getFilterExceptionsTableInfo() {
        return tableInfo("filter_exceptions");
    }

    public static Map<String, String> getInDbExceptionsTableInfo() {
        return tableInfo("indb_exceptions");
    }

    public static Map<String, String> getUserConfigTableInfo() {
        return tableInfo("user_config");
    }

    public static Map<String, String> getStreetCollectTableInfo() {
        return tableInfo("street_collect_config");
    }

    public static Map<String, String> getPolicyHistoryTableInfo() {
        return tableInfo("policy_history");
    }

    /** Query map of the cheat-check white list table (read per open id). */
    public static Map<String, String> getWhiteListConfigKey() {
        return tableInfo("white_list");
    }
}
