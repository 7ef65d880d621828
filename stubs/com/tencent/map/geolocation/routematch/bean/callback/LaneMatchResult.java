// Stand-in for the Tencent location SDK's LaneMatchResult (a device's data): which lane the vehicle is in. Written from its callers.
package com.tencent.map.geolocation.routematch.bean.callback;

import java.util.ArrayList;
import java.util.List;

public class LaneMatchResult {
    private long timestamp;
    private int workMode;
    private int curLaneNum;
    private float curLaneNumConf;
    private int totalLaneCnt;
    private float totalLaneCntConf;
    private List<LocLane> locLane = new ArrayList<>();

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public void setCurLaneNum(int curLaneNum) {
        this.curLaneNum = curLaneNum;
    }

    public void setCurLaneNumConf(float curLaneNumConf) {
        this.curLaneNumConf = curLaneNumConf;
    }

    public void setTotalLaneCnt(int totalLaneCnt) {
        this.totalLaneCnt = totalLaneCnt;
    }

    public void setTotalLaneCntConf(float totalLaneCntConf) {
        this.totalLaneCntConf = totalLaneCntConf;
    }

    public void setLocLane(List<LocLane> locLane) {
        this.locLane = locLane;
    }
}
