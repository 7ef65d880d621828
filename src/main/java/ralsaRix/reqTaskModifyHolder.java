/*
 * Wraps one reqTaskModify in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqTaskModifyHolder
{

	public reqTaskModify value;

	public reqTaskModifyHolder()
	{
	}

	public reqTaskModifyHolder(reqTaskModify value)
	{
		this.value = value;
	}
}
