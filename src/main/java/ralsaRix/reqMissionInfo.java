/*
 * Carries an int type and a String openid as a JCE struct, so they can travel in the TAF JCE
 * tagged binary encoding. writeTo emits type under tag 0 and openid under tag 1, and readFrom
 * takes the same two tags back. A tag change on one side must be mirrored on the other and on any
 * peer. display and displaySimple render the same fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqMissionInfo extends JceStruct implements Cloneable
{
	public int type = 0;
	public String openid = "";

	public reqMissionInfo()
	{
	}

	public reqMissionInfo(int type, String openid)
	{
		this.type = type;
		this.openid = openid;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getOpenid()
	{
		return this.openid;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		reqMissionInfo other = (reqMissionInfo) o;
		return JceUtil.equals(this.type, other.type)
				&& JceUtil.equals(this.openid, other.openid);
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
		_os.write(this.type, 0);
		_os.write(this.openid, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as required. The current type value only selects the int overload of
		// read.
		this.type = _is.read(this.type, 0, true);
		this.openid = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.openid, "openid");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but the last, so no separator trails the output.
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.openid, false);
	}

	public String className()
	{
		return "ralsaRix.reqMissionInfo";
	}

	public String fullClassName()
	{
		return "ralsaRix.reqMissionInfo";
	}
}
