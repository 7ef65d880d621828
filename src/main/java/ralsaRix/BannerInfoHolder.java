/*
 * Wraps one BannerInfo in a public value field, which stays null after the no-argument
 * constructor.
 */
package ralsaRix;

public final class BannerInfoHolder
{

	public BannerInfoHolder()
	{
	}

	public BannerInfoHolder(BannerInfo value)
	{
		this.value = value;
	}

	public BannerInfo value;
}
