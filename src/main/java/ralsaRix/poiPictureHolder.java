/*
 * Mutable box whose public value field passes one poiPicture between calls.
 */
package ralsaRix;

public final class poiPictureHolder
{
	public poiPicture value;

	public poiPictureHolder()
	{
	}

	public poiPictureHolder(poiPicture value)
	{
		this.value = value;
	}
}
