/*
 * Mutable box whose public value field lets a reqUserOrderInfo be passed by reference.
 */
package ralsaRix;

public final class reqUserOrderInfoHolder {
	public ralsaRix.reqUserOrderInfo value;

	public reqUserOrderInfoHolder() {
	}

	public reqUserOrderInfoHolder(ralsaRix.reqUserOrderInfo value) {
		this.value = value;
	}
}
