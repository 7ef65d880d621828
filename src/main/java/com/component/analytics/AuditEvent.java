/*
 * Seven plain constants with no fields; track would log one as, for example, AuditEvent.EDIT_TASK.
 */
package com.component.analytics;

/**
 * User-audit events of the road user centre's entries, and of the edit button on its my-task
 * upload list (EDIT_TASK).
 */
public enum AuditEvent {
	LEVEL, TASK, WALLET, FEEDBACK, HELP_CENTER, SETTING, EDIT_TASK
}
