/*
 * Mutable box for one reqUserGetOrderInfo, passed back through an argument.
 */
package iShare;

public final class reqUserGetOrderInfoHolder {
	public reqUserGetOrderInfo value;

	public reqUserGetOrderInfoHolder() {
	}

	public reqUserGetOrderInfoHolder(reqUserGetOrderInfo value) {
		this.value = value;
	}
}
