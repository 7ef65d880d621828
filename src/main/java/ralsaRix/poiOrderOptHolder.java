/*
 * Mutable box whose public value field passes one poiOrderOpt between calls.
 */
package ralsaRix;

public final class poiOrderOptHolder
{
	public poiOrderOpt value;

	public poiOrderOptHolder()
	{
	}

	public poiOrderOptHolder(poiOrderOpt value)
	{
		this.value = value;
	}
}
