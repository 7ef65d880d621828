// Stand-in for the Tencent fusion location SDK's TencentLocationDirection (a device's data): one heading reading. Written from its callers.
package com.tencent.map.fusionlocation.model;

public class TencentLocationDirection {
    private final double direction;
    private final int accuracy;
    private final long timestamp;

    public TencentLocationDirection(double direction, int accuracy, long timestamp) {
        this.direction = direction;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    public double getDirection() {
        return direction;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
