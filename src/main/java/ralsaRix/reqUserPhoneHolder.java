/*
 * Mutable box whose public value field lets a reqUserPhone be passed by reference.
 */
package ralsaRix;

public final class reqUserPhoneHolder {
	public ralsaRix.reqUserPhone value;

	public reqUserPhoneHolder() {
	}

	public reqUserPhoneHolder(ralsaRix.reqUserPhone value) {
		this.value = value;
	}
}
