/*
 * Boxes one pkgGetExpiringTasksReq so a callee can replace it for its caller.
 */
package iShare;

public final class pkgGetExpiringTasksReqHolder {
	public pkgGetExpiringTasksReq value;

	public pkgGetExpiringTasksReqHolder() {
	}

	public pkgGetExpiringTasksReqHolder(pkgGetExpiringTasksReq value) {
		this.value = value;
	}

}
