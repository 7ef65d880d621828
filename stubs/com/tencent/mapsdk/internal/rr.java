// Stand-in for the Tencent map SDK's internal rr (a renderer's, obfuscated name kept): one traffic block the engine lacks, nine ints. Written from its callers.
package com.tencent.mapsdk.internal;

public class rr {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
}
