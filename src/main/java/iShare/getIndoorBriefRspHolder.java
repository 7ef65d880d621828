/*
 * Wraps one mutable getIndoorBriefRsp reference in value, which starts null.
 */
package iShare;

public final class getIndoorBriefRspHolder {
	public getIndoorBriefRsp value;

	public getIndoorBriefRspHolder() {
	}

	public getIndoorBriefRspHolder(getIndoorBriefRsp value) {
		this.value = value;
	}
}
