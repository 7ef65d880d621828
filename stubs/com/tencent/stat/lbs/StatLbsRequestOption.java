// Stand-in for the Tencent MTA statistics SDK's StatLbsRequestOption: how hard to try for a location
// (gps level 0 none, 1 wait, 2 required) and the callback told the answer. Written from its caller, the
// tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class StatLbsRequestOption {
    private final int gpsLevel;
    private final StatLbsCallback callback;

    public StatLbsRequestOption(int gpsLevel, StatLbsCallback callback) {
        this.gpsLevel = gpsLevel;
        this.callback = callback;
    }

    public int getGpsLevel() {
        return gpsLevel;
    }

    public StatLbsCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "StatLbsRequestOption{gpsLevel=" + gpsLevel + "}";
    }
}
