/*
 * Mutable box holding one getRegionEdge_rsp, usable as an out-parameter.
 */
package iShare;

public final class getRegionEdge_rspHolder {
	public getRegionEdge_rsp value;

	public getRegionEdge_rspHolder() {
	}

	public getRegionEdge_rspHolder(getRegionEdge_rsp value) {
		this.value = value;
	}
}
