/*
 * Mutable box for one apartPacketDelRequest reference; the no-argument constructor leaves it null.
 */
package ralsaRix;

public final class apartPacketDelRequestHolder 
{
	public apartPacketDelRequest value;

	public apartPacketDelRequestHolder()
	{        		     
	}

	public apartPacketDelRequestHolder(apartPacketDelRequest value)
	{
		this.value = value;
	}
}
