// Stand-in for the Tencent map SDK's internal qs (a renderer's line, obfuscated names kept): its engine id and style. Written from its callers.
package com.tencent.mapsdk.internal;

public class qs {
    /** The line's style: I is the arrow/footprint spacing, C the line kind. */
    public static class Style {
        public float I = -1f;
        public int C;
    }

    public int r;
    public final Style a = new Style();
}
