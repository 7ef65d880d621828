/*
 * A mutable box that carries one reqUserWithdraw in its public value field.
 */
package iShare;

public final class reqUserWithdrawHolder
{
	public reqUserWithdraw value;

	public reqUserWithdrawHolder()
	{
	}

	public reqUserWithdrawHolder(reqUserWithdraw value)
	{
		this.value = value;
	}

}
