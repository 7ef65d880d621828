/*
 * Wraps one reqTask in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqTaskHolder
{

	public reqTask value;

	public reqTaskHolder()
	{
	}

	public reqTaskHolder(reqTask value)
	{
		this.value = value;
	}
}
