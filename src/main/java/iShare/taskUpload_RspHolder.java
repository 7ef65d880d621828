/*
 * Holds one taskUpload_Rsp in a public field that callers read or replace.
 */
package iShare;

public final class taskUpload_RspHolder
{

	public taskUpload_RspHolder()
	{
	}

	public taskUpload_RspHolder(taskUpload_Rsp value)
	{
		this.value = value;
	}

	public taskUpload_Rsp value;
}
