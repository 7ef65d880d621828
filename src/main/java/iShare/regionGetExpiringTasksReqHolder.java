/*
 * Holds one regionGetExpiringTasksReq reference that a callee can set or replace, as an out
 * parameter.
 */
package iShare;

public final class regionGetExpiringTasksReqHolder {
	public regionGetExpiringTasksReq value;

	public regionGetExpiringTasksReqHolder() {
	}

	public regionGetExpiringTasksReqHolder(regionGetExpiringTasksReq value) {
		this.value = value;
	}
}
