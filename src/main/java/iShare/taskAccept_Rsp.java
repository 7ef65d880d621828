/*
 * Carries the reply to a task-accept call: an order id and a rspInfo status block, encoded as JCE
 * tagged fields. writeTo emits orderid under tag 0 and rspMsg under tag 1, and readFrom decodes
 * the same two tags. The tag numbers in both methods must match each other and the peer's, or
 * encoded messages stop decoding correctly.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskAccept_Rsp extends JceStruct implements Cloneable
{
	// Tag 0 on the wire. A fresh instance holds 0 until a constructor, setter or readFrom replaces
	// it.
	public long orderid = 0;
	public rspInfo rspMsg = null;

	public taskAccept_Rsp()
	{
	}

	public taskAccept_Rsp(long orderid, rspInfo rspMsg)
	{
		this.orderid = orderid;
		this.rspMsg = rspMsg;
	}

	public long getOrderid()
	{
		return orderid;
	}

	public void setOrderid(long orderid)
	{
		this.orderid = orderid;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		taskAccept_Rsp t = (taskAccept_Rsp) o;
		return (JceUtil.equals(orderid, t.orderid) && JceUtil.equals(rspMsg, t.rspMsg));
	}

	@Override
	public int hashCode()
	{
		try
		{ 
			throw new Exception("Need define key first!"); 
		}
		catch (Exception e)
		{ 
			e.printStackTrace(); 
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(orderid, 0);
		_os.write(rspMsg, 1);
	}

	// Static template shared by every instance, passed to the input stream so it knows to decode
	// tag 1 as a rspInfo.
	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are read with the required flag set, so the stream rejects input lacking
		// either one instead of leaving the defaults in place.
		this.orderid = _is.read(orderid, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(rspMsg, "rspMsg");
	} 

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.taskAccept_Rsp";
	}

	public String fullClassName()
	{
		return "iShare.taskAccept_Rsp";
	}
}
