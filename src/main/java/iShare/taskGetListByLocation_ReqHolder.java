/*
 * Mutable box holding one taskGetListByLocation_Req in a public field, null until set.
 */
package iShare;

public final class taskGetListByLocation_ReqHolder
{
	public taskGetListByLocation_Req value;

	public taskGetListByLocation_ReqHolder()
	{
	}

	public taskGetListByLocation_ReqHolder(taskGetListByLocation_Req value)
	{
		this.value = value;
	}
}
