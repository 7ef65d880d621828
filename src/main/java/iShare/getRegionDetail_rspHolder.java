/*
 * Mutable box holding one getRegionDetail_rsp, usable as an out-parameter.
 */
package iShare;

public final class getRegionDetail_rspHolder {
	public getRegionDetail_rsp value;

	public getRegionDetail_rspHolder() {
	}

	public getRegionDetail_rspHolder(getRegionDetail_rsp value) {
		this.value = value;
	}
}
