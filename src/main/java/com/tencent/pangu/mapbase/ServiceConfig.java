/*
 * Process-wide configuration for the native map library: one eagerly created singleton passes an
 * AppConfig to native init and reads app, account and network settings back from native code.
 * AppConfig is a Java-built bean with defaults, while AccountConfig and NetworkConfig are
 * read-only results. The two observer objects, one per singleton, forward account, session and
 * network changes to native methods.
 */
package com.tencent.pangu.mapbase;

import java.util.HashMap;

/**
 * 设置MapBase相关配置，提前调用
 */
public class ServiceConfig extends NativeClassBase {
    /**
     * Mutable bean filled through setters and passed to init; unset fields keep the defaults
     * declared below, and every String without a default starts as null.
     */
    public static class AppConfig {
        public String getAppVer() {
            return appVer;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * Reads and writes the field named url; the setter keeps the caller's map itself, not a
         * copy, so later edits to that map are seen through this config.
         */
        public HashMap<Integer, String> getCustomHost() {
            return url;
        }

        public void setCustomHost(HashMap<Integer, String> url) {
            this.url = url;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getOfflineVersion() {
            return offlineVersion;
        }

        public void setOfflineVersion(String offlineVersion) {
            this.offlineVersion = offlineVersion;
        }

        public String getSdkVersionName() {
            return sdkVersionName;
        }

        public void setSdkVersionName(String sdkVersionName) {
            this.sdkVersionName = sdkVersionName;
        }

        public int getSdkVersionCode() {
            return sdkVersionCode;
        }

        public void setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

        public String getOfflineDataPath() {
            return offlineDataPath;
        }

        public void setOfflineDataPath(String offlineDataPath) {
            this.offlineDataPath = offlineDataPath;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public boolean isAuthEnabled() {
            return authEnabled;
        }

        public void setAuthEnabled(boolean authEnabled) {
            this.authEnabled = authEnabled;
        }

        public String getTestUrl() {
            return testUrl;
        }

        public void setTestUrl(String testUrl) {
            this.testUrl = testUrl;
        }

        public String getInstallId() {
            return installId;
        }

        public void setInstallId(String installId) {
            this.installId = installId;
        }

        private String appId;
        private String appVer;
        private String deviceType = "wecar";
        private String osVersion = "android";
        private String channel;
        private String deviceName;
        private String imei;
        private String offlineDataPath;
        private String language = "zh-cn";
        private String offlineVersion = "0";
        private String sdkVersionName;
        private String testUrl;
        private int sdkVersionCode = 2000;
        private HashMap<Integer, String> url;
        private String platform = "pangu";
        private boolean authEnabled = true;
        private String installId;
    }

    /**
     * Result type of getNet; networkType is a public field, so besides the getter any holder can
     * overwrite it.
     */
    public static class NetworkConfig {
        public int getNetworkType() {
            return networkType;
        }

        public int networkType;
    }

    /**
     * Returned by getAccountConfig; it has only getters and no constructor or setters, so Java
     * code outside this class cannot fill its fields.
     */
    public static class AccountConfig {
        public String getUserId() {
            return userId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public long getServerNonce() {
            return serverNonce;
        }
        public long getClientNonce() {
            return clientNonce;
        }

        public String getDefaultKey() {
            return defaultKey;
        }

        private String userId;
        private String sessionId;
        private long serverNonce;
        private long clientNonce;
        private String defaultKey;
    }

    /**
     * Its one native method lets Java report network type changes to native code; the instance
     * used is the one held by the singleton.
     */
    public static class NetworkObserver {
        public native void onNetworkTypeChanged(int networkType);
    }

    /**
     * Java calls these native methods to push account changes (user, session, server nonce) and
     * session changes (session, client nonce) down to native code.
     */
    public static class AccountObserver {
        public native void onAccountChanged(String userId, String sessionId, long serverNonce);
        public native void onSessionChanged(String sessionId, long clientNonce);
    }

    /**
     * Created during class initialization and never reassigned, so getInstance never returns null
     * and needs no locking.
     */
    private static ServiceConfig instance = new ServiceConfig();
    private ServiceConfig() {
    }

    public  static ServiceConfig getInstance() {
        return instance;
    }

    /**
     * One observer per singleton, created with it; getAccountObserver always returns this same
     * object.
     */
    private AccountObserver accountObserver = new AccountObserver();
    public AccountObserver getAccountObserver() {
        return accountObserver;
    }

    /**
     * Same pattern as the account observer: one shared object.
     */
    private NetworkObserver networkObserver = new NetworkObserver();
    public NetworkObserver getNetworkObserver() {
        return networkObserver;
    }

    /**
     * Native; hands the Java-side AppConfig to native code, so fill it through its setters before
     * calling.
     */
    public native void init(AppConfig config);
    /**
     * Native reads of the current app, account and network settings, returned as the nested types
     * above.
     */
    public native AppConfig getAppConfig();
    public native AccountConfig getAccountConfig();
    public native NetworkConfig getNet();

    @Override
    protected native void nativeDelete();
}
