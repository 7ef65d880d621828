/*
 * Mutable box whose value field lets a call return a getStreetByStateRsp.
 */
package iShare;

public final class getStreetByStateRspHolder {

	public getStreetByStateRsp value;
	public getStreetByStateRspHolder() {
	}
	public getStreetByStateRspHolder(getStreetByStateRsp value) {
		this.value = value;
	}
}
