/*
 * Boxes one streetInPacket in a public field that stays null unless given.
 */
package ralsaRix;

public final class streetInPacketHolder
{
	public streetInPacket value;

	public streetInPacketHolder()
	{
	}

	public streetInPacketHolder(streetInPacket value)
	{
		this.value = value;
	}
}
