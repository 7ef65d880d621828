// Stand-in for the Tencent location SDK's LocLane (a device's data): one lane of a lane-matching result. Written from its callers.
package com.tencent.map.geolocation.routematch.bean.callback;

public class LocLane {
    private float curLaneMatchConf;
    private int laneType;

    public void setCurLaneMatchConf(float curLaneMatchConf) {
        this.curLaneMatchConf = curLaneMatchConf;
    }

    public void setLaneType(int laneType) {
        this.laneType = laneType;
    }
}
