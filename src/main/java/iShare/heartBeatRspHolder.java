/*
 * A mutable box for a heartBeatRsp, so a call can hand one back through value.
 */
package iShare;

public final class heartBeatRspHolder
{

	public heartBeatRspHolder()
	{
	}
	public heartBeatRspHolder(heartBeatRsp value)
	{
	     this.value = value;
	}
	
	public heartBeatRsp value;
}
