/*
 * Mutable box for one apartPacketFinishResp reference; the no-argument constructor leaves it null.
 */
package ralsaRix;

public final class apartPacketFinishRespHolder 
{
	public apartPacketFinishResp value;

	public apartPacketFinishRespHolder()
	{        		     
	}

	public apartPacketFinishRespHolder(apartPacketFinishResp value)
	{
		this.value = value;
	}
}
