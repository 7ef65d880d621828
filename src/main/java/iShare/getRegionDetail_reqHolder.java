/*
 * Wraps one getRegionDetail_req in a public, reassignable field for passing by reference.
 */
package iShare;

public final class getRegionDetail_reqHolder
{
	public getRegionDetail_req value;

	public getRegionDetail_reqHolder()
	{
	}

	public getRegionDetail_reqHolder(getRegionDetail_req value)
	{
		this.value = value;
	}
}
