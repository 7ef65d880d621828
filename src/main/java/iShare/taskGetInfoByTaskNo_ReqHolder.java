/*
 * Wraps one taskGetInfoByTaskNo_Req in a public mutable field so whoever holds the wrapper can
 * swap the request.
 */
package iShare;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetInfoByTaskNo_ReqHolder
{
	public taskGetInfoByTaskNo_Req value;

	public taskGetInfoByTaskNo_ReqHolder()
	{
	}

	public taskGetInfoByTaskNo_ReqHolder(taskGetInfoByTaskNo_Req value)
	{
		this.value = value;
	}
}
