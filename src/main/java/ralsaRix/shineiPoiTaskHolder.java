/*
 * Mutable wrapper that holds a single shineiPoiTask reference in a public field.
 */
package ralsaRix;

public final class shineiPoiTaskHolder {

	public shineiPoiTask value;

	public shineiPoiTaskHolder() {
	}

	public shineiPoiTaskHolder(shineiPoiTask value) {
		this.value = value;
	}

}
