/*
 * Mutable box whose value field lets a call return a getStreetByStateReq.
 */
package iShare;

public final class getStreetByStateReqHolder {

	public getStreetByStateReq value;
	public getStreetByStateReqHolder() {
	}
	public getStreetByStateReqHolder(getStreetByStateReq value) {
		this.value = value;
	}
}
