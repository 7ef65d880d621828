/*
 * Mutable box holding one poiTaskPri in value, null by default.
 */
package ralsaRix;

public final class poiTaskPriHolder {
	public poiTaskPriHolder() {
	}

	public poiTaskPriHolder(poiTaskPri value) {
		this.value = value;
	}

	public poiTaskPri value;
}
