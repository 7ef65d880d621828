/*
 * Mutable box holding one roadreqTaskUnLockList reference in its public value field, null by
 * default.
 */
package ralsaRix;

public final class roadreqTaskUnLockListHolder
{
	public roadreqTaskUnLockListHolder()
	{
		this.value = null;
	}

	public roadreqTaskUnLockListHolder(roadreqTaskUnLockList value)
	{
		this.value = value;
	}

	public roadreqTaskUnLockList value;
}
