/*
 * Mutable box for one apartPacketFinishRequest reference; the no-argument constructor leaves it
 * null.
 */
package ralsaRix;

public final class apartPacketFinishRequestHolder 
{
	public apartPacketFinishRequest value;

	public apartPacketFinishRequestHolder()
	{        		     
	}

	public apartPacketFinishRequestHolder(apartPacketFinishRequest value)
	{
		this.value = value;
	}
}
