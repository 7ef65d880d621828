/*
 * Mutable box holding one getRegionList_req, usable as an out-parameter.
 */
package iShare;

public final class getRegionList_reqHolder {
	public getRegionList_req value;

	public getRegionList_reqHolder() {
	}

	public getRegionList_reqHolder(getRegionList_req value) {
		this.value = value;
	}
}
