/*
 * Mutable box for one taskAccept_Rsp, so a callee can hand a reply back through value.
 */
package ralsaRix;

/**
 * 接单接口
 *
 */



public final class taskAccept_RspHolder
{

	public taskAccept_RspHolder()
	{
	}

	public taskAccept_RspHolder(taskAccept_Rsp value)
	{
		this.value = value;
	}

	public taskAccept_Rsp value;
}
