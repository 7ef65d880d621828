// Stand-in for the Tencent map SDK's internal AnimationBase (a renderer's): a step-driven animation. Written from its subclasses.
package com.tencent.mapsdk.internal;

public abstract class AnimationBase {
    private final int priority;
    private final Object tag;
    private boolean cancelled;

    protected AnimationBase(int priority, Object tag) {
        this.priority = priority;
        this.tag = tag;
    }

    /** Advances one frame; false when finished. */
    public abstract boolean advance();

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
