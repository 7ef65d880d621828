/*
 * Mutable box whose public value field lets a reqUserWithdraw be passed by reference.
 */
package ralsaRix;

public final class reqUserWithdrawHolder {
	public ralsaRix.reqUserWithdraw value;

	public reqUserWithdrawHolder() {
	}

	public reqUserWithdrawHolder(ralsaRix.reqUserWithdraw value) {
		this.value = value;
	}
}
