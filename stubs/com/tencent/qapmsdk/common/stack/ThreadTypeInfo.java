// Stand-in for the Tencent QAPM SDK's ThreadTypeInfo: the thread tag parsed from a native stack line. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.stack;

public class ThreadTypeInfo {
    public final String raw;

    private ThreadTypeInfo(String raw) {
        this.raw = raw == null ? "" : raw;
    }

    public static ThreadTypeInfo parse(String text) {
        return new ThreadTypeInfo(text);
    }

    public static ThreadTypeInfo fromString(String text) {
        return parse(text);
    }

    @Override
    public String toString() {
        return raw;
    }
}
