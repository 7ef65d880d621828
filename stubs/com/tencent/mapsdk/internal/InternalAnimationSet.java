// Stand-in for the Tencent map SDK's internal InternalAnimationSet (a renderer's): the engine-side form of an animation set. Written from its callers.
package com.tencent.mapsdk.internal;

public interface InternalAnimationSet extends InternalAnimation {
    void addAnimation(InternalAnimation animation);
}
