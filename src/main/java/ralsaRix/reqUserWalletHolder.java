/*
 * Mutable box whose public value field lets a reqUserWallet be passed by reference.
 */
package ralsaRix;

public final class reqUserWalletHolder {
	public ralsaRix.reqUserWallet value;

	public reqUserWalletHolder() {
	}

	public reqUserWalletHolder(ralsaRix.reqUserWallet value) {
		this.value = value;
	}
}
