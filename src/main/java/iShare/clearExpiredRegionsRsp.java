/*
 * Holds a reply of a rspInfo status and an optional list of string-to-string maps, carried over
 * JCE streams as tags 0 and 1. The list is written only when non-null and read as optional, so a
 * reply may omit it, while tag 0 is required both ways. readFrom decodes each field through a
 * static template that gives the stream its type.
 */
package iShare;

import java.util.Map;

public final class clearExpiredRegionsRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public clearExpiredRegionsRsp(){
	}
	public clearExpiredRegionsRsp(rspInfo rspMsg, java.util.ArrayList<Map<String, String>> order_map_infos){
		this.rspMsg = rspMsg;
		this.order_map_infos = order_map_infos;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		clearExpiredRegionsRsp t = (clearExpiredRegionsRsp) o;
		return com.qq.taf.jce.JceUtil.equals(rspMsg, t.rspMsg)
				&& com.qq.taf.jce.JceUtil.equals(order_map_infos, t.order_map_infos);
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
		_os.write(rspMsg, 0);
		// A null list leaves tag 1 out of the message instead of writing it.
		if (null != order_map_infos) {
			_os.write(order_map_infos, 1);
		}
	}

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

	/**
	 * Type template for tag 1, built once in the static block as a list holding one map with a
	 * String key and a String value, so the stream can tell the element and entry types.
	 */
	static java.util.ArrayList<Map<String, String>> cache_order_map_infos;
	static
	{
		cache_order_map_infos = new java.util.ArrayList<Map<String, String>>();
		Map<String, String> ckey = new java.util.HashMap<String, String>();
		ckey.put("", "");
		cache_order_map_infos.add(ckey);
	}
	/**
	 * Null by default, so a freshly built reply writes only tag 0.
	 */
	public java.util.ArrayList<Map<String, String>> order_map_infos = null;

	public java.util.ArrayList<Map<String, String>> getOrder_map_infos()
	{
		return order_map_infos;
	}

	public void setOrder_map_infos(java.util.ArrayList<Map<String, String>> order_map_infos)
	{
		this.order_map_infos = order_map_infos;
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		// The unchecked cast follows from read returning Object; false lets tag 1 be absent from
		// the message.
		this.order_map_infos = (java.util.ArrayList<Map<String, String>>) _is.read(cache_order_map_infos, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(order_map_infos, "order_map_infos");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(order_map_infos, false);
	}

	public String className()
	{
		return "iShare.clearExpiredRegionsRsp";
	}

	public String fullClassName()
	{
		return "iShare.clearExpiredRegionsRsp";
	}

}
