/*
 * Carries a banner record of two strings and two ints as a JCE struct. writeTo and readFrom move
 * the fields under tags 0 to 3 in the same order, so both ends of the wire must agree on those tag
 * numbers. display and displaySimple render the same four fields as text, and equals compares all
 * four.
 */
package ralsaRix;

public final class BannerInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

	/**
	 * The strings default to empty rather than null, so a fresh instance can be written without
	 * null fields.
	 */
	public BannerInfo()
	{
		imgurl = "";
		url = "";
		type = 0;
		order = 0;
	}

	public BannerInfo(String imgurl, String url, int type, int order)
	{
		this.imgurl = imgurl;
		this.url = url;
		this.type = type;
		this.order = order;
	}

	public String getImgurl()
	{
		return this.imgurl;
	}

	public void setImgurl(String imgurl)
	{
		this.imgurl = imgurl;
	}

	public String getUrl()
	{
		return this.url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getOrder()
	{
		return this.order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public boolean equals(Object o)
	{
		BannerInfo other = null;
		if(o == null)
		{
			return false;
		} else
		{
			// The argument is cast without an instanceof check before the field comparison.
			other = (BannerInfo)o;
		}
		return com.qq.taf.jce.JceUtil.equals(imgurl, other.imgurl) && com.qq.taf.jce.JceUtil.equals(url, other.url) && com.qq.taf.jce.JceUtil.equals(type, other.type) && com.qq.taf.jce.JceUtil.equals(order, other.order);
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

	/**
	 * Relies on super.clone for the copy; if it throws CloneNotSupportedException, the exception
	 * is swallowed and null is returned.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException cloneNotSupportedException) { }
		return o;
	}

	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(imgurl, 0);
		_os.write(url, 1);
		_os.write(type, 2);
		_os.write(order, 3);
	}

	/**
	 * Each field is read as required, using the same tag that writeTo used; the current type and
	 * order values are passed only to select the int overload of read.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		imgurl = _is.readString(0, true);
		url = _is.readString(1, true);
		type = _is.read(type, 2, true);
		order = _is.read(order, 3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(imgurl, "imgurl");
		_ds.display(url, "url");
		_ds.display(type, "type");
		_ds.display(order, "order");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(imgurl, true);
		_ds.displaySimple(url, true);
		_ds.displaySimple(type, true);
		// Every field but the last passes true; order, the final one, passes false.
		_ds.displaySimple(order, false);
	}

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className()
	{
		return "ralsaRix.BannerInfo";
	}

	public String fullClassName()
	{
		return "ralsaRix.BannerInfo";
	}

	public String imgurl;
	public String url;
	public int type;
	public int order;
}
