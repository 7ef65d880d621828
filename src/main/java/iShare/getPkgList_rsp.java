/*
 * Carries a page of brief package entries plus response info, converting both to and from the JCE
 * tagged binary form under tags 0 and 1. Decoding a list needs a sample element, so a static block
 * puts one birefPkgInfo into the list cache before readFrom can use it. readFrom then casts the
 * returned list back to its element type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getPkgList_rsp extends JceStruct implements Cloneable
{
	/**
	 * Null until it is set or decoded; writeTo passes it to the stream under tag 0 as it stands.
	 */
	public ArrayList<birefPkgInfo> brief_package_list = null;
	public rspInfo rspMsg = null;

	public getPkgList_rsp()
	{
	}

	public getPkgList_rsp(ArrayList<birefPkgInfo> brief_package_list, rspInfo rspMsg)
	{
		this.brief_package_list = brief_package_list;
		this.rspMsg = rspMsg;
	}

	public ArrayList<birefPkgInfo> getBrief_package_list()
	{
		return brief_package_list;
	}

	public void setBrief_package_list(ArrayList<birefPkgInfo> brief_package_list)
	{
		this.brief_package_list = brief_package_list;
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
		{
			return false;
		}
		getPkgList_rsp t = (getPkgList_rsp) o;
		return (JceUtil.equals(this.brief_package_list, t.brief_package_list) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
			o = (getPkgList_rsp) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(brief_package_list, 0);
		_os.write(rspMsg, 1);
	}
	/**
	 * Shared by every instance of this class; reading relies on it still holding the element added
	 * below.
	 */
	static ArrayList<birefPkgInfo> cache_brief_package_list = new ArrayList<birefPkgInfo>();

	// the list cache holds one sample element so the reader knows the element type
	static
	{
		birefPkgInfo tmp = new birefPkgInfo();
		cache_brief_package_list.add(tmp);
	}

	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is)
	{
		// The cast is unchecked because the reader returns a plain Object even for list fields.
		this.brief_package_list = (ArrayList<birefPkgInfo>) _is.read(cache_brief_package_list, 0, true);

		// rspMsg is also required, so input lacking tag 1 fails even when the list decoded.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(brief_package_list, "brief_package_list");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(brief_package_list, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.getPkgList_rsp";
	}

	public String fullClassName()
	{
		return "iShare.getPkgList_rsp";
	}
}
