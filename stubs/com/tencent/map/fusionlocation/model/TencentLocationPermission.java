// Stand-in for the Tencent fusion location SDK's TencentLocationPermission (a device's data): one provider status report. Written from its callers.
package com.tencent.map.fusionlocation.model;

public class TencentLocationPermission {
    private final String name;
    private final int status;
    private final String desc;
    private final long timestamp;

    public TencentLocationPermission(String name, int status, String desc, long timestamp) {
        this.name = name;
        this.status = status;
        this.desc = desc;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
