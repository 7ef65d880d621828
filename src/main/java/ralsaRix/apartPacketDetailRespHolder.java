/*
 * Mutable box for one apartPacketDetailResp reference; the no-argument constructor leaves it null.
 */
package ralsaRix;

public final class apartPacketDetailRespHolder 
{
	public apartPacketDetailResp value;

	public apartPacketDetailRespHolder()
	{        		     
	}

	public apartPacketDetailRespHolder(apartPacketDetailResp value)
	{
		this.value = value;
	}
}
