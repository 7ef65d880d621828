/*
 * Holds one regionGetExpiringTasksRsp reference that a callee can set or replace, as an out
 * parameter.
 */
package iShare;

public final class regionGetExpiringTasksRspHolder {
	public regionGetExpiringTasksRsp value;

	public regionGetExpiringTasksRspHolder() {
	}

	public regionGetExpiringTasksRspHolder(regionGetExpiringTasksRsp value) {
		this.value = value;
	}
}
