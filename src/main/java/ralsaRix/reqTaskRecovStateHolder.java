/*
 * Wraps one reqTaskRecovState in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqTaskRecovStateHolder
{

	public reqTaskRecovState value;

	public reqTaskRecovStateHolder()
	{
	}

	public reqTaskRecovStateHolder(reqTaskRecovState value)
	{
		this.value = value;
	}
}
