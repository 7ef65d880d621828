/*
 * Wraps one taskGetListByDistance_Rsp in a public mutable field so whoever holds the wrapper can
 * replace the response.
 */
package iShare;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetListByDistance_RspHolder
{
	public taskGetListByDistance_Rsp value;

	public taskGetListByDistance_RspHolder()
	{
	}

	public taskGetListByDistance_RspHolder(taskGetListByDistance_Rsp value)
	{
		this.value = value;
	}
}
