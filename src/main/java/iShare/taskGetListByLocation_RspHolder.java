/*
 * Mutable box holding one taskGetListByLocation_Rsp in a public field, null until set.
 */
package iShare;

public final class taskGetListByLocation_RspHolder
{
	public taskGetListByLocation_Rsp value;

	public taskGetListByLocation_RspHolder()
	{
	}

	public taskGetListByLocation_RspHolder(taskGetListByLocation_Rsp value)
	{
		this.value = value;
	}
}
