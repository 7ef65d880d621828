/*
 * Represents a JCE response that pairs an integer expiring_task_num with an rspInfo named rspMsg.
 * The two fields are written under tags 0 and 1 in that order and read back as required fields at
 * the same tags. Decoding rspMsg uses the static cache_rspMsg instance as a type prototype for the
 * stream. equals compares both fields, and the display methods render them as text.
 */
package ralsaRix;

public final class GetExpiringTaskNumRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public GetExpiringTaskNumRsp()
	{
		expiring_task_num = 0;
		rspMsg = null;
	}

	/**
	 * Both fields are first set to defaults and then replaced, so the result holds exactly the
	 * given count and message.
	 */
	public GetExpiringTaskNumRsp(int expiring_task_num, rspInfo rspMsg)
	{
		this.expiring_task_num = 0;
		this.rspMsg = null;
		this.expiring_task_num = expiring_task_num;
		this.rspMsg = rspMsg;
	}

	public int getExpiring_task_num()
	{
		return expiring_task_num;
	}

	public void setExpiring_task_num(int expiring_task_num)
	{
		this.expiring_task_num = expiring_task_num;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		GetExpiringTaskNumRsp other = null;
		if(o == null)
		{
			return false;
		} else
		{
			other = (GetExpiringTaskNumRsp)o;
		}
		return com.qq.taf.jce.JceUtil.equals(expiring_task_num, other.expiring_task_num) && com.qq.taf.jce.JceUtil.equals(rspMsg, other.rspMsg);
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
		catch(CloneNotSupportedException cloneNotSupportedException) { }
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(expiring_task_num, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * The count is read before the message to keep the tag order 0 then 1; both are required.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		expiring_task_num = _is.read(expiring_task_num, 0, true);
		// cache_rspMsg tells the stream to decode an rspInfo struct, and the result is cast back
		// to that type.
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(expiring_task_num, "expiring_task_num");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(expiring_task_num, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "ralsaRix.GetExpiringTaskNumRsp";
	}

	public String fullClassName()
	{
		return "ralsaRix.GetExpiringTaskNumRsp";
	}

	public int expiring_task_num;
	public rspInfo rspMsg;
	/**
	 * A shared decoding prototype, created once at class load and never assigned by the instance
	 * methods.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
}
