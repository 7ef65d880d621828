/*
 * Holds one poirsqUserActivityList in a public, reassignable value field, null by default.
 */
package iShare;

public final class poirsqUserActivityListHolder
{

	public poirsqUserActivityList value;

	public poirsqUserActivityListHolder()
	{
	}

	public poirsqUserActivityListHolder(poirsqUserActivityList value)
	{
		this.value = value;
	}
}
