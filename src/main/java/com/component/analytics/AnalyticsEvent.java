/*
 * Nine constants, three actions on each of three pages; AnalyticsTracker.track logs one as, for
 * example, AnalyticsEvent.MAP_ACCEPT.
 */
package com.component.analytics;

/**
 * Events of the older road task card: execute, accept and cancel on the map, detail and review pages.
 */
public enum AnalyticsEvent {
	MAP_EXECUTE, MAP_ACCEPT, MAP_CANCEL,
	DETAIL_EXECUTE, DETAIL_ACCEPT, DETAIL_CANCEL,
	REVIEW_EXECUTE, REVIEW_ACCEPT, REVIEW_CANCEL
}
