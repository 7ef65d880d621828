/*
 * Mutable box whose public value field passes one poiOrderStatus between calls.
 */
package ralsaRix;

public final class poiOrderStatusHolder
{
	public poiOrderStatus value;

	public poiOrderStatusHolder()
	{
	}

	public poiOrderStatusHolder(poiOrderStatus value)
	{
		this.value = value;
	}
}
