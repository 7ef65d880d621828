/*
 * Wraps one taskGetInfoByTaskNo_Rsp in a public mutable field so whoever holds the wrapper can
 * replace the response.
 */
package iShare;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetInfoByTaskNo_RspHolder
{
	public taskGetInfoByTaskNo_Rsp value;

	public taskGetInfoByTaskNo_RspHolder()
	{
	}

	public taskGetInfoByTaskNo_RspHolder(taskGetInfoByTaskNo_Rsp value)
	{
		this.value = value;
	}
}
