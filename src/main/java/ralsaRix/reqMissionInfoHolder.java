/*
 * Wraps one reqMissionInfo in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqMissionInfoHolder
{

	public reqMissionInfo value;

	public reqMissionInfoHolder()
	{
	}

	public reqMissionInfoHolder(reqMissionInfo value)
	{
		this.value = value;
	}
}
