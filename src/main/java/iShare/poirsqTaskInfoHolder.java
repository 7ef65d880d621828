/*
 * Holds one poirsqTaskInfo in a public, reassignable value field, null by default.
 */
package iShare;

public final class poirsqTaskInfoHolder
{

	public poirsqTaskInfo value;

	public poirsqTaskInfoHolder()
	{
	}

	public poirsqTaskInfoHolder(poirsqTaskInfo value)
	{
		this.value = value;
	}
}
