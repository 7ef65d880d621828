/*
 * Mutable box holding one getRegionEdge_req, usable as an out-parameter.
 */
package iShare;

public final class getRegionEdge_reqHolder {
	public getRegionEdge_req value;

	public getRegionEdge_reqHolder() {
	}

	public getRegionEdge_reqHolder(getRegionEdge_req value) {
		this.value = value;
	}
}
