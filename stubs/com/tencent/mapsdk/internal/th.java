// Stand-in for the Tencent map SDK's internal th (a renderer's engine wrapper, obfuscated name kept): the engine handle, its bindings and lock. Written from its callers.
package com.tencent.mapsdk.internal;

public class th {
    /** The native engine's handle; 0 while there is no engine (always, behind the stand-in). */
    public volatile long e;
    public final MapEngineNative d = new MapEngineNative();
    public final Object l = new Object();
    /** The time of the last frame update (elapsed ms), 0 before the first. */
    public long w;
}
