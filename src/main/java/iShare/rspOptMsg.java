/*
 * Carries a reply made of a reqUser, a list of message id strings and an rspInfo status, and moves
 * it to and from the JCE tagged format. writeTo emits user, msgidlist and rspMsg under tags 0, 1
 * and 2. readFrom reads those same tags back, so the tag numbers in the two methods must stay
 * paired. The static cache_ fields are templates handed to the input stream so it knows which type
 * to build for each tag. display and displaySimple render the same three fields into a
 * StringBuilder.
 */
package iShare;

import java.util.ArrayList;

public final class rspOptMsg extends com.qq.taf.jce.JceStruct implements Cloneable
{
	public reqUser user = null;

	public ArrayList<String> msgidlist = null;

	public rspInfo rspMsg = null;

	public rspOptMsg()
	{
	}

	public rspOptMsg(reqUser user, ArrayList<String> msgidlist, rspInfo rspMsg)
	{
		this.user = user;
		this.msgidlist = msgidlist;
		this.rspMsg = rspMsg;
	}

	public String className()
	{
		return "iShare.rspOptMsg";
	}

	public String fullClassName()
	{
		return "iShare.rspOptMsg";
	}

	public reqUser getUser()
	{
		return user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public ArrayList<String> getMsgidlist()
	{
		return msgidlist;
	}

	public void setMsgidlist(ArrayList<String> msgidlist)
	{
		this.msgidlist = msgidlist;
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
		rspOptMsg t = (rspOptMsg) o;
		return (com.qq.taf.jce.JceUtil.equals(this.user, t.user))
				&& (com.qq.taf.jce.JceUtil.equals(this.msgidlist, t.msgidlist))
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
		_os.write(user, 0);
		_os.write(msgidlist, 1);
		// Tags 0, 1 and 2 here must equal the tags readFrom uses for the same fields, or a written
		// object will not read back into the right fields.
		_os.write(rspMsg, 2);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		_ds.display(user, "user");
		_ds.display(msgidlist, "msgidlist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(java.lang.StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
				_level);
		// Every field but the last passes true, and rspMsg passes false because it ends the line.
		_ds.displaySimple(user, true);
		_ds.displaySimple(msgidlist, true);
		_ds.displaySimple(rspMsg, false);
	}

	/**
	 * Shared by all instances as the type template for tag 0 in readFrom.
	 */
	static reqUser cache_user = new reqUser();

	/**
	 * Holds one element so the template carries its element type, a string, to the stream when tag
	 * 1 is decoded as a list.
	 */
	static ArrayList<String> cache_msgidlist = new ArrayList<String>();
	static
	{
		cache_msgidlist.add("");
	}

	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * Reads tags 0, 1 and 2 in the same order writeTo writes them, and the true argument marks
	 * each one as required.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.msgidlist = (ArrayList<String>) _is
				.read(cache_msgidlist, 1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
	}
}
