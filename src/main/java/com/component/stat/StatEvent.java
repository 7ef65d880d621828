/*
 * Three plain constants with no fields, one per tab.
 */
package com.component.stat;

/**
 * Events of the oldest road main page: its three tabs (route map, special tasks, user centre).
 */
public enum StatEvent {
	TAB_ROUTE, TAB_SPECIAL, TAB_USER_CENTER
}
