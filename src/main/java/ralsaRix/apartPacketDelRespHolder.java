/*
 * Mutable box for one apartPacketDelResp reference; the no-argument constructor leaves it null.
 */
package ralsaRix;

public final class apartPacketDelRespHolder 
{
	public apartPacketDelResp value;

	public apartPacketDelRespHolder()
	{        		     
	}

	public apartPacketDelRespHolder(apartPacketDelResp value)
	{
		this.value = value;
	}
}
