/*
 * Boxes one poiBaseInfo in a public mutable field for passing by reference.
 */
package ralsaRix;

public final class poiBaseInfoHolder {
	public poiBaseInfo value;

	public poiBaseInfoHolder() {
	}

	public poiBaseInfoHolder(poiBaseInfo p) {
		this.value = p;
	}
}
