/*
 * Mutable box whose public value field lets a call hand back a poireqOrderSave.
 */
package ralsaRix;

public final class poireqOrderSaveHolder
{
	public poireqOrderSave value;

	public poireqOrderSaveHolder()
	{
	}

	public poireqOrderSaveHolder(poireqOrderSave value)
	{
		this.value = value;
	}
}
