/*
 * Mutable box that holds one poirspgetDetail in a public field; it is null by default.
 */
package ralsaRix;

public final class poirspgetDetailHolder {
	public poirspgetDetailHolder() {
	}

	public poirspgetDetailHolder(poirspgetDetail value) {
		this.value = value;
	}

	public poirspgetDetail value;
}
