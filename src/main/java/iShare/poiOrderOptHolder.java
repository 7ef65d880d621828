/*
 * Boxes one poiOrderOpt in a public field a callee can replace.
 */
package iShare;

public final class poiOrderOptHolder {
	public poiOrderOptHolder() {
	}

	public poiOrderOptHolder(poiOrderOpt value) {
		this.value = value;
	}

	public poiOrderOpt value;
}
