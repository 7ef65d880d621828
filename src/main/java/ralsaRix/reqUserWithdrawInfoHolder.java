/*
 * Mutable box whose public value field lets a reqUserWithdrawInfo be passed by reference.
 */
package ralsaRix;

public final class reqUserWithdrawInfoHolder {
	public ralsaRix.reqUserWithdrawInfo value;

	public reqUserWithdrawInfoHolder() {
	}

	public reqUserWithdrawInfoHolder(ralsaRix.reqUserWithdrawInfo value) {
		this.value = value;
	}
}
