// Stand-in for the Tencent QAPM SDK's StringSource: text sources attached to reports (logcat); here empty. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.source;

public class StringSource {
    /** Sources by kind (1 = logcat); none of them has text here. */
    public static StringSource get(int kind) {
        return new StringSource();
    }

    public String getString() {
        return "";
    }
}
