/*
 * Mutable box around one RegionTypeParam reference, which may be null.
 */
package iShare;

public final class RegionTypeParamHolder {

	public RegionTypeParamHolder() {
	}

	public RegionTypeParamHolder(RegionTypeParam value) {
		this.value = value;
	}

	public RegionTypeParam value;
}
