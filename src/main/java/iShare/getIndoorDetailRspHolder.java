/*
 * Wraps one mutable getIndoorDetailRsp reference in value, which starts null.
 */
package iShare;

public final class getIndoorDetailRspHolder {
	public getIndoorDetailRsp value;

	public getIndoorDetailRspHolder() {
	}

	public getIndoorDetailRspHolder(getIndoorDetailRsp value) {
		this.value = value;
	}
}
