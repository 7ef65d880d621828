/*
 * Boxes one poiOrder in a public field a callee can replace.
 */
package iShare;

public final class poiOrderHolder {
	public poiOrderHolder() {
	}

	public poiOrderHolder(poiOrder value) {
		this.value = value;
	}

	public poiOrder value;
}
