// Stand-in for the Tencent location SDK's TencentLocationRequest (a device's settings): what a location request asks for. Written from its callers.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    private long interval = 5000;
    private int requestLevel;
    private boolean allowCache = true;
    private boolean allowGPS = true;
    private boolean allowDirection;
    private boolean allowEnhancedFeatures;
    private String qq = "";

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Interval between fixes, in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        if (interval < 0) {
            throw new IllegalArgumentException("interval should >= 0");
        }
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public boolean isAllowCache() {
        return allowCache;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        this.allowGPS = allow;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }

    public TencentLocationRequest setAllowDirection(boolean allow) {
        this.allowDirection = allow;
        return this;
    }

    public boolean isAllowDirection() {
        return allowDirection;
    }

    public TencentLocationRequest setAllowEnhancedFeatures(boolean allow) {
        this.allowEnhancedFeatures = allow;
        return this;
    }

    public boolean isAllowEnhancedFeatures() {
        return allowEnhancedFeatures;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq == null ? "" : qq;
        return this;
    }

    public String getQQ() {
        return qq;
    }
}
