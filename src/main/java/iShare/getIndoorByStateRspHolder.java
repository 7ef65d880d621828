/*
 * Wraps one mutable getIndoorByStateRsp reference in value, which starts null.
 */
package iShare;

public final class getIndoorByStateRspHolder {
	public getIndoorByStateRsp value;

	public getIndoorByStateRspHolder() {
	}

	public getIndoorByStateRspHolder(getIndoorByStateRsp value) {
		this.value = value;
	}
}
