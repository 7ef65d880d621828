// Stand-in for the Tencent location SDK's LocMountAngle (a device's settings): how the phone is mounted in the vehicle. Written from its callers.
package com.tencent.map.geolocation.routematch.bean.init;

public class LocMountAngle {
    private final boolean valid;
    private final double yaw;
    private final double pitch;
    private final double roll;

    public LocMountAngle(boolean valid, double yaw, double pitch, double roll) {
        this.valid = valid;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }
}
