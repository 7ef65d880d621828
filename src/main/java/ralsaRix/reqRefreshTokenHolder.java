/*
 * Wraps one reqRefreshToken in a public mutable field so a callee can set it.
 */
package ralsaRix;

public final class reqRefreshTokenHolder
{

	public reqRefreshToken value;

	public reqRefreshTokenHolder()
	{
	}

	public reqRefreshTokenHolder(reqRefreshToken value)
	{
		this.value = value;
	}
}
