/*
 * Wraps a single mutable polyline reference that a callee can set or replace, as an out parameter.
 */
package iShare;

public final class polylineHolder {
	public polyline value;

	public polylineHolder() {
	}

	public polylineHolder(polyline value) {
		this.value = value;
	}
}
