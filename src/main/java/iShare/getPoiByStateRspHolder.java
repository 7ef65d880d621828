/*
 * Wraps one getPoiByStateRsp in a public, reassignable field for passing by reference.
 */
package iShare;

public final class getPoiByStateRspHolder
{
	public getPoiByStateRsp value;

	public getPoiByStateRspHolder()
	{
	}

	public getPoiByStateRspHolder(getPoiByStateRsp value)
	{
		this.value = value;
	}
}
