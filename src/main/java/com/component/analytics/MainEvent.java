/*
 * Four plain constants with no fields, kept in declaration order.
 */
package com.component.analytics;

/**
 * Events of the older shell's main page.
 */
public enum MainEvent {
	MAIN_PAGE, BANNER, ROUTE, ACCOUNT
}
