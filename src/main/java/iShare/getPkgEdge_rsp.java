/*
 * Carries the reply to a package-edge request: the edge as a string under tag 0 and response info
 * under tag 1. Both are converted to and from the JCE tagged binary form. Because pkg_edge is a
 * plain string, only rspMsg needs a static cache as its decoding prototype.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgEdge_rsp extends JceStruct implements Cloneable
{
	/**
	 * Defaults to the empty string; after readFrom it holds whatever string tag 0 carried.
	 */
	public String pkg_edge = "";
	public rspInfo rspMsg = null;

	public getPkgEdge_rsp()
	{
	}

	public getPkgEdge_rsp(String pkg_edge, rspInfo rspMsg)
	{
		this.pkg_edge = pkg_edge;
		this.rspMsg = rspMsg;
	}

	public String getPkg_edge()
	{
		return pkg_edge;
	}

	public void setPkg_edge(String pkg_edge)
	{
		this.pkg_edge = pkg_edge;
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
		getPkgEdge_rsp t = (getPkgEdge_rsp) o;
		// The result is true only when both pkg_edge and rspMsg match under JceUtil.equals.
		return (JceUtil.equals(this.pkg_edge, t.pkg_edge) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
			o = (getPkgEdge_rsp) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	/**
	 * The tag order here mirrors readFrom, so renumbering one side alone breaks decoding on the
	 * other.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(pkg_edge, 0);
		_os.write(rspMsg, 1);
	}
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is)
	{
		// readString is used for tag 0 because a string field needs no prototype object.
		this.pkg_edge = _is.readString(0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pkg_edge, "pkg_edge");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pkg_edge, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.getPkgEdge_rsp";
	}

	public String fullClassName()
	{
		return "iShare.getPkgEdge_rsp";
	}
}
