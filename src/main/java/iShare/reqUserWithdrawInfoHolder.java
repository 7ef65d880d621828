/*
 * A mutable box that carries one reqUserWithdrawInfo in its public value field.
 */
package iShare;

public final class reqUserWithdrawInfoHolder
{
	public reqUserWithdrawInfo value;

	public reqUserWithdrawInfoHolder()
	{
	}

	public reqUserWithdrawInfoHolder(reqUserWithdrawInfo value)
	{
		this.value = value;
	}

}
