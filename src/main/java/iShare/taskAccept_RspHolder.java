/*
 * Wraps one taskAccept_Rsp in a public mutable field so whoever holds the wrapper can replace it.
 */
package iShare;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskAccept_RspHolder
{
	public taskAccept_Rsp value;

	public taskAccept_RspHolder()
	{
	}

	public taskAccept_RspHolder(taskAccept_Rsp value)
	{
		this.value = value;
	}
}
