/*
 * Holds one poirsqTaskListByLocation in a public, reassignable value field; the default
 * constructor leaves it null.
 */
package iShare;

public final class poirsqTaskListByLocationHolder
{

	public poirsqTaskListByLocation value;

	public poirsqTaskListByLocationHolder()
	{
	}

	public poirsqTaskListByLocationHolder(poirsqTaskListByLocation value)
	{
		this.value = value;
	}
}
