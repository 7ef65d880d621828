/*
 * Pairs a nested reqUser struct with a message id string for the TAF JCE tagged encoding. The user
 * goes under tag 0 and msgid under tag 1, both in writeTo and in readFrom. Decoding the nested
 * user goes through the shared static cache_user, which serves as the template that tells the
 * stream which struct type to build.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqMsg extends JceStruct implements Cloneable
{

	/**
	 * Shared by every reqMsg and only passed to read as the template for tag 0.
	 */
	static reqUser cache_user = new reqUser();
	public reqUser user = null;
	public String msgid = "";

	public reqMsg()
	{
	}

	public reqMsg(reqUser user, String msgid)
	{
		this.user = user;
		this.msgid = msgid;
	}

	public reqUser getUser()
	{
		return this.user;
	}

	public void setUser(reqUser user)
	{
		this.user = user;
	}

	public String getMsgid()
	{
		return this.msgid;
	}

	public void setMsgid(String msgid)
	{
		this.msgid = msgid;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqMsg other = (reqMsg) o;
		return JceUtil.equals(this.user, other.user)
				&& JceUtil.equals(this.msgid, other.msgid);
	}

	@Override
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

	@Override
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

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Unlike an optional field, user has no null guard here, and readFrom expects tag 0 to be
		// present.
		_os.write(this.user, 0);
		_os.write(this.msgid, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.msgid = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.msgid, "msgid");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.msgid, false);
	}

	public String className()
	{
		return "ralsaRix.reqMsg";
	}

	public String fullClassName()
	{
		return "ralsaRix.reqMsg";
	}
}
