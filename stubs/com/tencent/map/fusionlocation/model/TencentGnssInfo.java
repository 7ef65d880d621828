// Stand-in for the Tencent fusion location SDK's TencentGnssInfo (a device's data): wraps the platform's GnssStatus/GpsStatus. Written from its callers.
package com.tencent.map.fusionlocation.model;

public class TencentGnssInfo {
    private Object gnssInfo;

    public void setGnssInfo(Object gnssInfo) {
        this.gnssInfo = gnssInfo;
    }

    public Object getGnssInfo() {
        return gnssInfo;
    }
}
