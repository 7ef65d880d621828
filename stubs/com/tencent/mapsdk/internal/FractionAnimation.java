// Stand-in for the Tencent map SDK's internal FractionAnimation (a renderer's): an animation driven by a 0..1 fraction. Written from its subclasses.
package com.tencent.mapsdk.internal;

public abstract class FractionAnimation {
    /** Told of each new value, when set. */
    protected MapAnimation.AnimationUpdateListener listener;

    protected abstract void applyFraction(float fraction);
}
