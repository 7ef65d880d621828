// Stand-in for the Tencent QAPM SDK's AthenaInfo: what one bread-crumb event carries. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.breadcrumbreflect;

import java.util.Map;

public class AthenaInfo {
    private final String label;
    private final int value;
    private final long time;
    private final String state;
    private final Map<String, Long> values;
    private final Map<String, String> tags;
    private final boolean realTime;
    private final boolean canUpload;

    public AthenaInfo(String label, int value, long time, String state, Map<String, Long> values,
            Map<String, String> tags, boolean realTime, boolean canUpload) {
        this.label = label;
        this.value = value;
        this.time = time;
        this.state = state;
        this.values = values;
        this.tags = tags;
        this.realTime = realTime;
        this.canUpload = canUpload;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public Map<String, Long> getValues() {
        return values;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public boolean getCanUpload() {
        return canUpload;
    }
}
