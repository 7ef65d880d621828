/*
 * Mutable box whose value field lets a call return a getRegionList_req_new.
 */
package iShare;

public final class getRegionList_req_newHolder {

	public getRegionList_req_new value;
	public getRegionList_req_newHolder() {
	}
	public getRegionList_req_newHolder(getRegionList_req_new value) {
		this.value = value;
	}
}
