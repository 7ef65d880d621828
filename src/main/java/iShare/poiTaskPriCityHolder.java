/*
 * Boxes one poiTaskPriCity in a public, mutable value field, null by default.
 */
package iShare;

public final class poiTaskPriCityHolder
{
	public poiTaskPriCity value;

	public poiTaskPriCityHolder()
	{
	}

	public poiTaskPriCityHolder(poiTaskPriCity value)
	{
		this.value = value;
	}

}
