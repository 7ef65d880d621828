/*
 * Request struct that joins a shared CommonInfo with a region id, an order id and p_id, encoded at
 * tags 0 to 3. writeTo always writes all four fields, while readFrom requires tags 0 to 2 and
 * treats tag 3 as optional. The static cache_common is built once and serves as the template for
 * decoding the nested CommonInfo.
 */
package iShare;

public final class start_record_region_req extends com.qq.taf.jce.JceStruct implements Cloneable
{
	static CommonInfo cache_common;
	public CommonInfo common = null;
	public String region_id = "";
	public long orderid = 0;
	/**
	 * Keeps its value from before readFrom (0 on a new instance) when the stream lacks tag 3,
	 * because that value is passed to read as the default.
	 */
	public long p_id = 0;

	public start_record_region_req()
	{
	}
	public start_record_region_req(CommonInfo common, String region_id, long orderid, long p_id)
	{
		this.common = common;
		this.region_id = region_id;
		this.orderid = orderid;
		this.p_id = p_id;
	}
	public CommonInfo getCommon()
	{
		return common;
	}
	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}
	public String getRegion_id()
	{
		return region_id;
	}
	public void setRegion_id(String region_id)
	{
		this.region_id = region_id;
	}
	public long getOrderid()
	{
		return orderid;
	}
	public void setOrderid(long orderid)
	{
		this.orderid = orderid;
	}
	public long getP_id()
	{
		return p_id;
	}
	public void setP_id(long p_id)
	{
		this.p_id = p_id;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		start_record_region_req t = (start_record_region_req) o;
		return (com.qq.taf.jce.JceUtil.equals(common, t.common)) && (com.qq.taf.jce.JceUtil.equals(region_id, t.region_id)) && (com.qq.taf.jce.JceUtil.equals(orderid, t.orderid)) && (com.qq.taf.jce.JceUtil.equals(p_id, t.p_id));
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
	 * Order and tag numbers must stay aligned with readFrom.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(region_id, 1);
		_os.write(orderid, 2);
		_os.write(p_id, 3);
	}
	static 
	{
		cache_common = new CommonInfo();
	};
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		common = (CommonInfo) _is.read(cache_common, 0, true);
		region_id = _is.readString(1, true);
		orderid = _is.read(orderid, 2, true);
		// Marked optional, unlike tags 0 to 2, so a stream that ends after orderid still decodes.
		p_id = _is.read(p_id, 3, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(region_id, "region_id");
		_ds.display(orderid, "orderid");
		_ds.display(p_id, "p_id");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		// Each flag is true except on the last field, p_id, where the separator is left off.
		_ds.displaySimple(common, true);
		_ds.displaySimple(region_id, true);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(p_id, false);
	}
	public String className() 
	{
		return "iShare.start_record_region_req";
	}
	public String fullClassName() 
	{
		return "iShare.start_record_region_req";
	}
}
