/*
 * Wraps one reqMsg in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqMsgHolder
{

	public reqMsg value;

	public reqMsgHolder()
	{
	}

	public reqMsgHolder(reqMsg value)
	{
		this.value = value;
	}
}
