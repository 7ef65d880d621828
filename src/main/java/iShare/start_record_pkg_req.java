/*
 * Request struct pairing a shared CommonInfo with a package id and an order id, encoded at tags 0,
 * 1 and 2. writeTo and readFrom walk the fields in the same tag order, and all three are required
 * on read. Decoding common relies on cache_common, a static CommonInfo built once as the template
 * the reader needs for a nested struct.
 */
package iShare;

public final class start_record_pkg_req extends com.qq.taf.jce.JceStruct implements Cloneable
{
	/**
	 * Template passed to read for tag 0; readFrom stores whatever read returns in common.
	 */
	static CommonInfo cache_common;
	public CommonInfo common = null;
	public String pkg_id = "";
	public long pkg_orderid = 0;

	public start_record_pkg_req()
	{
	}
	public start_record_pkg_req(CommonInfo common, String pkg_id, long pkg_orderid)
	{
		this.common = common;
		this.pkg_id = pkg_id;
		this.pkg_orderid = pkg_orderid;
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
	public long getPkg_orderid()
	{
		return pkg_orderid;
	}
	public void setPkg_orderid(long pkg_orderid)
	{
		this.pkg_orderid = pkg_orderid;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		start_record_pkg_req t = (start_record_pkg_req) o;
		return (com.qq.taf.jce.JceUtil.equals(common, t.common)) && (com.qq.taf.jce.JceUtil.equals(pkg_id, t.pkg_id)) && (com.qq.taf.jce.JceUtil.equals(pkg_orderid, t.pkg_orderid));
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
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * Tag numbers here must match readFrom and the peer's schema; reordering these lines changes
	 * nothing on the wire, but renumbering a tag does.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(pkg_id, 1);
		_os.write(pkg_orderid, 2);
	}
	static 
	{
		cache_common = new CommonInfo();
	};
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		common = (CommonInfo) _is.read(cache_common, 0, true);
		pkg_id = _is.readString(1, true);
		// The current pkg_orderid only selects the long overload of read; because the field is
		// required, a missing tag fails rather than keeping that value.
		pkg_orderid = _is.read(pkg_orderid, 2, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(pkg_id, "pkg_id");
		_ds.display(pkg_orderid, "pkg_orderid");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(pkg_id, true);
		_ds.displaySimple(pkg_orderid, false);
	}
	public String className() 
	{
		return "iShare.start_record_pkg_req";
	}
	public String fullClassName() 
	{
		return "iShare.start_record_pkg_req";
	}
}
