/*
 * Holds one poirsqUserOrderList in a public, reassignable value field, null by default.
 */
package iShare;

public final class poirsqUserOrderListHolder
{

	public poirsqUserOrderList value;

	public poirsqUserOrderListHolder()
	{
	}

	public poirsqUserOrderListHolder(poirsqUserOrderList value)
	{
		this.value = value;
	}
}
