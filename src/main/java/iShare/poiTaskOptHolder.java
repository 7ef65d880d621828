/*
 * Boxes one poiTaskOpt in a public, mutable value field, null by default.
 */
package iShare;

public final class poiTaskOptHolder
{
	public poiTaskOpt value;

	public poiTaskOptHolder()
	{
	}

	public poiTaskOptHolder(poiTaskOpt value)
	{
		this.value = value;
	}

}
