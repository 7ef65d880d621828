/*
 * Boxes one poiTaskType in a public, mutable value field, null by default.
 */
package iShare;

public final class poiTaskTypeHolder
{
	public poiTaskType value;

	public poiTaskTypeHolder()
	{
	}

	public poiTaskTypeHolder(poiTaskType value)
	{
		this.value = value;
	}

}
