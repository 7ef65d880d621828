/*
 * Holds one poirsqTaskByLocation in a public, reassignable value field; the no-argument
 * constructor leaves it null.
 */
package iShare;

public final class poirsqTaskByLocationHolder
{

	public poirsqTaskByLocation value;

	public poirsqTaskByLocationHolder()
	{
	}

	public poirsqTaskByLocationHolder(poirsqTaskByLocation value)
	{
		this.value = value;
	}
}
