/*
 * Carries the answer to a package-detail request and converts it to and from the JCE tagged binary
 * form. The detail struct goes under tag 0 and the response-info struct under tag 1. writeTo and
 * readFrom must keep the same tag numbers, and the static caches give the reader the struct types
 * to decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgDetail_rsp extends JceStruct implements Cloneable
{
	public PkgDetail pkg_detail = null;
	public rspInfo rspMsg = null;

	public getPkgDetail_rsp()
	{
	}

	public getPkgDetail_rsp(PkgDetail pkg_detail, rspInfo rspMsg)
	{
		this.pkg_detail = pkg_detail;
		this.rspMsg = rspMsg;
	}

	public PkgDetail getPkg_detail()
	{
		return pkg_detail;
	}

	public void setPkg_detail(PkgDetail pkg_detail)
	{
		this.pkg_detail = pkg_detail;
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
	 * Two responses are equal when both pkg_detail and rspMsg match under JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPkgDetail_rsp t = (getPkgDetail_rsp) o;
		return (JceUtil.equals(this.pkg_detail, t.pkg_detail) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
			o = (getPkgDetail_rsp) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(pkg_detail, 0);
		_os.write(rspMsg, 1);
	}
	/**
	 * Prototypes for decoding tags 0 and 1, shared by every instance of this class.
	 */
	static PkgDetail cache_pkg_detail = new PkgDetail();

	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as required, so a stream lacking either one fails to decode.
		this.pkg_detail = (PkgDetail) _is.read(cache_pkg_detail, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pkg_detail, "pkg_detail");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pkg_detail, true);
		// The false argument marks rspMsg as the last field in the one-line rendering.
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.getPkgDetail_rsp";
	}

	public String fullClassName()
	{
		return "iShare.getPkgDetail_rsp";
	}
}
