/*
 * Boxes one poiActivityInfo in a public mutable field for passing by reference.
 */
package ralsaRix;

public final class poiActivityInfoHolder {
	public poiActivityInfo value;

	public poiActivityInfoHolder() {
	}

	public poiActivityInfoHolder(poiActivityInfo p) {
		this.value = p;
	}
}
