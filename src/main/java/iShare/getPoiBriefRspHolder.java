/*
 * Wraps one getPoiBriefRsp in a public, reassignable field for passing by reference.
 */
package iShare;

public final class getPoiBriefRspHolder
{
	public getPoiBriefRsp value;

	public getPoiBriefRspHolder()
	{
	}

	public getPoiBriefRspHolder(getPoiBriefRsp value)
	{
		this.value = value;
	}
}
