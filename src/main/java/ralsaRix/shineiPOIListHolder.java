/*
 * Wraps one mutable shineiPOIList reference, null until assigned, for passing and replacing.
 */
package ralsaRix;

public final class shineiPOIListHolder {
	public ralsaRix.shineiPOIList value;

	public shineiPOIListHolder() {
	}

	public shineiPOIListHolder(ralsaRix.shineiPOIList value) {
		this.value = value;
	}
}
