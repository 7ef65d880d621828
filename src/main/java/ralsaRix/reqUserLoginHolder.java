/*
 * Mutable box whose public value field lets a reqUserLogin be passed by reference.
 */
package ralsaRix;

public final class reqUserLoginHolder {
	public ralsaRix.reqUserLogin value;

	public reqUserLoginHolder() {
	}

	public reqUserLoginHolder(ralsaRix.reqUserLogin value) {
		this.value = value;
	}
}
