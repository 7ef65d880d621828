/*
 * Boxes one poiOrderStatus in a public field a callee can replace.
 */
package iShare;

public final class poiOrderStatusHolder {
	public poiOrderStatusHolder() {
	}

	public poiOrderStatusHolder(poiOrderStatus value) {
		this.value = value;
	}

	public poiOrderStatus value;
}
