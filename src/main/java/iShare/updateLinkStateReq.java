/*
 * Holds a request with a CommonInfo at tag 0, a long order_id at tag 1 and a string link_id at tag
 * 2. writeTo emits them in that order, and readFrom requires all three. cache_common tells the
 * decoder which class to build for the nested struct. display and displaySimple print the same
 * three fields in tag order.
 */
package iShare;

public final class updateLinkStateReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	public updateLinkStateReq()
	{
		common = null;
		order_id = 0L;
		link_id = "";
	}

	/**
	 * The constructor assigns the defaults first and then replaces each with the matching
	 * argument, so the arguments alone decide the state.
	 */
	public updateLinkStateReq(CommonInfo common, long order_id, String link_id)
	{
		this.common = null;
		this.order_id = 0L;
		this.link_id = "";
		this.common = common;
		this.order_id = order_id;
		this.link_id = link_id;
	}

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}

	public long getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(long order_id)
	{
		this.order_id = order_id;
	}

	public String getLink_id()
	{
		return link_id;
	}

	public void setLink_id(String link_id)
	{
		this.link_id = link_id;
	}

	/**
	 * Two requests are equal when common, order_id and link_id all match under JceUtil.equals; a
	 * null argument yields false.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		updateLinkStateReq t = (updateLinkStateReq)o;
		return com.qq.taf.jce.JceUtil.equals(common, t.common) && com.qq.taf.jce.JceUtil.equals(order_id, t.order_id) && com.qq.taf.jce.JceUtil.equals(link_id, t.link_id);
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException cnsex) { }
		return o;
	}

	/**
	 * Tags 0 to 2 must stay the same as those in readFrom; a change on only one side misaligns
	 * decoding.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(order_id, 1);
		_os.write(link_id, 2);
	}

	/**
	 * All three reads pass true for required, so a stream missing any of tags 0 to 2 fails instead
	 * of keeping the defaults.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		common = (CommonInfo)_is.read(cache_common, 0, true);
		order_id = _is.read(order_id, 1, true);
		link_id = _is.readString(2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(order_id, "order_id");
		_ds.display(link_id, "link_id");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(order_id, true);
		// link_id is the last field, so it passes false and gets no trailing separator.
		_ds.displaySimple(link_id, false);
	}

	public String className()
	{
		return "iShare.updateLinkStateReq";
	}

	public String fullClassName()
	{
		return "iShare.updateLinkStateReq";
	}

	/**
	 * cache_common is the template readFrom passes so the stream knows to build a CommonInfo for
	 * tag 0; it is assigned only at class load.
	 */
	static CommonInfo cache_common = new CommonInfo();
	public CommonInfo common;
	public long order_id;
	public String link_id;
}
