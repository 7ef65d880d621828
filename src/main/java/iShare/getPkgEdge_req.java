/*
 * Encodes a request that names one package by its id, together with common info, in the JCE tagged
 * binary form, and decodes it back. Tag 0 holds the common struct and tag 1 holds the id string.
 * writeTo and readFrom must agree on both tags.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgEdge_req extends JceStruct implements Cloneable
{
	public CommonInfo common = null;
	/**
	 * Starts as the empty string, so a request built with the no-argument constructor carries an
	 * empty id until one is set.
	 */
	public String pkg_id = "";

	public getPkgEdge_req()
	{
	}

	public getPkgEdge_req(CommonInfo common, String pkg_id)
	{
		this.common = common;
		this.pkg_id = pkg_id;
	}

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}

	public String getPkg_id()
	{
		return pkg_id;
	}

	public void setPkg_id(String pkg_id)
	{
		this.pkg_id = pkg_id;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPkgEdge_req t = (getPkgEdge_req) o;
		return (JceUtil.equals(this.common, t.common) && JceUtil.equals(this.pkg_id, t.pkg_id));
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
			o = (getPkgEdge_req) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(pkg_id, 1);
	}
	/**
	 * Prototype the reader uses to know that tag 0 holds a CommonInfo struct.
	 */
	static CommonInfo cache_common = new CommonInfo();

	public void readFrom(JceInputStream _is)
	{
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		// Both reads are required, so input missing tag 0 or tag 1 fails to decode.
		this.pkg_id = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(pkg_id, "pkg_id");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		// The false argument on the last field ends the simple rendering.
		_ds.displaySimple(pkg_id, false);
	}

	public String className()
	{
		return "iShare.getPkgEdge_req";
	}

	public String fullClassName()
	{
		return "iShare.getPkgEdge_req";
	}
}
