/*
 * Carries the reply to accepting a task as a JCE struct: an order id under tag 0 and a nested
 * rspInfo under tag 1. writeTo and readFrom must use the same tag for each field for a round trip
 * to work. readFrom also depends on the static cache_rspMsg, created in the static block, as the
 * type template for the nested struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskAccept_Rsp extends JceStruct implements Cloneable
{

	public taskAccept_Rsp()
	{
		orderid = 0L;
		rspMsg = null;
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

	/**
	 * Compares both fields through JceUtil.equals. A null argument gives false, while an argument
	 * of another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			taskAccept_Rsp other = (taskAccept_Rsp)o;
			return JceUtil.equals(orderid, other.orderid) && JceUtil.equals(rspMsg, other.rspMsg);
		}
	}

	/**
	 * Every instance hashes to 0 after printing a stack trace, which still agrees with equals
	 * because equal objects share that value.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns null if super.clone throws CloneNotSupportedException, because the catch swallows
	 * it.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex) { }
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(orderid, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Type template handed to the reader in readFrom, created once in the static block at the end
	 * of the class.
	 */
	static rspInfo cache_rspMsg;

	public void readFrom(JceInputStream _is)
	{
		orderid = _is.read(orderid, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(rspMsg, "rspMsg");
	}

	/**
	 * Passes true after orderid and false after the last field, so a separator falls between the
	 * two and none trails rspMsg.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "ralsaRix.taskAccept_Rsp";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskAccept_Rsp";
	}

	public long orderid;
	public rspInfo rspMsg;

	static 
	{
		cache_rspMsg = new rspInfo();
	}
}
