/*
 * Boxes one poiTaskInfo in a public, mutable value field, null by default.
 */
package iShare;

public final class poiTaskInfoHolder
{
	public poiTaskInfo value;

	public poiTaskInfoHolder()
	{
	}

	public poiTaskInfoHolder(poiTaskInfo value)
	{
		this.value = value;
	}

}
