/*
 * Mutable box holding one roadreqTaskUnLockListOrderidCitycode in the public value field; the
 * no-arg constructor leaves it null.
 */
package ralsaRix;

public final class roadreqTaskUnLockListOrderidCitycodeHolder
{
	public roadreqTaskUnLockListOrderidCitycodeHolder()
	{
		this.value = null;
	}

	public roadreqTaskUnLockListOrderidCitycodeHolder(roadreqTaskUnLockListOrderidCitycode value)
	{
		this.value = value;
	}

	public roadreqTaskUnLockListOrderidCitycode value;
}
