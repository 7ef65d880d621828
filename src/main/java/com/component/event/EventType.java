/*
 * Two plain constants with no fields, with RECORD_START first in declaration order.
 */
package com.component.event;

/**
 * Events of the older road record screen: recording started, recording reported an error.
 */
public enum EventType {
	RECORD_START, RECORD_ERROR
}
