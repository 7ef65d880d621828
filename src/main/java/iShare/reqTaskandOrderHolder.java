/*
 * Mutable box for one reqTaskandOrder, letting a callee return it through an argument.
 */
package iShare;

public final class reqTaskandOrderHolder {
	public reqTaskandOrder value;

	public reqTaskandOrderHolder() {
	}

	public reqTaskandOrderHolder(reqTaskandOrder value) {
		this.value = value;
	}
}
