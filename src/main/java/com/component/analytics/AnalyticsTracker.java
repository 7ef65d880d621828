/*
 * All state is static and every method holds the class lock, so tracking from several threads
 * keeps one ordered list. init can swap the limit at any time, and a lower limit takes effect on
 * the next track.
 */
package com.component.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage events of the older shell's screens: each tracked event is logged and kept, in order, in
 * memory (as many as the config allows; the oldest go first).
 */
public final class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";

	private static TrackerConfig config = TrackerConfig.DEFAULT;

	private static final List<Enum<?>> events = new ArrayList<Enum<?>>();

	private AnalyticsTracker() {
	}

	public static synchronized void init(TrackerConfig trackerConfig) {
		config = trackerConfig != null ? trackerConfig : TrackerConfig.DEFAULT;
	}

	public static synchronized void track(Enum<?> event) {
		if (event == null) {
			return;
		}
		// The log line is the enum's class name and constant, for example MainEvent.BANNER.
		Log.d(TAG, event.getDeclaringClass().getSimpleName() + "." + event.name());
		events.add(event);
		// With the default limit of 500, the 501st event removes the oldest. A limit of 0 or less
		// empties the list after every add.
		while (events.size() > config.getMaxEvents()) {
			events.remove(0);
		}
	}

	/** The events tracked so far, oldest first. */
	public static synchronized List<Enum<?>> getEvents() {
		// Returns a read-only copy, so later tracking does not change a list already handed out.
		return Collections.unmodifiableList(new ArrayList<Enum<?>>(events));
	}
}
