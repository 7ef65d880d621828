/*
 * Mutable wrapper that holds a single shineiRequest reference in a public field.
 */
package ralsaRix;

public final class shineiRequestHolder {

	public shineiRequest value;

	public shineiRequestHolder() {
	}

	public shineiRequestHolder(shineiRequest value) {
		this.value = value;
	}

}
