/*
 * Wraps one reqTaskGetAesKey in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqTaskGetAesKeyHolder
{

	public reqTaskGetAesKey value;

	public reqTaskGetAesKeyHolder()
	{
	}

	public reqTaskGetAesKeyHolder(reqTaskGetAesKey value)
	{
		this.value = value;
	}
}
