/*
 * Mutable box whose public value field passes one poiReqUserPath between calls.
 */
package ralsaRix;

public final class poiReqUserPathHolder
{
	public poiReqUserPath value;

	public poiReqUserPathHolder()
	{
	}

	public poiReqUserPathHolder(poiReqUserPath value)
	{
		this.value = value;
	}
}
