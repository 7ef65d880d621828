/*
 * Boxes one streetOrderBalanceInfo in a public field that stays null unless given.
 */
package ralsaRix;

public final class streetOrderBalanceInfoHolder
{
	public streetOrderBalanceInfo value;

	public streetOrderBalanceInfoHolder()
	{
	}

	public streetOrderBalanceInfoHolder(streetOrderBalanceInfo value)
	{
		this.value = value;
	}
}
