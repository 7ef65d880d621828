/*
 * Wraps one mutable shineiPOI reference, null until assigned, for passing and replacing.
 */
package ralsaRix;

public final class shineiPOIHolder {
	public ralsaRix.shineiPOI value;

	public shineiPOIHolder() {
	}

	public shineiPOIHolder(ralsaRix.shineiPOI value) {
		this.value = value;
	}
}
