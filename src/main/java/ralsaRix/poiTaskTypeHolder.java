/*
 * Mutable box holding one poiTaskType in value, null by default.
 */
package ralsaRix;

public final class poiTaskTypeHolder {
	public poiTaskTypeHolder() {
	}

	public poiTaskTypeHolder(poiTaskType value) {
		this.value = value;
	}

	public poiTaskType value;
}
