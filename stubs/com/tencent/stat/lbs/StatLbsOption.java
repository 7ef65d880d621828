// Stand-in for the Tencent MTA statistics SDK's StatLbsOption: how often location updates are asked
// for. Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class StatLbsOption {
    private long minTime = 60000L;
    private float minDistance = 100f;

    public long getMinTime() {
        return minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    @Override
    public String toString() {
        return "StatLbsOption{minTime=" + minTime + ", minDistance=" + minDistance + "}";
    }
}
