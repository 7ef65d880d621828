/*
 * Holds one updateLinkStateReq in a public field that callers read or replace.
 */
package iShare;

public final class updateLinkStateReqHolder
{

	public updateLinkStateReqHolder()
	{
	}

	public updateLinkStateReqHolder(updateLinkStateReq value)
	{
		this.value = value;
	}

	public updateLinkStateReq value;
}
