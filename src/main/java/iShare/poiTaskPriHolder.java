/*
 * Boxes one poiTaskPri in a public, mutable value field, null by default.
 */
package iShare;

public final class poiTaskPriHolder
{
	public poiTaskPri value;

	public poiTaskPriHolder()
	{
	}

	public poiTaskPriHolder(poiTaskPri value)
	{
		this.value = value;
	}

}
