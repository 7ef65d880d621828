// Stand-in for the Tencent QAPM SDK's LooperMonitorInfo: one looked-at main-looper dispatch: times, cost, scene and sampled stacks. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.looper.meta;

import com.tencent.qapmsdk.base.looper.listener.LooperListener;

import org.json.JSONObject;

public class LooperMonitorInfo {
    private long startTime;
    private long endTime;
    private long cost;
    private boolean highPrecision;
    private LooperListener listener;
    private String scene = "";
    private JSONObject stackInfo;
    private int repeatCount;
    private long sampleWallCost;
    private long sampleCpuCost;

    public static LooperMonitorInfo obtain() {
        return new LooperMonitorInfo();
    }

    public static void recycle(LooperMonitorInfo info) {
        // nothing pooled
    }

    public LooperMonitorInfo duplicate() {
        LooperMonitorInfo d = new LooperMonitorInfo();
        d.startTime = startTime;
        d.endTime = endTime;
        d.cost = cost;
        d.highPrecision = highPrecision;
        d.listener = listener;
        d.scene = scene;
        d.stackInfo = stackInfo;
        d.repeatCount = repeatCount;
        return d;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public long getCost() {
        return cost;
    }

    public boolean isHighPrecision() {
        return highPrecision;
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    public LooperListener getListener() {
        return listener;
    }

    public void setListener(LooperListener listener) {
        this.listener = listener;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public JSONObject getStackInfo() {
        return stackInfo;
    }

    public void setStackInfo(JSONObject stackInfo) {
        this.stackInfo = stackInfo;
    }

    public void updateRepeatCount(int count) {
        repeatCount = Math.max(repeatCount, count);
    }

    public void recordSampleCost(long wallCost, long cpuCost) {
        sampleWallCost += wallCost;
        sampleCpuCost += cpuCost;
    }
}
