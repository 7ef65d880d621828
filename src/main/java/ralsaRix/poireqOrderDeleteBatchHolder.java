/*
 * Mutable box whose public value field lets a call hand back a poireqOrderDeleteBatch.
 */
package ralsaRix;

public final class poireqOrderDeleteBatchHolder
{
	public poireqOrderDeleteBatch value;

	public poireqOrderDeleteBatchHolder()
	{
	}

	public poireqOrderDeleteBatchHolder(poireqOrderDeleteBatch value)
	{
		this.value = value;
	}
}
