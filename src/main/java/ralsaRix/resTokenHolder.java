/*
 * Wraps one resToken in a public mutable field so that a token can be passed by reference.
 */
package ralsaRix;

public final class resTokenHolder {

	public resToken value;

	public resTokenHolder() {
	}

	public resTokenHolder(resToken value) {
		this.value = value;
	}
}
