/*
 * Mutable box holding one poiTaskOpt in value, null by default.
 */
package ralsaRix;

public final class poiTaskOptHolder {
	public poiTaskOptHolder() {
	}

	public poiTaskOptHolder(poiTaskOpt value) {
		this.value = value;
	}

	public poiTaskOpt value;
}
