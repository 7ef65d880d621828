/*
 * Boxes one pkgGetExpiringTasksRsp so a callee can replace it for its caller.
 */
package iShare;

public final class pkgGetExpiringTasksRspHolder {
	public pkgGetExpiringTasksRsp value;

	public pkgGetExpiringTasksRspHolder() {
	}

	public pkgGetExpiringTasksRspHolder(pkgGetExpiringTasksRsp value) {
		this.value = value;
	}

}
