/*
 * Mutable box holding one poiTaskPriCity in value, null by default.
 */
package ralsaRix;

public final class poiTaskPriCityHolder {
	public poiTaskPriCityHolder() {
	}

	public poiTaskPriCityHolder(poiTaskPriCity value) {
		this.value = value;
	}

	public poiTaskPriCity value;
}
