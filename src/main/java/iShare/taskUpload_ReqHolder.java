/*
 * Holds one taskUpload_Req in a public field that callers read or replace.
 */
package iShare;

public final class taskUpload_ReqHolder
{

	public taskUpload_ReqHolder()
	{
	}

	public taskUpload_ReqHolder(taskUpload_Req value)
	{
		this.value = value;
	}

	public taskUpload_Req value;
}
