/*
 * Mutable box around one RegionGroupInfo reference, which may be null.
 */
package iShare;

public final class RegionGroupInfoHolder {

	public RegionGroupInfoHolder() {
	}

	public RegionGroupInfoHolder(RegionGroupInfo value) {
		this.value = value;
	}

	public RegionGroupInfo value;
}
