/*
 * Wraps one reqSubmitLog in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqSubmitLogHolder
{

	public reqSubmitLog value;

	public reqSubmitLogHolder()
	{
	}

	public reqSubmitLogHolder(reqSubmitLog value)
	{
		this.value = value;
	}
}
