/*
 * Mutable box around one RegionOpType reference, which may be null.
 */
package iShare;

public final class RegionOpTypeHolder {

	public RegionOpTypeHolder() {
	}

	public RegionOpTypeHolder(RegionOpType value) {
		this.value = value;
	}

	public RegionOpType value;
}
