/*
 * A mutable box that carries one reqUserWallet in its public value field.
 */
package iShare;

public final class reqUserWalletHolder
{
	public reqUserWallet value;

	public reqUserWalletHolder()
	{
	}

	public reqUserWalletHolder(reqUserWallet value)
	{
		this.value = value;
	}

}
