/*
 * Mutable box for one reqToken, used to pass it back through an argument.
 */
package iShare;

public final class reqTokenHolder {
	public reqToken value;

	public reqTokenHolder() {
	}

	public reqTokenHolder(reqToken value) {
		this.value = value;
	}
}
