/*
 * Wraps one mutable getLeaderBoards_Req reference in value, which starts null.
 */
package iShare;

public final class getLeaderBoards_ReqHolder {
	public getLeaderBoards_Req value;

	public getLeaderBoards_ReqHolder() {
	}

	public getLeaderBoards_ReqHolder(getLeaderBoards_Req value) {
		this.value = value;
	}
}
