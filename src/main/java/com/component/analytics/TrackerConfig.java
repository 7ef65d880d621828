/*
 * Immutable. The limit is not checked, so zero or a negative value makes AnalyticsTracker keep no
 * events.
 */
package com.component.analytics;

/**
 * Settings of AnalyticsTracker: how many events it keeps in memory.
 */
public final class TrackerConfig {

	public static final TrackerConfig DEFAULT = new TrackerConfig(500);

	private final int maxEvents;

	public TrackerConfig(int maxEvents) {
		this.maxEvents = maxEvents;
	}

	public int getMaxEvents() {
		return maxEvents;
	}
}
