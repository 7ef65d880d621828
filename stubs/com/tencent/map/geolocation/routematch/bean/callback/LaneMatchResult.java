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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getCurLaneNum() {
        return curLaneNum;
    }

    public void setCurLaneNum(int curLaneNum) {
        this.curLaneNum = curLaneNum;
    }

    public float getCurLaneNumConf() {
        return curLaneNumConf;
    }

    public void setCurLaneNumConf(float curLaneNumConf) {
        this.curLaneNumConf = curLaneNumConf;
    }

    public int getTotalLaneCnt() {
        return totalLaneCnt;
    }

    public void setTotalLaneCnt(int totalLaneCnt) {
        this.totalLaneCnt = totalLaneCnt;
    }

    public float getTotalLaneCntConf() {
        return totalLaneCntConf;
    }

    public void setTotalLaneCntConf(float totalLaneCntConf) {
        this.totalLaneCntConf = totalLaneCntConf;
    }

    public List<LocLane> getLocLane() {
        return locLane;
    }

    public void setLocLane(List<LocLane> locLane) {
        this.locLane = locLane;
    }
}
