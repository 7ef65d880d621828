/*
 * Boxes one streetOrderInPacket in a public field that stays null unless given.
 */
package ralsaRix;

public final class streetOrderInPacketHolder
{
	public streetOrderInPacket value;

	public streetOrderInPacketHolder()
	{
	}

	public streetOrderInPacketHolder(streetOrderInPacket value)
	{
		this.value = value;
	}
}
