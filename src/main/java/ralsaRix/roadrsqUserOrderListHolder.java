/*
 * Mutable wrapper whose public value field holds one roadrsqUserOrderList.
 */
package ralsaRix;

public final class roadrsqUserOrderListHolder {

	public roadrsqUserOrderList value;

	public roadrsqUserOrderListHolder() {
	}

	public roadrsqUserOrderListHolder(roadrsqUserOrderList value) {
		this.value = value;
	}
}
