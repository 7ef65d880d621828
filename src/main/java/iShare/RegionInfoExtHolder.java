/*
 * Mutable box around one RegionInfoExt reference, which may be null.
 */
package iShare;

public final class RegionInfoExtHolder {

	public RegionInfoExtHolder() {
	}

	public RegionInfoExtHolder(RegionInfoExt value) {
		this.value = value;
	}

	public RegionInfoExt value;
}
