/*
 * Carries a reply that lists userGetOrderInfo_OrderBriefInfo entries plus an rspInfo status, and
 * moves it through the JCE tagged format. writeTo puts tasklist under tag 0 and rspMsg under tag
 * 1. readFrom reads the same two tags, each marked required. The static cache_tasklist and
 * cache_rspMsg are templates shared by all instances that tell the input stream which types to
 * build.
 */
package iShare;

import java.util.ArrayList;

public final class rspUserGetOrderInfo extends com.qq.taf.jce.JceStruct
		implements Cloneable
{
	/**
	 * Null until it is set or filled by readFrom.
	 */
	public ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist = null;

	public rspInfo rspMsg = null;

	public rspUserGetOrderInfo()
	{
	}

	public rspUserGetOrderInfo(
			ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist, rspInfo rspMsg)
	{
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public String className()
	{
		return "iShare.rspUserGetOrderInfo";
	}

	public String fullClassName()
	{
		return "iShare.rspUserGetOrderInfo";
	}

	public ArrayList<userGetOrderInfo_OrderBriefInfo> getTasklist()
	{
		return tasklist;
	}

	public void setTasklist(
			ArrayList<userGetOrderInfo_OrderBriefInfo> tasklist)
	{
		this.tasklist = tasklist;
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
		if (o == null)
			return false;
		rspUserGetOrderInfo t = (rspUserGetOrderInfo) o;
		return (com.qq.taf.jce.JceUtil.equals(this.tasklist, t.tasklist))
				&& (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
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
		} catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.display(tasklist, "tasklist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(java.lang.StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	/**
	 * Holds one default-constructed element so the template carries the list's element type to the
	 * stream when tag 0 is decoded.
	 */
	static ArrayList<userGetOrderInfo_OrderBriefInfo> cache_tasklist = new ArrayList<userGetOrderInfo_OrderBriefInfo>();
	static
	{
		userGetOrderInfo_OrderBriefInfo tmp = new userGetOrderInfo_OrderBriefInfo();
		cache_tasklist.add(tmp);
	}

	/**
	 * Shared by all instances as the type template for tag 1.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Tag 0 here must match the tag writeTo uses for tasklist, and tag 1 must match rspMsg.
		this.tasklist = (ArrayList<userGetOrderInfo_OrderBriefInfo>) _is.read(
				cache_tasklist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}
}
