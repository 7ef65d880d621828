/*
 * Mutable box whose public value field lets a call hand back a poireqOrderInfo.
 */
package ralsaRix;

public final class poireqOrderInfoHolder
{
	public poireqOrderInfo value;

	public poireqOrderInfoHolder()
	{
	}

	public poireqOrderInfoHolder(poireqOrderInfo value)
	{
		this.value = value;
	}
}
