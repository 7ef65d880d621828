// Stand-in for the Tencent QAPM SDK's NetworkType: the kind of network the phone is on. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.network;

public enum NetworkType {
    UNKNOWN("unknown"), WIFI("wifi"), MOBILE("mobile"), NONE("none");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
