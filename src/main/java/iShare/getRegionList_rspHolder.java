/*
 * Mutable box whose value field lets a call return a getRegionList_rsp.
 */
package iShare;

public final class getRegionList_rspHolder {

	public getRegionList_rsp value;
	public getRegionList_rspHolder() {
	}
	public getRegionList_rspHolder(getRegionList_rsp value) {
		this.value = value;
	}
}
