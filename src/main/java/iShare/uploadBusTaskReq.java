/*
 * Holds a request with six tagged fields: common (0), user_location (1), order_id (2), region_id
 * (3), cos_url (4) and sub_type (5). writeTo emits all six in tag order. readFrom requires tags 0
 * to 4 and treats sub_type as optional, keeping its current value when tag 5 is absent. The static
 * templates cache_common and cache_user_location tell the decoder which struct classes to build
 * for tags 0 and 1.
 */
package iShare;

public final class uploadBusTaskReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

	/**
	 * The sub_type of 0 set here is also the value a fresh instance keeps after readFrom when the
	 * stream has no tag 5.
	 */
	public uploadBusTaskReq()
	{
		common = null;
		user_location = null;
		order_id = 0L;
		region_id = "";
		cos_url = "";
		sub_type = 0;
	}

	/**
	 * The constructor assigns every default and then overwrites it with the matching argument, so
	 * only the arguments shape the result.
	 */
	public uploadBusTaskReq(CommonInfo common, Point user_location, long order_id, String region_id, String cos_url, int sub_type)
	{
		this.common = null;
		this.user_location = null;
		this.order_id = 0L;
		this.region_id = "";
		this.cos_url = "";
		this.sub_type = 0;
		this.common = common;
		this.user_location = user_location;
		this.order_id = order_id;
		this.region_id = region_id;
		this.cos_url = cos_url;
		this.sub_type = sub_type;
	}

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}

	public Point getUser_location()
	{
		return user_location;
	}

	public void setUser_location(Point user_location)
	{
		this.user_location = user_location;
	}

	public long getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(long order_id)
	{
		this.order_id = order_id;
	}

	public String getRegion_id()
	{
		return region_id;
	}

	public void setRegion_id(String region_id)
	{
		this.region_id = region_id;
	}

	public String getCos_url()
	{
		return cos_url;
	}

	public void setCos_url(String cos_url)
	{
		this.cos_url = cos_url;
	}

	public int getSub_type()
	{
		return sub_type;
	}

	public void setSub_type(int sub_type)
	{
		this.sub_type = sub_type;
	}

	/**
	 * Two requests are equal when all six fields match under JceUtil.equals, nested structs
	 * included; a null argument yields false.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		uploadBusTaskReq t = (uploadBusTaskReq)o;
		return com.qq.taf.jce.JceUtil.equals(common, t.common) && com.qq.taf.jce.JceUtil.equals(user_location, t.user_location) && com.qq.taf.jce.JceUtil.equals(order_id, t.order_id) && com.qq.taf.jce.JceUtil.equals(region_id, t.region_id) && com.qq.taf.jce.JceUtil.equals(cos_url, t.cos_url) && com.qq.taf.jce.JceUtil.equals(sub_type, t.sub_type);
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
	 * The tag numbers 0 to 5 must line up with readFrom; renumbering a field on only one side
	 * shifts every later read.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(user_location, 1);
		_os.write(order_id, 2);
		_os.write(region_id, 3);
		_os.write(cos_url, 4);
		_os.write(sub_type, 5);
	}

	/**
	 * Tags 0 to 4 are read as required, so a stream missing any of them fails to decode.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		common = (CommonInfo)_is.read(cache_common, 0, true);
		user_location = (Point)_is.read(cache_user_location, 1, true);
		order_id = _is.read(order_id, 2, true);
		region_id = _is.readString(3, true);
		cos_url = _is.readString(4, true);
		// sub_type alone is optional. Because the current value is passed as the default, a stream
		// ending at tag 4 leaves sub_type unchanged, for example 0 on a newly built request.
		sub_type = _is.read(sub_type, 5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(user_location, "user_location");
		_ds.display(order_id, "order_id");
		_ds.display(region_id, "region_id");
		_ds.display(cos_url, "cos_url");
		_ds.display(sub_type, "sub_type");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(user_location, true);
		_ds.displaySimple(order_id, true);
		_ds.displaySimple(region_id, true);
		_ds.displaySimple(cos_url, true);
		// sub_type is the last field, so it alone passes false for the separator.
		_ds.displaySimple(sub_type, false);
	}

	public String className()
	{
		return "iShare.uploadBusTaskReq";
	}

	public String fullClassName()
	{
		return "iShare.uploadBusTaskReq";
	}

	/**
	 * These are the templates readFrom hands the stream so it builds a CommonInfo for tag 0 and a
	 * Point for tag 1; they are assigned only at class load.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();
	public CommonInfo common;
	public Point user_location;
	public long order_id;
	public String region_id;
	public String cos_url;
	public int sub_type;
}
