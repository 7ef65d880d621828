/*
 * Mutable box whose value field lets a call return a getRegionList_rsp_new.
 */
package iShare;

public final class getRegionList_rsp_newHolder {

	public getRegionList_rsp_new value;
	public getRegionList_rsp_newHolder() {
	}
	public getRegionList_rsp_newHolder(getRegionList_rsp_new value) {
		this.value = value;
	}
}
