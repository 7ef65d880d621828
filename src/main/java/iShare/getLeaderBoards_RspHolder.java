/*
 * Wraps one mutable getLeaderBoards_Rsp reference in value, which starts null.
 */
package iShare;

public final class getLeaderBoards_RspHolder {
	public getLeaderBoards_Rsp value;

	public getLeaderBoards_RspHolder() {
	}

	public getLeaderBoards_RspHolder(getLeaderBoards_Rsp value) {
		this.value = value;
	}
}
