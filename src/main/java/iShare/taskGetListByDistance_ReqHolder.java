/*
 * Wraps one taskGetListByDistance_Req in a public mutable field so whoever holds the wrapper can
 * replace it.
 */
package iShare;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetListByDistance_ReqHolder
{
	public taskGetListByDistance_Req value;

	public taskGetListByDistance_ReqHolder()
	{
	}

	public taskGetListByDistance_ReqHolder(taskGetListByDistance_Req value)
	{
		this.value = value;
	}
}
