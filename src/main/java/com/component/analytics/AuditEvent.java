package com.component.analytics;

/**
 * User-audit events of the road user centre's entries.
 */
public enum AuditEvent {
	LEVEL, TASK, WALLET, FEEDBACK, HELP_CENTER, SETTING
}
