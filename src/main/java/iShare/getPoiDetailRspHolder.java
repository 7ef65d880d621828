/*
 * Wraps one getPoiDetailRsp in a public, reassignable field for passing by reference.
 */
package iShare;

public final class getPoiDetailRspHolder
{
	public getPoiDetailRsp value;

	public getPoiDetailRspHolder()
	{
	}

	public getPoiDetailRspHolder(getPoiDetailRsp value)
	{
		this.value = value;
	}
}
