/*
 * Boxes a single IndoorPoiDetail in a public, reassignable value field.
 */
package iShare;

public final class IndoorPoiDetailHolder {
	public IndoorPoiDetail value;

	public IndoorPoiDetailHolder() {
	}

	public IndoorPoiDetailHolder(IndoorPoiDetail value) {
		this.value = value;
	}
}
