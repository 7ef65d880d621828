/*
 * Mutable box for one apartPacketDetailRequest reference; the no-argument constructor leaves it
 * null.
 */
package ralsaRix;

public final class apartPacketDetailRequestHolder 
{
	public apartPacketDetailRequest value;

	public apartPacketDetailRequestHolder()
	{        		     
	}

	public apartPacketDetailRequestHolder(apartPacketDetailRequest value)
	{
		this.value = value;
	}
}
