package com.tencent.mapsdk.internal;

/**
 * Callbacks for an animation's start, stop and end events.
 */
public interface LifecycleListener {

	void onAnimationStart();

	void onAnimationStop();

	void onAnimationEnd();
}
