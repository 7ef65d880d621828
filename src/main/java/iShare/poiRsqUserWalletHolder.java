/*
 * Boxes one poiRsqUserWallet in a public, mutable value field, null by default.
 */
package iShare;

public final class poiRsqUserWalletHolder
{
	public poiRsqUserWallet value;

	public poiRsqUserWalletHolder()
	{
	}

	public poiRsqUserWalletHolder(poiRsqUserWallet value)
	{
		this.value = value;
	}

}
