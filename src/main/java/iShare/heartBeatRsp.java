/*
 * Holds the reply to a heartbeat call, a single rspInfo, and converts it to and from JCE tagged
 * binary form. writeTo and readFrom both use tag 0 for rspMsg, so they must match the peer's
 * layout. readFrom treats the tag as required. display and displaySimple render the field as text.
 */
package iShare;

public final class heartBeatRsp extends com.qq.taf.jce.JceStruct  implements Cloneable
{
	/**
	 * A static prototype passed to readFrom so the stream knows which struct type to decode at tag
	 * 0. The decoded result is stored in rspMsg.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	public rspInfo rspMsg = null;
	
	public heartBeatRsp()
	{
	}
	
	public heartBeatRsp(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}
	public rspInfo getRspMsg()
	{
		return this.rspMsg;
	}
	
	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if (o == null) return false;
		heartBeatRsp that = (heartBeatRsp) o;
		return (
				com.qq.taf.jce.JceUtil.equals(this.rspMsg, that.rspMsg));
	}
	
	public int hashCode()
	{
		try
		{
		throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			
		}
		return o;
	}
	
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.rspMsg, 0);
	}
	
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, false);
	}
	public String className()
	{
	        return "iShare.heartBeatRsp";
	}
	public String fullClassName()
	{
	        return "iShare.heartBeatRsp";
	}
	
}
