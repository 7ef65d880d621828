/*
 * Wraps a single rspInfo reply status, written and read as required JCE tag 0, with text rendering
 * through display and displaySimple.
 */
package iShare;

public final class clearExpiredPkgssRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public clearExpiredPkgssRsp(){
	}
	public clearExpiredPkgssRsp(rspInfo rspMsg){
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		clearExpiredPkgssRsp t = (clearExpiredPkgssRsp) o;
		// Equality is decided by rspMsg alone, through JceUtil.equals.
		return com.qq.taf.jce.JceUtil.equals(rspMsg, t.rspMsg);
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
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
		catch(CloneNotSupportedException e) { }
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		// Only tag 0 goes on the wire, and readFrom expects the same tag.
		_os.write(rspMsg, 0);
	}

	/**
	 * Static rspInfo template given to readFrom as the type of tag 0, shared by all instances.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	public rspInfo rspMsg = null;

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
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
		// The sole field is also the last, so its flag is false.
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.clearExpiredPkgssRsp";
	}

	public String fullClassName()
	{
		return "iShare.clearExpiredPkgssRsp";
	}

}
